/*
 * Adds no behavior: its one constructor passes the context and XML attributes to
 * TextInputEditText, so layouts can inflate it.
 */
package com.ixbevan.star.wars.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The app's text field inside a TextInputLayout. */
public class FixedTextInputEditText extends TextInputEditText {
    public FixedTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
