/*
 * Drives the app end to end under Robolectric through the start screen, the chapter list and the
 * PDF viewer, with each test rebuilding the path it needs from the start activity. Each navigation
 * step reads the next started intent from the activity's shadow and builds the target activity
 * from it, so every step checks the intent the previous step produced. Ad behaviour is checked
 * through an interstitialAd field read by reflection and through the ad listener callbacks that
 * the activities implement. Retry timing is measured from the tasks scheduled on the main looper.
 */
package com.calratro.businessstudies11th_12thnotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import common.PdfItem;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String STORE = "play.google.com/store/apps/details?id=com.calratro.businessstudies11th_12thnotes";

    /**
     * setup() runs create, start, postCreate, resume and visible, so the views are attached and
     * can be clicked.
     */
    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Takes the intent off the shadow's queue; a second call returns the next intent, or null when
     * none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity openList() {
        StartActivity start = start();
        start.findViewById(R.id.btnStart).performClick();
        // The list activity is built from the intent that the start button actually started.
        return Robolectric.buildActivity(MainActivity.class, next(start)).setup().get();
    }

    /** Taps "Class 11 - Notes" child 6 and returns the intent that the tap starts. */
    private static Intent tapChapter() {
        MainActivity activity = openList();
        ExpandableListView list = activity.findViewById(R.id.expListView);
        // Expands group 1 (Class 11 - Notes), whose child 6 is the chapter checked below.
        list.expandGroup(1);
        // Flat positions count group headers and expanded children. With only group 1 open, group
        // 0 is row 0, group 1's header is row 1 and its children start at row 2, so child 6 sits
        // at row 8.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 6));
        list.setSelection(position);
        // The selection only applies after layout, which idling the main looper runs; without it
        // the row might not be on screen.
        shadowOf(getMainLooper()).idle();
        // getChildAt counts only on-screen rows, so the flat position is shifted by the first
        // visible position.
        TextView row = (TextView) list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("Chapter 10: Internal Trade", row.getText().toString());
        // The click goes through the list's own click listener, so the intent returned is the one
        // that MainActivity starts.
        list.performItemClick(row, position, 0);
        return next(activity);
    }

    private static PDFViwerActivity openViewer() {
        // Built from the tapped chapter's intent, so the viewer receives its filePath and
        // fileDisplayName extras.
        return Robolectric.buildActivity(PDFViwerActivity.class, tapChapter()).setup().get();
    }

    /**
     * Works on any activity that declares a private interstitialAd field; isReady turns true after
     * loadAd and false after showAd.
     */
    private static boolean adReady(Activity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return ((MaxInterstitialAd) field.get(activity)).isReady();
    }

    /**
     * Sends both the press and the release, so back handling that acts on the release still fires.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsTheReadyAdThenOpensTheListAndWithoutAdOpensItAtOnce() throws Exception {
        StartActivity activity = start();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(adReady(activity));
        activity.findViewById(R.id.btnStart).performClick();
        // Tapping used up the ready ad, and the list still opened.
        assertFalse(adReady(activity));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        // Exactly two starts happened, one for each tap.
        assertNull(next(activity));
    }

    @Test
    public void backAsksBeforeExit() {
        StartActivity activity = start();
        pressBack(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        pressBack(activity);
        // The same dialog object shows again, so a second back press reuses it.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsOpensTheStoreAppElseTheWebStore() {
        StartActivity activity = start();
        activity.findViewById(R.id.btnRateus).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), next(activity).getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // From here startActivity fails for any intent that nothing resolves. Only the http store
        // intent is registered, so the market intent fails and the click must fall back to the web
        // address.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnRateus).performClick();
        assertEquals("http://" + STORE, next(activity).getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        StartActivity activity = start();
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listShowsSixGroupsInOrderWhoseChaptersAreAssets() throws Exception {
        MainActivity activity = openList();
        assertFalse(activity.getSupportActionBar().isShowing());
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.expListView)).getExpandableListAdapter();
        String[] groups = {"Class 11 - Solutions", "Class 11 - Notes",
                "Class 12 (Principles and Functions of Management) - Solutions",
                "Class 12 (Business Finance and Marketing) - Solutions",
                "Class 12 (Principles and Functions of Management) - Notes",
                "Class 12 (Business Finance and Marketing) - Notes"};
        // 45 chapters in all, listed in the order of the groups.
        int[] counts = {12, 8, 8, 5, 8, 4};
        assertEquals(groups.length, adapter.getGroupCount());
        for (int group = 0; group < groups.length; group++) {
            assertEquals(groups[group], adapter.getGroup(group));
            assertEquals(counts[group], adapter.getChildrenCount(group));
            for (int child = 0; child < counts[group]; child++) {
                // Opening each path as an asset proves the file exists; a missing file throws
                // IOException and fails the test.
                activity.getAssets().open(((PdfItem) adapter.getChild(group, child)).getFilePath()).close();
            }
        }
    }

    @Test
    public void tapOnAChapterOpensItInTheViewer() {
        Intent intent = tapChapter();
        assertEquals(PDFViwerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bs11/10.notes.pdf", intent.getStringExtra("filePath"));
        assertEquals("Chapter 10: Internal Trade", intent.getStringExtra("fileDisplayName"));
    }

    @Test
    public void viewerTitleFollowsThePage() {
        PDFViwerActivity activity = openViewer();
        assertEquals("Chapter 10: Internal Trade, Page 1/2", activity.getTitle().toString());
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        // Scrolling by one view height reaches the second page of the two-page PDF, and the title
        // follows with a one-based page number.
        pdfView.scrollTo(0, pdfView.getHeight());
        assertEquals("Chapter 10: Internal Trade, Page 2/2", activity.getTitle().toString());
    }

    @Test
    public void viewerBackShowsTheReadyAdAndEnds() throws Exception {
        PDFViwerActivity activity = openViewer();
        assertTrue(adReady(activity));
        pressBack(activity);
        // Back showed the ready ad, leaving it not ready, and still finished the viewer.
        assertFalse(adReady(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelaysCappedAndResetByALoad() {
        assertRetryDelays(start());
        assertRetryDelays(openViewer());
    }

    private static void assertRetryDelays(MaxAdViewAdListener activity) {
        ShadowLooper looper = shadowOf(getMainLooper());
        long[] delays = new long[8];
        // Seven failures in a row: the delay starts at 2 s, doubles each time and is capped at 64
        // s from the sixth failure on.
        for (int failure = 0; failure < 7; failure++) {
            // The error passed in is null, so the failure handler has to work without it.
            activity.onAdLoadFailed("inter", null);
            // The newest scheduled task is the retry just queued, so its time minus now is that
            // retry's delay.
            delays[failure] = looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        }
        // The reloads succeed, and a load starts the count again.
        looper.idleFor(Duration.ofSeconds(64));
        activity.onAdLoadFailed("inter", null);
        delays[7] = looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // Comparing the arrays as strings makes a failure show all eight delays at once.
        assertEquals(Arrays.toString(new long[] {2000, 4000, 8000, 16000, 32000, 64000, 64000, 2000}),
                Arrays.toString(delays));
    }
}
