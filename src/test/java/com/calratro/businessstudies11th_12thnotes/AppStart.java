/*
 * Finds the activity through the package manager's launch intent, so the test names no activity
 * class. It drives that activity up to visible under Robolectric, then walks the window's view
 * tree depth first, printing the text of every shown TextView. It asserts nothing.
 */
package com.calratro.businessstudies11th_12thnotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the Android host does (README's start command; not part of the test run):
 * the package's launcher activity, created, started and resumed, then prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, and without that isShown() would be false and the walk
        // would stop at the decor view.
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
        System.out.println("Screen: " + launcher.getSimpleName() + ", title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // TextView is checked first, so a Button, which is a TextView, prints its text and the
        // walk does not descend below it.
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
