/*
 * Activity that shows apps in tabs taken from a TabItem list in the launching intent. Each page is
 * an IfwAppListFragment that receives its page index under cloud_app_type plus all launching
 * extras. The menu starts RuleManager.syncLocalRules and reports the outcome in a toast: success,
 * the callback's message, or a generic failure.
 */
package com.lorrivex.sunflower.none.ui.ifw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import com.ixbevan.star.wars.model.TabItem;

import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

import app.rules.RuleManager;
import app.rules.RulesCallback;
import app.binding.ActAdWarsBinding;
import app.toast.ToastUtils;
import pager.AppPagerAdapter;
import pager.FragmentUtils;
import task.BackgroundTask;
import firewall.IfwAppListFragment;

public class IfwAppsAct extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected List<TabItem> items = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RuleTabAdapter adapter;
    private Bundle extras;
    private int ruleType;
    private String title;
    private ActAdWarsBinding binding;

    /**
     * Unlike the component screen, this fails for any type when the tab list is missing or empty,
     * and extras stays null when the intent has none.
     */
    private boolean initArguments() {
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        ruleType = getExtra(Integer.class, "a_type_k");
        title = getExtra(String.class, "a_title_k");
        List<TabItem> tabItems = null;
        Intent intent = getIntent();
        if (intent != null) {
            tabItems = (List<TabItem>) intent.getSerializableExtra("a_data_k");
        }
        if (tabItems != null && tabItems.size() > 0) {
            items.addAll(tabItems);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_sys_ifw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sync_ifw_rules) {
            // On failure, a non-empty message from the callback is shown as it is; otherwise a
            // generic failure text is used.
            RuleManager.syncLocalRules(this, new RulesCallback() {
                @Override
                public void onResult(BackgroundTask task, boolean isSuccess, String message) {
                    if (isSuccess) {
                        ToastUtils.showToastRes(IfwAppsAct.this, R.string.app_sync_rules_success);
                    } else if (!TextUtils.isEmpty(message) ) {
                        ToastUtils.showToast(IfwAppsAct.this, message);
                    } else {
                        ToastUtils.showToastRes(IfwAppsAct.this, R.string.app_sync_rules_xp_fail);
                    }
                }
            }, true);
        }
        // Reached after starting the sync as well, so the base class still sees the menu item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageTitle() {
        return TextUtils.isEmpty(this.title) ? getString(R.string.app_name) : this.title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Finishing before setContentView leaves the binding, pager and adapter unset.
        if (!initArguments()) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.act_ad_wars);
        viewPager = binding.viewPager;

        tabLayout = binding.tabLayout;
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // tabLayout is already linked to the pager, so its tabs are filled once setAdapter runs.
        adapter = new RuleTabAdapter(getSupportFragmentManager());
        adapter.setTabIndex(ruleType);
        adapter.setItems(items);
        viewPager.setAdapter(adapter);
        onPageScrollStateChanged(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class RuleTabAdapter extends AppPagerAdapter<TabItem> {
        private int tabIndex = 0;

        public RuleTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabItem item = getItemData(position);
            // With no name, the tab shows its index plus a space, for example "0 ".
            if (TextUtils.isEmpty(item.dragName)) {
                return position + " ";
            } else {
                return item.dragName;
            }
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle args = new Bundle();
            // The page index is put first, so an extra with the key cloud_app_type would replace
            // it.
            args.putInt("cloud_app_type", position);
            // Needed because initArguments leaves extras null when the intent carries none.
            if (extras != null) {
                args.putAll(extras);
            }
            return FragmentUtils.newFragment(IfwAppListFragment.class, args);
        }

        public void setTabIndex(int position) {
            this.tabIndex = position;
        }

    }
}
