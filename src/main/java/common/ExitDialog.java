/*
 * Builds the whole dialog in its constructor from the given activity's string resources. The
 * positive listener keeps that activity so it can finish it, and the caller only has to show the
 * dialog.
 */
package common;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calratro.businessstudies11th_12thnotes.R;

/**
 * Asks whether to leave the app: exit finishes the activity, stay just closes the dialog.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.exit_question));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                activity.finish();
            }
        });
        // A null listener leaves only AlertDialog's own dismiss-on-click, so staying closes the
        // dialog and changes nothing else.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.stay), (DialogInterface.OnClickListener) null);
    }
}
