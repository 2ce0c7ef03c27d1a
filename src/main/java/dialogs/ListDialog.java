package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A dialog built by {@link app.widget.ColorViews.ColorItemView}: a message or a list of choices. */
public class ListDialog {
    private final AlertDialog dialog;

    public ListDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public ListDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public <T extends View> T findViewById(int id) {
        return dialog.findViewById(id);
    }

    /** A button of the dialog was tapped. */
    public interface Callback {
        void onClick(ListDialog dialog, View view);
    }

    /** A choice of the list was tapped. */
    public interface ItemsCallback {
        void onSelection(ListDialog dialog, View itemView, int position, CharSequence itemName);
    }
}
