/*
 * Binds a ViewHookInfo to a form of text fields and three radio buttons, keeping them in step in
 * both directions. Changes arrive through setHookInfo, the radio listeners or invalidateAll. Each
 * of these sets a bit in dirtyFlags under the object's lock and asks for a rebind. executeBindings
 * later reads and clears those bits to decide which views to refresh. Text edits in most fields
 * flow back into the same ViewHookInfo through InverseBindingListeners that write its fields
 * directly without setting any bit. The three radio buttons decide which of two groups of input
 * layouts is visible.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.app.xp.ad.hammer.R;
import app.util.BindingUtil;

public class HiddenViewBindingImpl extends HiddenViewBinding  {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Views that only need an id get slots 23 to 29,
     * after the 23 tagged views at slots 0 to 22, which gives the 30 slots requested in the public
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_root_view, 23);
        sViewsWithIds.put(R.id.rg_hidden_view_type, 24);
        sViewsWithIds.put(R.id.rb_base_view, 25);
        sViewsWithIds.put(R.id.rb_parent_view, 26);
        sViewsWithIds.put(R.id.rb_child_view, 27);
        sViewsWithIds.put(R.id.btn_del, 28);
        sViewsWithIds.put(R.id.btn_save, 29);
    }

    /**
     * Runs when cText's text changes and copies the new string into hookInfo.c. When no hookInfo
     * is set, the edit is dropped. No dirty bit is set, so writing back does not schedule a rebind
     * that would push the same text into the field again.
     */
    private InverseBindingListener cTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.c = callbackArg_0;
            }
        }
    };
    /**
     * Same write-back as cTextListener, from pText into hookInfo.p, and likewise ignored while
     * hookInfo is null.
     */
    private InverseBindingListener pTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.p = callbackArg_0;
            }
        }
    };
    /**
     * Writes mText's text into hookInfo.m when a hookInfo is present.
     */
    private InverseBindingListener mTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.m = callbackArg_0;
            }
        }
    };
    /**
     * Writes sqText's text into hookInfo.sq when a hookInfo is present.
     */
    private InverseBindingListener sqTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(sqText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.sq = callbackArg_0;
            }
        }
    };
    /**
     * Writes idText's text into hookInfo.id when a hookInfo is present.
     */
    private InverseBindingListener idTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(idText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.id = callbackArg_0;
            }
        }
    };
    /**
     * Writes vText's text into hookInfo.v when a hookInfo is present.
     */
    private InverseBindingListener vTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(vText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.v = callbackArg_0;
            }
        }
    };
    /**
     * Writes tText's text into hookInfo.t when a hookInfo is present.
     */
    private InverseBindingListener tTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tText);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.t = callbackArg_0;
            }
        }
    };
    private InverseBindingListener pIdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView11 has no public field in the base binding, so the private reference is
            // read here; its text goes to hookInfo.pId.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(HiddenViewBindingImpl.this.mboundView11);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.pId = callbackArg_0;
            }
        }
    };
    private InverseBindingListener ptTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the private mboundView13 and stores its text in hookInfo.pt.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(HiddenViewBindingImpl.this.mboundView13);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.pt = callbackArg_0;
            }
        }
    };
    private InverseBindingListener cIdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the private mboundView19 and stores its text in hookInfo.cId.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(HiddenViewBindingImpl.this.mboundView19);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.cId = callbackArg_0;
            }
        }
    };
    private InverseBindingListener ctTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the private mboundView21 and stores its text in hookInfo.ct.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(HiddenViewBindingImpl.this.mboundView21);
            com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = HiddenViewBindingImpl.this.hookInfo;

            boolean hookInfoJavaLangObjectNull = false;



            hookInfoJavaLangObjectNull = (hookInfo) != (null);
            if (hookInfoJavaLangObjectNull) {




                hookInfo.ct = callbackArg_0;
            }
        }
    };
    /**
     * Fires when baseRadio's checked state changes. Bit 0x2 is in both masks 0x1a and 0x16, so
     * both layout groups get their visibility recomputed on the next pass.
     */
    private InverseBindingListener baseViewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(HiddenViewBindingImpl.this) {
                    dirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    /**
     * Bit 0x8 is only in mask 0x1a, so a parentRadio change recomputes only the group
     * mboundView14, 16, 18 and 20.
     */
    private InverseBindingListener parentViewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(HiddenViewBindingImpl.this) {
                    dirtyFlags |= 0x8L;
            }
            requestRebind();
        }
    };
    /**
     * Bit 0x4 is only in mask 0x16, so a childRadio change recomputes only the group mboundView10,
     * 12, 6 and 8.
     */
    private InverseBindingListener childViewListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(HiddenViewBindingImpl.this) {
                    dirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    /**
     * Bit meanings: 0x1 hookInfo changed, 0x2 base radio, 0x4 child radio, 0x8 parent radio, and
     * 0x10 full pass. The value -1 marks everything as pending until the constructor's
     * invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1L;
    /**
     * Views without a public field in the base binding are kept here so executeBindings and the
     * listeners can reach them.
     */
    private final android.widget.ScrollView mboundView1;
    private final com.google.android.material.textfield.TextInputLayout mboundView10;
    private final com.ixbevan.star.wars.view.FixedTextInputEditText mboundView11;
    private final com.google.android.material.textfield.TextInputLayout mboundView12;
    private final com.ixbevan.star.wars.view.FixedTextInputEditText mboundView13;
    private final com.google.android.material.textfield.TextInputLayout mboundView14;
    private final com.google.android.material.textfield.TextInputLayout mboundView16;
    private final com.google.android.material.textfield.TextInputLayout mboundView18;
    private final com.ixbevan.star.wars.view.FixedTextInputEditText mboundView19;
    private final android.widget.TextView mboundView2;
    private final com.google.android.material.textfield.TextInputLayout mboundView20;
    private final com.ixbevan.star.wars.view.FixedTextInputEditText mboundView21;
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    private final com.google.android.material.textfield.TextInputLayout mboundView8;

    public HiddenViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 30-element array, placing tagged views by
        // their tag index and id-only views by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private HiddenViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange never reacting. It then
        // passes the id-only and tagged views by slot to the base class's public fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[15]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[17]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[7]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[9]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[2]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[22]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[4]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[3]
            , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[5]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            );
        // Clears the tags mapBindings used to locate each view, now that the references are held
        // in fields.
        this.clText.setTag(null);
        this.cText.setTag(null);
        this.plText.setTag(null);
        this.pText.setTag(null);
        this.mText.setTag(null);
        this.sqText.setTag(null);
        this.idText.setTag(null);
        this.vText.setTag(null);
        this.tText.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView10 = (com.google.android.material.textfield.TextInputLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.textfield.TextInputLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.textfield.TextInputLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (com.google.android.material.textfield.TextInputLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (com.google.android.material.textfield.TextInputLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (com.google.android.material.textfield.TextInputLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it, no text, watcher or radio listener would be
        // set until some other change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x10 is part of every mask tested in
                // executeBindings and so alone forces every section to run.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the initial -1 before the constructor
            // finishes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 37 is the same id announced by notifyPropertyChanged in setHookInfo. Any other id
        // returns false, so the caller knows this binding has no such variable.
        if (37 == variableId) {
            setHookInfo((com.lorrivex.sunflower.xp.model.ViewHookInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHookInfo(com.lorrivex.sunflower.xp.model.ViewHookInfo HookInfo) {
        // The field is assigned before the lock is taken. Bit 0x1 only falls in mask 0x11, so a
        // new hookInfo refreshes the texts but never the layout visibility.
        this.hookInfo = HookInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by listeners while this pass runs
            // are kept for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lorrivex.sunflower.xp.model.ViewHookInfo hookInfo = this.hookInfo;
        boolean hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked = false;

        // Mask 0x1e covers any radio change or a full pass, so baseRadio is read whenever either
        // visibility group may need recomputing.
        if ((dirtyFlags & 0x1eL) != 0) {

                hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked = baseRadio.isChecked();

            // The bits 0x40 and 0x20 are added only to the local copy. They record whether base is
            // checked, and 0x20 later gates reading parentRadio.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
            // Likewise 0x100 or 0x80 record the base state for the child group, and 0x80 gates
            // reading childRadio.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
            }
        }

        java.lang.String hookInfoC = null;
        java.lang.String hookInfoPId = null;
        int hookInfoCl = 0;
        java.lang.String hookInfoT = null;
        java.lang.String stringValueOfHookInfoPlPlInt0PId = null;
        java.lang.String hookInfoCt = null;
        java.lang.String stringValueOfHookInfoClHookInfoClInt0CT = null;
        java.lang.String hookInfoCId = null;
        java.lang.String hookInfoM = null;
        int hookInfoPl = 0;
        java.lang.String hookInfoSq = null;
        java.lang.String hookInfoId = null;
        java.lang.String hookInfoV = null;
        java.lang.String hookInfoPt = null;
        java.lang.String hookInfoP = null;

        // Runs on a new hookInfo or a full pass. With a null hookInfo every string stays null and
        // both ints stay 0, so clText and plText show "0".
        if ((dirtyFlags & 0x11L) != 0) {

                if (hookInfo != null) {
                    hookInfoPId = hookInfo.pId;
                    hookInfoCId = hookInfo.cId;
                    hookInfoCt = hookInfo.ct;
                    hookInfoCl = hookInfo.cl;
                    hookInfoM = hookInfo.m;
                    hookInfoSq = hookInfo.sq;
                    hookInfoC = hookInfo.c;
                    hookInfoId = hookInfo.id;
                    hookInfoPt = hookInfo.pt;
                    hookInfoV = hookInfo.v;
                    hookInfoPl = hookInfo.pl;
                    hookInfoP = hookInfo.p;
                    hookInfoT = hookInfo.t;
                }


                // The int fields are turned into strings for the text views; for example, cl of 3
                // becomes "3".
                stringValueOfHookInfoClHookInfoClInt0CT = String.valueOf(hookInfoCl);
            stringValueOfHookInfoPlPlInt0PId = String.valueOf(hookInfoPl);
        }

        boolean hiddenViewTypeIsChildViewAndroidWidgetRadioButtonChildRadioCastChecked = false;
        // childRadio is read only when base is unchecked, because a checked base already decides
        // the result as true.
        if ((dirtyFlags & 0x80L) != 0) {

                hiddenViewTypeIsChildViewAndroidWidgetRadioButtonChildRadioCastChecked = childRadio.isChecked();
        }

        boolean hiddenViewTypeIsParentViewAndroidWidgetRadioButtonParentRadioCastChecked = false;
        // parentRadio is likewise read only when base is unchecked.
        if ((dirtyFlags & 0x20L) != 0) {

                hiddenViewTypeIsParentViewAndroidWidgetRadioButtonParentRadioCastChecked = parentRadio.isChecked();
        }

        // the base view type shows every field, otherwise the parent and child fields follow their own radio button
        boolean hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked = false;
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: base unchecked, parent checked and child unchecked give true here.
            // mboundView14, 16, 18 and 20 become visible, while the child result is false and
            // hides mboundView10, 12, 6 and 8.
            hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked = (hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked) ? true : hiddenViewTypeIsParentViewAndroidWidgetRadioButtonParentRadioCastChecked;
        }
        boolean hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked = false;
        if ((dirtyFlags & 0x16L) != 0) {
            hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked = (hiddenViewTypeIsBaseViewAndroidWidgetRadioButtonBaseRadioCastChecked) ? true : hiddenViewTypeIsChildViewAndroidWidgetRadioButtonChildRadioCastChecked;
        }

        // Pushes every hookInfo value into its field. clText and plText get no text listener
        // below, so their edits are not written back.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clText, stringValueOfHookInfoClHookInfoClInt0CT);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cText, hookInfoC);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plText, stringValueOfHookInfoPlPlInt0PId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pText, hookInfoP);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mText, hookInfoM);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqText, hookInfoSq);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, hookInfoId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vText, hookInfoV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tText, hookInfoT);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, hookInfoPId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, hookInfoPt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, hookInfoCId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, hookInfoCt);
        }
        // Runs only on a full pass, so each text watcher and radio listener is attached once per
        // invalidateAll, and the tip text is loaded from resources then.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sqText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sqTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, vTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tTextListener);
            BindingUtil.bindText(this.mboundView2, this.mboundView2.getResources().getString(R.string.wu_kong_hidden_view_tips));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pIdTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ptTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cIdTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView21, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ctTextListener);
            // A null OnCheckedChangeListener is passed, so only the inverse listeners react to
            // checked changes by marking their bit.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.baseRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, baseViewListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.parentRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, parentViewListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.childRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, childViewListener);
        }
        // Applies the child-group result computed from the base and child radios.
        if ((dirtyFlags & 0x16L) != 0) {

            BindingUtil.setVisible(this.mboundView10, hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked);
            BindingUtil.setVisible(this.mboundView12, hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked);
            BindingUtil.setVisible(this.mboundView6, hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked);
            BindingUtil.setVisible(this.mboundView8, hiddenViewTypeIsChildViewandHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonChildRadioCastChecked);
        }

        // Applies the parent-group result computed from the base and parent radios.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingUtil.setVisible(this.mboundView14, hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked);
            BindingUtil.setVisible(this.mboundView16, hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked);
            BindingUtil.setVisible(this.mboundView18, hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked);
            BindingUtil.setVisible(this.mboundView20, hiddenViewTypeIsParentVieworHiddenViewTypeIsBaseViewAndroidWidgetRadioButtonParentRadioCastChecked);
        }
    }
}
