/*
 * Shows the stored app rule groups of rule type 10 as a searchable list and lets the user open,
 * lock, enable, delete, import and clear them. reloadRules runs loadTask on the thread pool. Its
 * background step builds rows from RuleManager, and its main-thread step refills the inherited
 * items list, reapplies filterRules with the current search text and starts loadAppDetails to fill
 * in app names. Actions that change rules either patch the row in place and write through
 * RuleManager and RuleRepository, or call reloadRules. WuKongManagerAct is started with request
 * codes 69 and 70, and results for either code also trigger a reload.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.assistant.model.ThirdPartyShareAppInfoV1;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.blockview.BlockViewMngAct;
import com.ixbevan.star.wars.model.AppInfo;

import io.github.libxposed.service.XposedService;

import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.rules.RulesCallback;

import app.toast.ToastUtils;

import loader.AsyncLoader;
import pager.FragmentUtils;

import task.BackgroundTask;
import prefs.PrefStore;
import cache.AppCache;

import base.ListPageFragment;

import app.common.ClipboardHelper;
import app.ui.items.AdAppItem;
import app.ui.items.WuKongAdAppItem;

import dialogs.ListDialog;
import app.widget.ColorViews;

/**
 * Rows are WuKongAdAppItem objects. items, adapter, searchText and showAllApps are not declared
 * here but come from ListPageFragment, so every filter and reload in this class works on that
 * inherited state.
 */
public class AppRulesFragment extends ListPageFragment<WuKongAdAppItem> {

    /**
     * Set from the is_block_view argument; when true, tapping a row opens BlockViewMngAct instead
     * of WuKongManagerAct.
     */
    private boolean isBlockView = false;
    /**
     * Initial expanded state for every row. It is read in readArguments and reapplied on each load
     * and each filter pass, so any manual expansion is reset by a new search.
     */
    private boolean defaultSelected;
    /**
     * Kept from onCreateOptionsMenu so the show-all toggle can update its check mark; it stays
     * null until the menu has been created.
     */
    private MenuItem showAllAppItem;
    /**
     * One loader instance is reused by every reloadRules call. Its background step returns a fresh
     * list, and onPostExecute swaps that list into items.
     */
    AsyncLoader<Void, List<WuKongAdAppItem>> loadTask = new AsyncLoader<Void, List<WuKongAdAppItem>>() {

        @Override
        public List<WuKongAdAppItem> doInBackground(Void... params) {
            try {
                AppCache.getInstance().init(getContext());
                // Groups come back already sorted by type for rule type 10, the same type that the
                // clear action deletes from both tables.
                List<AppInfo> apps = RuleManager.loadRuleGroupsSortedByType(10);
                // Each pass builds its own list; the shared items list is refilled on the main
                // thread, so overlapping reloads do not mix their rows.
                List<WuKongAdAppItem> loaded = new ArrayList<>();
                // Both system handles fall back to null once the activity is gone or finishing,
                // because this code runs in the background while the fragment may be detached.
                PackageManager pkgManager = getActivity() != null && !getActivity().isFinishing() ? getActivity().getPackageManager() : null;
                LauncherApps launcherApps = getActivity() != null && !getActivity().isFinishing() ? (LauncherApps) getActivity().getSystemService(Context.LAUNCHER_APPS_SERVICE) : null;
                for (AppInfo app : apps) {
                    PackageUtils.fillAppInfo(launcherApps, pkgManager, app);
                    // Apps still flagged hidden after fillAppInfo get no row at all, so search
                    // cannot reach them either.
                    if (!app.isHidden()) {
                        WuKongAdAppItem item = new WuKongAdAppItem(app);
                        item.expanded.set(defaultSelected);
                        loaded.add(item);
                    }
                }
                return loaded;
            } catch (Exception e) {
            }
            // Any exception ends up here with an empty list, which onPostExecute then turns into
            // an empty page.
            return new ArrayList<>();
        }

        @Override
        public void onPostExecute(List<WuKongAdAppItem> result) {
            // Clearing and refilling happen on the main thread. The filter is then reapplied with
            // the current search text, so a reload keeps the user's query; app names are filled
            // afterwards by loadAppDetails.
            items.clear();
            items.addAll(result);
            filterRules(searchText);
            refreshView();
            loadAppDetails();
        }
    };

