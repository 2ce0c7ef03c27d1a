/*
 * Builds a standard Toast through a static factory that creates it with empty text and then sets
 * the given text on it.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class SafeToast extends Toast {
  @SuppressLint("ShowToast")
  public static Toast makeText(Context context, CharSequence text, int duration) {
    Toast toast = Toast.makeText(context, "", duration);
    toast.setText(text);
    return toast;
  }

  protected SafeToast() {
    super(null);
  }
}
