/*
 * Holds the views of a rule editor as final fields, all supplied ready-made by the caller, plus a
 * bindable ViewHookInfo. Unlike the other bindings here it extends ViewDataBinding directly, so it
 * takes its own localFieldCount and any component object, and has no dirty flag or rebind helper.
 * A subclass supplies setHookInfo; getHookInfo returns the hookInfo field as it stands, which is
 * null until something assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.wars.view.FixedTextInputEditText;
import com.lorrivex.sunflower.xp.model.ViewHookInfo;

/** The views of layout act_wu_kong_hide_views_edit, which edits one hide-view rule. */
public abstract class HiddenViewBinding extends ViewDataBinding {
    public final Button btnDel;
    public final Button btnSave;
    public final FixedTextInputEditText clText;
    public final FixedTextInputEditText cText;
    public final FixedTextInputEditText plText;
    public final FixedTextInputEditText pText;
    public final FixedTextInputEditText mText;
    public final FixedTextInputEditText sqText;
    public final FixedTextInputEditText idText;
    public final FixedTextInputEditText vText;
    public final FixedTextInputEditText tText;
    public final RadioButton baseRadio;
    public final RadioButton childRadio;
    public final RadioButton parentRadio;
    public final RadioGroup typeGroup;
    public final LinearLayout rootView;

    @Bindable
    protected ViewHookInfo hookInfo;

    /**
     * Takes every view already found rather than looking them up by id, so the caller must resolve
     * them in root first; nothing here checks them for null.
     */
    protected HiddenViewBinding(Object bindingComponent, View root, int localFieldCount, Button btnDel,
            Button btnSave, FixedTextInputEditText clText, FixedTextInputEditText cText,
            FixedTextInputEditText plText, FixedTextInputEditText pText, FixedTextInputEditText mText,
            FixedTextInputEditText sqText, FixedTextInputEditText idText, FixedTextInputEditText vText,
            FixedTextInputEditText tText, RadioButton baseRadio, RadioButton childRadio,
            RadioButton parentRadio, RadioGroup typeGroup, LinearLayout rootView) {
        // localFieldCount sizes the observer slots ViewDataBinding keeps, so it must cover every
        // slot later passed to updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.btnDel = btnDel;
        this.btnSave = btnSave;
        this.clText = clText;
        this.cText = cText;
        this.plText = plText;
        this.pText = pText;
        this.mText = mText;
        this.sqText = sqText;
        this.idText = idText;
        this.vText = vText;
        this.tText = tText;
        this.baseRadio = baseRadio;
        this.childRadio = childRadio;
        this.parentRadio = parentRadio;
        this.typeGroup = typeGroup;
        this.rootView = rootView;
    }

    public ViewHookInfo getHookInfo() {
        return hookInfo;
    }

    /**
     * Abstract, so the subclass decides how a new rule is stored and whether observers are told of
     * the change.
     */
    public abstract void setHookInfo(ViewHookInfo hookInfo);
}