    /**
     * Dispatches on the chosen label text, so the cases must match the strings in the long-press
     * item arrays; any other label just closes the dialog.
     */
    private void handleRuleMenuAction(WuKongAdAppItem item, ListDialog dialog, View view, int position, CharSequence text) {
        String action = text.toString();
        switch (action) {
            case "锁定规则":
            case "取消锁定规则":
                // A locked rule is given stat 1 and any other rule stat 2. The same value goes to
                // the row's status field and to RuleManager, which is why the lock and unlock
                // labels share one branch.
                if (item.app.isLocked()) {
                    item.app.ruleStat = 1;
                } else {
                    item.app.ruleStat = 2;
                }
                item.status.set(item.app.ruleStat);
                RuleManager.setRuleStatWithTime(item.app.packageName, item.app.ruleType, item.app.ruleStat);
                break;
            case "置顶规则":
                // The pin label marks the group's rules expired by id and type, then reloads the
                // whole list instead of patching the row.
                RuleManager.markRulesExpired(item.app.id, item.app.ruleType);
                onRulesChanged();
                break;
            case "删除规则":
                // Deletion waits for confirmation; only the OK button touches the list or the
                // database.
                new AlertDialog.Builder(getDialogContext()).setMessage(R.string.ad_app_delete).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The row leaves both the adapter and items before the database work. The
                        // PackageRuleTable row is then deleted by its _id, passed as a string (id
                        // 42 becomes "42"). The rules for the same package and type are removed as
                        // well, followed by a package change notice.
                        adapter.removeItem(item);
                        items.remove(item);
                        BaseTable.deleteWhere(PackageRuleTable.tableName(), PackageRuleTable._id.name(), "" + item.app.id);
                        RuleRepository.deleteRulesByPkgAndType(item.app.packageName, item.app.ruleType);
                        AA.getInstance().notifyPackageChanged(item.app.getPkgName());
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Tries the app's own share format first and the third-party V1 format only when that returns
     * null. Either result opens WuKongManagerAct in add mode with request code 69; if both parsers
     * fail, only a failure toast is shown.
     */
    private void importSharedRule(String clipboardText) {
        AppRule appRule = AppRule.parse(clipboardText);
        if (appRule != null) {
            Intent intent = new Intent(getActivity(), WuKongManagerAct.class);
            intent.putExtra("share_info", appRule);
            intent.putExtra("add_rule", true);
            startActivityForResult(intent, 69);
            ToastUtils.showToastRes(getActivity(), R.string.paste_success);
        } else {
            AppRule thirdRule = ThirdPartyShareAppInfoV1.parse(clipboardText);
            if (thirdRule != null) {
                Intent intent = new Intent(getActivity(), WuKongManagerAct.class);
                intent.putExtra("share_info", thirdRule);
                intent.putExtra("add_rule", true);
                startActivityForResult(intent, 69);
                ToastUtils.showToastRes(getActivity(), R.string.paste_success);
            } else {
                ToastUtils.showToastRes(getActivity(), R.string.paste_fail);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 and 70 are the request codes this fragment uses when starting its editors, and any
        // result for them, whatever the resultCode, triggers a full reload.
        if (requestCode == 70 || requestCode == 69) {
            reloadRules();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_wu_kong, menu);
        showAllAppItem = menu.findItem(R.id.action_show_all_app);
        // The check mark mirrors showAllApps as it stands when the menu is built.
        showAllAppItem.setChecked(showAllApps);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.app_rules_add: {
                Bundle bundles = new Bundle();
                bundles.putBoolean("app_add", true);
                Intent intent = new Intent(getActivity(), WuKongManagerAct.class);
                intent.putExtras(bundles);
                // Request code 70 marks the add-from-menu path; onActivityResult reloads for it
                // just as it does for 69.
                startActivityForResult(intent, 70);
                return true;
            }
            case R.id.app_save_to_files:
                // The callback picks one toast: the success text, otherwise the returned message
                // if it is non-empty, otherwise the generic failure text.
                RuleManager.refreshAllRules(getActivity(), new RulesCallback() {
                    @Override
                    public void onResult(BackgroundTask task, boolean success, String message) {
                        if (success) {
                            ToastUtils.showToastRes(getActivity(), R.string.app_sync_rules_success);
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(getActivity(), message);
                        } else {
                            ToastUtils.showToastRes(getActivity(), R.string.app_sync_rules_fail);
                        }
                    }
                });
                return true;
            case R.id.app_rules_paste: {
                // Empty or missing clipboard text stops here with a toast, so importSharedRule
                // only ever receives non-empty text.
                String clipboardText = ClipboardHelper.read(getActivity());
                if (TextUtils.isEmpty(clipboardText)) {
                    ToastUtils.showToastRes(getActivity(), R.string.clipboard_is_empty);
                    return true;
                }
                importSharedRule(clipboardText);
                return true;
            }
            case R.id.app_rules_clear:
                new AlertDialog.Builder(getActivity()).setMessage(R.string.app_rules_clear_warning)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both tables lose every row whose rt column is "10", matching the
                                // type loaded in loadTask. The rules are then refreshed, the cache
                                // is emptied and the list is reloaded.
                                BaseTable.deleteWhere(PackageRuleTable.tableName(), PackageRuleTable.rt.name(), "10");
                                BaseTable.deleteWhere(RulesTable.tableName(), RulesTable.rt.name(), "10");
                                RuleManager.refreshRules(getContext(), null, true);
                                AppCache.getInstance().clear();
                                dialog.dismiss();
                                reloadRules();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                return true;
            case R.id.action_show_all_app:
                // Flipping show-all refilters with the current search text and stores the choice
                // under sp_show_all_app. While a search key is present, the flag has no effect on
                // which rows match.
                showAllApps = !showAllApps;
                showAllAppItem.setChecked(showAllApps);
                filterRules(searchText);
                PrefStore.put("sp_show_all_app", showAllApps);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible, the list is rebuilt from the database.
        ensureReady();
        reloadRules();
    }

    @Override
    public boolean supportsSearch() {
        return true;
    }

    @Override
    public void filterRules(String key) {
        // beginFilter must come before any setItemMatched, and refresh after the loop, for the
        // matches to show.
        adapter.beginFilter();
        if (TextUtils.isEmpty(key)) {

            // without a search key, the list shows every group with show-all ticked, else the
            // enabled ones
            for (WuKongAdAppItem item : items) {
                item.expanded.set(defaultSelected);
                if (showAllApps) {
                    adapter.setItemMatched(item, false);
                } else {
                    if (item.enabled.get()) {
                        adapter.setItemMatched(item, false);
                    }
                }
            }
        } else {
            // Matching is a case-insensitive substring test: the key "Map" becomes "map" and
            // matches an app named "Maps" or a package such as "com.example.maps". A name hit
            // continues the loop, so setItemMatched is called at most once per item.
            key = key.toLowerCase();
            for (WuKongAdAppItem item : items) {
                item.expanded.set(defaultSelected);
                if (!TextUtils.isEmpty(item.app.appName)) {
                    if (item.app.appName.toLowerCase().contains(key)) {
                        adapter.setItemMatched(item, false);
                        continue;
                    }
                }
                if (!TextUtils.isEmpty(item.app.packageName)) {
                    if (item.app.packageName.toLowerCase().contains(key)) {
                        adapter.setItemMatched(item, false);
                    }
                }
            }
        }

        adapter.refresh();
    }

    @Override
    public void onRulesChanged() {
        reloadRules();
    }

    @Override
    public boolean readArguments(Bundle args) {
        // defaultSelected is fixed here, before any load, so loadTask and filterRules read the
        // same value.
        defaultSelected = AA.isDefaultSelected();
        isBlockView = getArgument(Boolean.class, "is_block_view");
        // The arguments are always accepted.
        return true;
    }

    protected void loadAppDetails() {
        // Names are filled off the main thread, on the rows of this pass; onFinish only redraws.
        final List<AdAppItem> shown = new ArrayList<>(items);
        new BackgroundTask<Boolean>() {

            @Override
            public void onFinish() {
                adapter.refresh();
            }

            @Override
            protected Boolean doInBackground() throws Exception {
                PackageManager pm = AA.getInstance().getPackageManager();
                for (AdAppItem item : shown) {
                    PackageUtils.fillAppNameForWars(pm, item.app);
                }
                return true;
            }
        }.execute();
    }

    @Override
    public void onRuleItemClick(View view, final WuKongAdAppItem item) {
        switch (view.getId()) {
            case R.id.btn_add_2_exp:
                // The add button requests scope for the app's package; only the approval callback
                // hides the row and shows a toast with the app's name.
                AA.getInstance().requestScope(item.app.getPkgName(), new XposedService.OnScopeEventListener() {

                    @Override
                    public void onScopeRequestApproved(String packageName) {
                        XposedService.OnScopeEventListener.super.onScopeRequestApproved(packageName);
                        item.hidden.set(true);
                        ToastUtils.showToast(getActivity(), getString(R.string.wk_add_scope_pkg_success, PackageUtils.getAppName(packageName)));
                    }
                });
                break;
            case R.id.cb_status:
                // The checkbox flips isEnable in the model and in the observable enabled field,
                // writes the same value to both rule stores and sends a package change notice. The
                // row stays listed until the next filter pass, even when show-all is off.
                item.app.isEnable = !item.app.isEnable;
                item.enabled.set(item.app.isEnable);
                RuleManager.setEnableWithTime(item.app.packageName, item.app.ruleType, item.app.isEnable);
                RuleRepository.setRulesEnabled(item.app.packageName, item.app.ruleType, item.app.isEnable);
                AA.getInstance().notifyPackageChanged(item.app.getPkgName());
                break;
            default:
                // Any other click opens the editor for this app with request code 69, using
                // BlockViewMngAct in block-view mode.
                Intent intent = new Intent(getActivity(), isBlockView ? BlockViewMngAct.class : WuKongManagerAct.class);
                intent.putExtra("app", item.app);
                startActivityForResult(intent, 69);
                break;
        }
    }

    public void reloadRules() {
        // Runs on the thread pool, so several reloads can overlap on the same task.
        new FragmentUtils.TaskExecutor<>(getActivity(), loadTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onRuleItemLongClick(View view, WuKongAdAppItem item) {
        // The long-press list depends on the lock state, giving either the unlock or the lock
        // label set. The chosen text goes to handleRuleMenuAction, and returning true consumes the
        // press.
        new ColorViews.ColorItemView(getDialogContext()).items(
                item.app.isLocked() ? R.array.app_rule_long_press_unlock :
                        R.array.app_rule_long_press_lock)
                .itemsCallback((dialog, itemView, position, text) -> handleRuleMenuAction(item, dialog, itemView, position, text))
                .show();
        return true;
    }
}
