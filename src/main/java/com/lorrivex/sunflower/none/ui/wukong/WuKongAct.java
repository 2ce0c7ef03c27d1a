/*
 * Hosts one AppRulesFragment and forwards the is_block_view flag both to the title choice and to
 * the fragment's arguments.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import pager.FragmentUtils;
import me.app.xp.ad.hammer.R;

/** Shows the apps with hook rules, or with view-blocking rules (extra "is_block_view"). */
public class WuKongAct extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(getIntent().getBooleanExtra("is_block_view", false) ? R.string.wk_block_view_title : R.string.wk_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.act_wu_kong);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start. commitNow adds it before initView returns.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("is_block_view", getIntent().getBooleanExtra("is_block_view", false));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FragmentUtils.newFragment(AppRulesFragment.class, args))
                    .commitNow();
        }
    }
}
