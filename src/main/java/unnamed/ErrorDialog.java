/*
 * Builds an alert dialog whose button routes an action id to the ui of the fragment that
 * MainActivity currently shows, so the activity passed in must be a MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import org.melrodex.ui.MainActivity;

public class ErrorDialog extends AlertDialog.Builder {

    private final Activity activity;

    public ErrorDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void addButton(final int textId, final int actionId) {
        setPositiveButton(textId, (dialog, which) -> ((MainActivity) activity).shown().ui.onAction(actionId));
    }
}
