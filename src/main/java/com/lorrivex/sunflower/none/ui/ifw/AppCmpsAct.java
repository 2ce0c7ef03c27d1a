/*
 * Activity that shows one app's components in tabs, built from a tab list passed in the launching
 * intent, and lets the user import type 15 rules from the clipboard and copy, share or email them
 * as text. startWithType packs three tabs, type 9, a title, the package and the starting tab into
 * extras. initArguments reads them back, and initView builds the pager from them. A confirmed
 * import saves the rule group and its rules, runs exportRules on a background task, then calls
 * notifyDataSetChanged so every page is rebuilt.
 */
package com.lorrivex.sunflower.none.ui.ifw;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.assistant.model.CloudAppInfo;
import com.lorrivex.sunflower.assistant.utils.AppUtils;
import me.app.skip.utils.SystemUtils;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import com.ixbevan.star.wars.model.AppInfo;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.TabItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.binding.ActAdWarsBinding;
import app.common.AdBlockEngine;
import app.common.ClipboardHelper;
import app.toast.ToastUtils;
import strings.StringUtils;
import config.DebugFlags;
import task.BackgroundTask;
import pager.AppPagerAdapter;
import pager.FragmentUtils;
import firewall.RuleItem;
import firewall.RuleExporter;
import firewall.IfwRuleFragment;
import firewall.IfwSummaryFragment;

public class AppCmpsAct extends BaseActivity {
    /**
     * Tab list copied from the intent; the adapter reads it to name and count pages.
     */
    protected List<TabItem> items = new ArrayList<>();
    private String packageName;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RuleTabAdapter adapter;
    /**
     * Never null after initArguments, because createFragment copies all of it into every page's
     * arguments.
     */
    private Bundle extras;
    private int ruleType;
    private int position;
    private String title;
    private ActAdWarsBinding binding;

