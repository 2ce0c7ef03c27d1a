/*
 * Wraps an AlertDialog.Builder in a chainable builder that also stores a list of choices, its
 * callback, the button listeners, a button colour and the outside-touch flag, all of which build()
 * applies. build() creates the AlertDialog, wraps it in a ListDialog, and installs the button
 * listeners and the colour in an on-show listener, because AlertDialog buttons exist only once the
 * dialog is shown. Callbacks receive that ListDialog rather than the raw dialog.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import dialogs.ListDialog;

/** The app's dialogs, in the colour of the app's mode. */
public class ColorViews {

    /** Builds a dialog: a title, a message or a list of choices, and an OK button. */
    public static class ColorItemView {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * TRANSPARENT means no colour was set, and build() then leaves the button text colour
         * alone.
         */
        private int color = Color.TRANSPARENT;
        private CharSequence[] items;
        private ListDialog.ItemsCallback itemsCallback;
        private ListDialog.Callback positiveListener;
        private ListDialog.Callback negativeListener;
        private boolean canceledOnTouchOutside = true;

        public ColorItemView(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        /** The colour of the buttons' text. */
        public ColorItemView setColor(int color) {
            this.color = color;
            return this;
        }

        public ColorItemView title(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public ColorItemView content(int contentRes) {
            builder.setMessage(contentRes);
            return this;
        }

        public ColorItemView positiveText(int textRes) {
            // This button dismisses explicitly, while setPositiveButton passes null. In both cases
            // AlertDialog closes on a tap unless build() replaces the click handler with a
            // positive listener.
            builder.setPositiveButton(textRes, (dialog, which) -> dialog.dismiss());
            return this;
        }

        public ColorItemView items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        public ColorItemView itemsCallback(ListDialog.ItemsCallback callback) {
            itemsCallback = callback;
            return this;
        }

        public ColorItemView setTitle(int titleRes) {
            return title(titleRes);
        }

        /** The dialog's content, a layout. */
        public ColorItemView setContentView(int layoutRes, boolean scrollable) {
            builder.setView(layoutRes);
            return this;
        }

        public ColorItemView setPositiveButton(int textRes) {
            builder.setPositiveButton(textRes, null);
            return this;
        }

        public ColorItemView setNegativeButton(int textRes) {
            builder.setNegativeButton(textRes, null);
            return this;
        }

        /** Told of a tap on the positive button; the dialog stays open until it dismisses it. */
        public ColorItemView setPositiveListener(ListDialog.Callback callback) {
            positiveListener = callback;
            return this;
        }

        public ColorItemView setNegativeListener(ListDialog.Callback callback) {
            negativeListener = callback;
            return this;
        }

        public ColorItemView setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public ColorItemView setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public ListDialog build() {
            // A one-slot array lets the lambdas below reach the ListDialog, which is created only
            // after the AlertDialog they belong to.
            ListDialog[] built = new ListDialog[1];
            if (items != null) {
                // items[which] is the label of the tapped choice; the second argument is passed as
                // null.
                builder.setItems(items, (dialog, which) -> {
                    if (itemsCallback != null) {
                        itemsCallback.onSelection(built[0], null, which, items[which]);
                    }
                });
            }
            // Must come after setItems, since create() builds from the builder's state at this
            // point.
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnShowListener(d -> {
                if (positiveListener != null) {
                    // Replacing the button's click listener bypasses AlertDialog's auto-dismiss,
                    // so the callback has to dismiss the dialog itself.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> positiveListener.onClick(built[0], v));
                }
                if (negativeListener != null) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> negativeListener.onClick(built[0], v));
                }
                // Only the positive button gets the colour.
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (ok != null && color != Color.TRANSPARENT) {
                    ok.setTextColor(color);
                }
            });
            // Filled before any show, so built[0] is set before any listener can fire.
            built[0] = new ListDialog(dialog);
            return built[0];
        }

        public ListDialog show() {
            return build().show();
        }
    }
}
