/*
 * Wraps an AlertDialog.Builder so a caller can set cancelability and a titled single-choice list,
 * then show it. A tap on a name passes its index and name to OnChoice and then closes the dialog.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A dialog to pick one of several names. */
public class ChoiceDialog {

    /** The picked index and name. */
    public interface OnChoice {
        void onChoice(int index, String name);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setSingleChoiceItems(String title, String[] names, OnChoice onChoice) {
            // Checked index -1 leaves no name preselected, and names[which] relies on the tapped
            // index coming from this same array.
            builder.setTitle(title).setSingleChoiceItems(names, -1, (dialog, which) -> {
                onChoice.onChoice(which, names[which]);
                // Dismissing after the callback makes a single tap both pick a name and close the
                // dialog.
                dialog.dismiss();
            });
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