    /**
     * Returns false only when the type is 9 and the intent carries no tabs or an empty list, so
     * initView finishes the activity. Any other type passes, even with no tabs.
     */
    private boolean initArguments() {
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        if (extras == null) {
            // An empty Bundle stands in for missing extras, so later reads and the putAll in
            // createFragment need no null checks.
            extras = new Bundle();
        }
        ruleType = getExtra(Integer.class, "a_type_k");
        packageName = getExtra(String.class, "a_pkg_k");
        position = getExtra(Integer.class, "app_pos_k");
        title = getExtra(String.class, "a_title_k");
        List<TabItem> tabItems = null;
        Intent intent = getIntent();
        if (intent != null) {
            tabItems = (List<TabItem>) intent.getSerializableExtra("a_data_k");
        }
        if (ruleType == 9) {
            if (tabItems != null && tabItems.size() > 0) {
                items.addAll(tabItems);
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Asks for confirmation before storing pasted rules; an empty list only shows a toast.
     */
    private void showImportDialog(final List<AdRule> rules) {
        if (rules.isEmpty()) {
            ToastUtils.showToastRes(this, R.string.rule_is_empty);
            return;
        }

        // Turning off both cancel paths means only the two buttons can close the dialog.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.import_ad_rules, rules.size()))
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The group record is saved before its rules, and the export runs after
                        // both are stored, so it finds the new rules.
                        AppInfo appInfo = new AppInfo();
                        appInfo.appName = PackageUtils.getAppName(packageName);
                        appInfo.packageName = packageName;
                        appInfo.ruleType = 15;
                        RuleManager.saveRuleGroup(appInfo);
                        RuleRepository.saveAdRules(rules);
                        exportRules(packageName, "", 0);
                        dialog.dismiss();
                        // With getItemPosition returning POSITION_NONE, this call makes the pager
                        // rebuild its pages so they show the imported rules.
                        AppCmpsAct.this.adapter.notifyDataSetChanged();
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show().setCanceledOnTouchOutside(false);
    }


    /**
     * Parses clipboard text as an AppRule and falls back to CloudAppInfo parsing only when
     * DebugFlags.enabled is set. Rules for another package are refused with a toast that names
     * both apps, so only a match reaches the confirm dialog.
     */
    private void importRulesFromText(String clipText) {
        AppRule appRule = AppRule.parse(clipText);
        if (appRule == null && DebugFlags.enabled) {
            appRule = CloudAppInfo.parse(clipText);
        }
        if (appRule != null) {
            if (!StringUtils.equals(this.packageName, appRule.p)) {
                String desc = getString(R.string.app_package_not_same,
                        PackageUtils.getAppName(this.packageName), PackageUtils.getAppName(appRule.p));
                ToastUtils.showToast(this, desc);
            } else {
                AppInfo appInfo = new AppInfo();
                appInfo.appName = appRule.n;
                appInfo.packageName = appRule.p;
                appInfo.homeAct = appRule.h;
                appInfo.isEnable = true;
                showImportDialog(appRule.getRules());
            }
        } else {
            ToastUtils.showToastRes(this, R.string.paste_fail);
        }
    }

    /**
     * Opens the first tab (position 0).
     */
    public static void start(Activity activity, String act_title, String target_package) {
        startWithType(activity, act_title, target_package, 0);
    }

    /**
     * position picks the starting tab: 0, 1 or 2 for the three tabs built here. The result arrives
     * under request code 70.
     */
    public static void startWithType(Activity activity, String act_title, String target_package, int position) {
        ArrayList<TabItem> items = new ArrayList<>();
        items.add(new TabItem(0, activity.getString(R.string.app_cmp_act)));
        items.add(new TabItem(1, activity.getString(R.string.app_cmp_srv)));
        items.add(new TabItem(2, activity.getString(R.string.app_cmp_all)));
        Bundle extras = new Bundle();
        extras.putInt("app_pos_k", position);
        extras.putInt("a_type_k", 9);
        extras.putString("a_title_k", act_title);
        extras.putString("a_pkg_k", target_package);
        extras.putSerializable("a_data_k", items);
        IntentUtils.startActivityForResultWithExtras(activity, AppCmpsAct.class, extras, 70);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_wu_kong_rule, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        new StringBuilder().append(AppCmpsAct.class.getName()).append(" -> onDestroy()");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that hit break fall through to super.onOptionsItemSelected; the paths that finish
        // their work return true.
        switch (item.getItemId()) {
            case R.id.app_rules_paste:
                String clipText = ClipboardHelper.read(this);
                if (TextUtils.isEmpty(clipText)) {
                    ToastUtils.showToastRes(this, R.string.clipboard_is_empty);
                } else {
                    importRulesFromText(clipText);
                }
                return true;

            case R.id.app_rules_copy:
            case R.id.action_share: {
                // Copy and share build the same export text, and item.getItemId() below picks the
                // target.
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtils.showToastRes(this, R.string.package_is_empty);
                    break;
                }

                List<AdRule> rules = RuleRepository.listRulesByPkgAndType(packageName, 15);
                if (rules.size() == 0) {
                    ToastUtils.showToastRes(this, R.string.rule_is_empty);
                    break;
                }

                AppInfo appInfo = new AppInfo();
                appInfo.appName = PackageUtils.getAppName(packageName);
                appInfo.packageName = packageName;
                appInfo.ruleType = 15;


                if (R.id.app_rules_copy == item.getItemId()) {
                    // The success toast appears only when the copy returns true.
                    if (SystemUtils.copyToClipboard(this, AppRule.exportText(this, appInfo, rules, getPageTitle()))) {
                        ToastUtils.showToastRes(this, R.string.copy_content_success);
                    }
                } else {
                    IntentUtils.shareText(this, getString(R.string.app_export), AppRule.exportText(this, appInfo, rules, getPageTitle()));
                }
            }
            return true;

            case R.id.action_share_rules_by_email: {
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtils.showToastRes(this, R.string.package_is_empty);
                    break;
                }

                List<AdRule> rules = RuleRepository.listRulesByPkgAndType(packageName, 15);
                if (rules.size() == 0) {
                    ToastUtils.showToastRes(this, R.string.rule_is_empty);
                    break;
                }

                AppInfo appInfo = new AppInfo();
                appInfo.appName = PackageUtils.getAppName(packageName);
                appInfo.packageName = packageName;
                appInfo.ruleType = 15;

                String exportText = AppRule.exportText(this, appInfo, rules, getPageTitle());
                // The text is copied first as a fallback, and the email is sent even when that
                // copy fails.
                if (SystemUtils.copyToClipboard(this, exportText)) {
                    ToastUtils.showToastResWithGravity(this, R.string.copy_rule_is_done, "CENTER");
                }
                IntentUtils.sendEmail(this, AppUtils.getSupportEmail(this), getString(R.string.share_rules_by_email), exportText);
            }
            return true;


        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageTitle() {
        // Falls back to the app name when no title extra was given.
        return TextUtils.isEmpty(this.title) ? getString(R.string.app_name) : this.title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before the layout is set, so a finished activity never touches the binding or
        // pager fields.
        if (!initArguments()) {
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.act_ad_wars);
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        // Linking the tabs before the adapter is attached works because TabLayout rebuilds its
        // tabs when the ViewPager's adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        adapter = new RuleTabAdapter(getSupportFragmentManager());
        adapter.setTabIndex(ruleType);
        adapter.setItems(items);
        viewPager.setAdapter(adapter);
        // Smooth-scrolls to the tab asked for in the app_pos_k extra.
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Collects this package's enabled type 15 rules on a background task and writes them with
     * RuleExporter, showing loading until onFinish. Action type 500 goes to the activity list and
     * 502 to the service list; other types are left out.
     */
    public void exportRules(final String packageName, final String appName, final int ruleType) {
        new BackgroundTask<String>() {

            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            protected String doInBackground() throws Exception {
                AppInfo appInfo = RuleManager.findRuleGroupWithRules(packageName, 15);
                List<AdRule> rules = appInfo != null ? appInfo.rules : null;

                // With no group or no rules, the no-rules notice is shown and "" is returned, so
                // onResult shows nothing.
                if (rules == null || rules.isEmpty()) {
                    // This runs on the background task, as does the second notice below.
                    AdBlockEngine.showNoRules(AppCmpsAct.this, packageName);
                } else {
                    List<RuleItem> actRules = new ArrayList<>();
                    List<RuleItem> serviceRules = new ArrayList<>();

                    // Disabled rules are dropped.
                    for (AdRule adRule : rules) {
                        if (adRule.isEnable) {
                            RuleItem ruleItem = new RuleItem(adRule);
                            ruleItem.pkg = packageName;
                            int actionType = adRule.actionType;
                            if (actionType == 500) {
                                actRules.add(ruleItem);
                            }
                            if (actionType == 502) {
                                serviceRules.add(ruleItem);
                            }
                        }
                    }
                    String exported = RuleExporter.export(AppCmpsAct.this, packageName, actRules, serviceRules);
                    // An empty path returns "" with no notice. A path whose file is missing shows
                    // the no-rules notice instead.
                    if (StringUtils.isNotEmpty(exported)) {
                        File file = new File(exported);
                        if (file.exists()) {
                            // The exported file's text becomes the result, which onResult then
                            // shows as a toast.
                            return AdBlockEngine.readText(exported);
                        }
                        AdBlockEngine.showNoRules(AppCmpsAct.this, packageName);
                    }
                }

                return "";
            }

            @Override
            protected void onResult(String result) throws Exception {
                if (StringUtils.isNotEmpty(result)) {
                    ToastUtils.showToast(AppCmpsAct.this, result);
                }
            }


        }.execute();
    }


    /**
     * Pager adapter that names pages from TabItem entries. Every page except the last shows a rule
     * list, and the last shows a summary.
     */
    public class RuleTabAdapter extends AppPagerAdapter<TabItem> {
        private int tabIndex = 0;

        public RuleTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged,
            // instead of keeping fragments that are already built.
            return POSITION_NONE; //更新item
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabItem item = getItemData(position);
            if (TextUtils.isEmpty(item.dragName)) {
                // With no name, the page is labelled by its index plus a space, for example "1 "
                // for position 1.
                return position + " ";
            } else {
                return item.dragName;
            }
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle args = new Bundle();
            args.putInt("a_cmp_k", position);
            // The extras are added after a_cmp_k, so an extra with the same key would replace the
            // page index.
            args.putAll(extras);
            // With the three tabs from startWithType, pages 0 and 1 get IfwRuleFragment and page 2
            // gets IfwSummaryFragment.
            if (position == getCount() - 1) {
                return FragmentUtils.newFragment(IfwSummaryFragment.class, args);
            }
            return FragmentUtils.newFragment(IfwRuleFragment.class, args);
        }

        public void setTabIndex(int position) {
            this.tabIndex = position;
        }

    }
}
