/*
 * Edits one hide-view rule through a bound layout and stores nothing itself. Both save and delete
 * hand the outcome back with RESULT_OK, so the caller tells them apart by which extra is present.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.xp.model.ViewHookInfo;

import app.binding.HiddenViewBinding;
import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;

/**
 * Edits one hide-view rule (extra "rule", a new one without it): save hands it back as "rule",
 * delete hands back "delete_key".
 */
public class HideViewsEditAct extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.wu_kong_view_block_name);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewHookInfo rule = (ViewHookInfo) getIntent().getSerializableExtra("rule");
        ViewHookInfo edited = rule != null ? rule : new ViewHookInfo();
        // A rule made here starts with s set, as one built with the ViewHookInfo(String)
        // constructor does.
        if (rule == null) {
            edited.s = true;
        }
        HiddenViewBinding binding = DataBindingUtil.setContentView(this, R.layout.act_wu_kong_hide_views_edit);
        binding.setHookInfo(edited);
        binding.btnSave.setOnClickListener(v -> {
            // Save is refused while v, the view's key, is empty, and the screen stays open.
            if (TextUtils.isEmpty(edited.v)) {
                ToastUtils.showToastRes(this, R.string.wu_kong_hide_view_empty);
                return;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra("rule", edited));
            finish();
        });
        binding.btnDel.setOnClickListener(v -> {
            // Delete carries only a flag, not the rule, so the caller must know which rule it
            // opened.
            setResult(Activity.RESULT_OK, new Intent().putExtra("delete_key", true));
            finish();
        });
    }
}
