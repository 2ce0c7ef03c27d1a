/*
 * Shows one app's directory replacement rules, lists its stored rules, and applies or undoes those
 * rules on disk. The app comes from launch extras, from a shared AppEntry, or from the picker that
 * openAppDetail starts. loadRules refills the list from RuleRepository when a rule editor returns
 * OK or the picker returns an app. The enable toggle and the menu actions walk the adapter's
 * current items, so replaceRules and recoverRules act on what loadRules last produced, not on
 * app.rules. On API 30 and above, rules under the Android/data prefix go through
 * FileOps.processAndroid11Path and need a directory grant from the document-tree picker;
 * onActivityResult then keeps that grant.
 */
package com.lorrivex.sunflower.none.ui.bjdir;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.model.AppEntry;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.bajie.AdAppActivity;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import app.util.BindingUtil;
import app.common.ClipboardHelper;
import common.FileOps;
import app.common.DialogFactory;
import app.widget.ColorViews;
import com.lorrivex.sunflower.assistant.utils.AppUtils;
import me.app.skip.utils.SystemUtils;
import dialogs.ListDialog;
import app.ui.items.ReplaceRuleItem;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.ItemLongClickListener;
import app.ui.loadmore.LoadMoreAdapter;
import persist.PersistManager;
import recycler.DividerDecoration;
import recycler.LoadMoreFooter;
import recycler.LayoutHelper;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import scroll.LinearScrollListener;
import scroll.RecyclerViewListener;
import strings.StringUtils;
import app.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

public class DirManagerAct extends BaseActivity  implements View.OnClickListener, ItemClickListener<ReplaceRuleItem>, RecyclerViewListener, ItemLongClickListener<ReplaceRuleItem> {
    /**
     * Mirrors app.isEnable; refreshAppInfo sets it, and so does each toggle.
     */
    private CheckBox adStatus;
    /**
     * Mirrors app.isPersist() after refreshAppInfo or a persist click.
     */
    private CheckBox persistStatus;
    private ImageView appIcon;
    private TextView appName;
    private TextView appHome;
    private TextView appVersion;
    /**
     * The rule group being managed. It is never null once initView has run, because an empty group
     * is created as a fallback. A pick replaces it with the stored group when one exists.
     */
    private AppInfo app;
    /**
     * A single rule handed in through extras or taken from a one-rule paste, forwarded to
     * DirRuleAct for editing.
     */
    private AdRule rule;
    /**
     * Parsed share payload from the "share_info" extra; when it is present, the "app" and "rule"
     * extras are ignored.
     */
    private AppEntry shareInfo;
    /**
     * True when the screen was launched to add a new app: the picker opens at once, and a
     * cancelled or empty pick closes the screen.
     */
    private boolean appAdd = false;
    /**
     * Outer scroll container; whether it can scroll up decides the list's isAtTop.
     */
    private NestedScrollView appContainer;
    WrapperRecyclerView recyclerView;
    /**
     * Holds the displayed rules, which replace, recover, share, copy and the Android 11 access
     * check all read.
     */
    private LoadMoreAdapter<ReplaceRuleItem> adapter;
    /**
     * Updated together with adStatus on each enable toggle.
     */
    private ObservableBoolean enabledState = new ObservableBoolean();

    /**
     * Single storage write permission; checkStoragePermission checks only index 0.
     */
    private final String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private void initRecyclerView() {
        recyclerView = (WrapperRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutHelper.getInstance().createLayoutManager(this));
        // The list sits inside appContainer, so its own nested scrolling is off and the outer
        // container does the scrolling.
        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerView.setRecyclerViewListener(this);
        DividerDecoration decoration = new DividerDecoration(this, 1, true, true);
        recyclerView.addItemDecoration(decoration);
        adapter = new LoadMoreAdapter<ReplaceRuleItem>() {};
        recyclerView.setEmptyView(getEmptyView());
        // Refresh and load-more are off because loadRules fetches the whole rule list in one
        // query.
        recyclerView.disableRefresh();
        recyclerView.disableLoadMore();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreFooter(new LoadMoreFooter(this));
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);

        LinearScrollListener scrollListener = new LinearScrollListener((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()) {
            @Override
            public boolean isAtTop() {
                // The list counts as at the top only when appContainer cannot scroll further up
                // (direction -1), since the list itself does not scroll.
                return !appContainer.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        };
        recyclerView.setLinearLayoutOnScrollListener(scrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the picker opened by openAppDetail.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                AppInfo temp = (AppInfo) intent.getSerializableExtra("app");
                if (temp != null) {
                    // The picked fields are copied into the current object, so its other fields
                    // stay unless a stored group for the same package and type replaces it below.
                    this.app.ruleType = temp.ruleType;
                    this.app.appName = temp.appName;
                    this.app.packageName = temp.packageName;
                    this.app.homeAct = temp.homeAct;
                    // An app picked again shows its stored group and rules.
                    AppInfo stored = RuleManager.findRuleGroup(app.packageName, app.ruleType);
                    if (stored != null) {
                        this.app = stored;
                    }
                    refreshAppInfo();
                    loadRules();
                }
            } else {
                // A cancelled or empty pick during an add leaves no app to manage, so the screen
                // closes.
                if (appAdd) {
                    finish();
                }
            }
        } else if (requestCode == 70) {
            // Result of DirRuleAct; the list reloads only when the editor reports OK.
            if (resultCode == Activity.RESULT_OK) {
                loadRules();
            }

        } else if (requestCode == 7788) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                } else {
                    // Result of the document-tree picker opened by openDirPicker. The mask 3 keeps
                    // only the read (1) and write (2) grant bits, the only modes
                    // takePersistableUriPermission accepts, and drops any other flag bits the
                    // result intent carries.
                    int takeFlags = intent.getFlags();
                    // 保留读写权限
                    takeFlags &= 3;
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        ColorViews.ColorItemView dialog;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_enable: {
                // On Android 11 and above, a missing Android/data directory grant shows the grant
                // dialog, and the tap ends with nothing toggled.
                if (!showStorageAccessDialog()) {
                    return;
                }
                // Without the storage permission a request is made and this tap is dropped; the
                // user has to tap again after granting.
                if (checkStoragePermission()) {
                    app.isEnable = !app.isEnable;
                    enabledState.set(app.isEnable);
                    adStatus.setChecked(app.isEnable);
                    if (app.isEnable) {
                        replaceRules();
                    } else {
                        recoverRules();
                    }
                    // The new enable state is stored after the files were processed, whether or
                    // not replace or recover reported success.
                    RuleManager.setEnableWithTime(app.packageName, app.ruleType, app.isEnable);
                }
                break;
            }
            case R.id.is_persist:
                // The new replaceStat is chosen from isPersist() as read before the assignment: 1
                // when it reports true, 2 otherwise. The checkbox and PersistManager then follow
                // isPersist() as read after the assignment.
                app.replaceStat = app.isPersist()? 1 : 2;
                persistStatus.setChecked(app.isPersist());
                if (app.isPersist()) {
                    PersistManager.getInstance().addPersist(app.getPackageName());
                } else {
                    PersistManager.getInstance().removePersist(app.getPackageName());
                }
                RuleManager.setReplaceStat(app.packageName, app.ruleType, app.replaceStat);
                RuleManager.saveRuleGroup(app);
                break;
            case R.id.btn_add_rule:
                bundle = new Bundle();
                bundle.putSerializable("app", app);
                // A blank rule editor; request code 70 makes a saved rule trigger loadRules.
                IntentUtils.startActivityForResultWithExtras(this, DirRuleAct.class, bundle, 70);
                break;
            case R.id.iv_help:
                dialog = DialogFactory.create(this);
                dialog.title(R.string.app_skip_help)
                        .content(R.string.app_rule_dir_ch_attr)
                        .positiveText(R.string.btn_ok)
                        .show();
                break;
            case R.id.item_app:
                openAppDetail();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_repalce_mng, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        List<AdRule> list;
        switch (id) {
            // Both validation failures break out of the switch and fall through to
            // super.onOptionsItemSelected instead of returning true.
            case R.id.action_share_rules_by_email: {
                if (TextUtils.isEmpty(app.packageName)) {
                    Toast.makeText(DirManagerAct.this, R.string.package_is_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else if (adapter.getDataCount() == 0) {
                    Toast.makeText(DirManagerAct.this, R.string.rule_is_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    list = new ArrayList<>();
                    for (ReplaceRuleItem ruleItem : adapter.getDataList()) {
                        list.add(ruleItem.rule);
                    }
                    // Share text is built from every displayed rule, not from app.rules. The same
                    // text goes to the clipboard and into the email to the support address.
                    String content = AppEntry.toShareText(this, app, list, getShareName());
                    boolean copyResult = SystemUtils.copyToClipboard(this, content);
                    if (copyResult) {
                        ToastUtils.showToastResWithGravity(this, R.string.copy_rule_is_done, "CENTER");
                    }
                    IntentUtils.sendEmail(this, AppUtils.getSupportEmail(this), getString(R.string.share_rules_by_email), content);
                }
                return true;
            }

            case R.id.app_rules_replace:
                // Unlike the enable toggle, these menu actions skip showStorageAccessDialog and
                // leave app.isEnable and its stored state unchanged.
                if (checkStoragePermission()) {
                    replaceRules();
                }
                return true;

            case R.id.app_rules_recovery:
                if (checkStoragePermission()) {
                    recoverRules();
                }
                return true;

            case R.id.app_rules_paste: {
                String content = ClipboardHelper.read(this);
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastRes(this, R.string.clipboard_is_empty);
                } else {
                    // An empty clipboard only shows a toast; otherwise pasteRules decides whether
                    // the text belongs to this app.
                    pasteRules(content);
                }
                return true;
            }
            // Share and copy share the same checks and text, and only the final step branches on
            // the item id.
            case R.id.action_share:
            case R.id.app_rules_copy:
                if (TextUtils.isEmpty(app.packageName)) {
                    Toast.makeText(DirManagerAct.this, R.string.package_is_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else if (adapter.getDataCount() == 0) {
                    Toast.makeText(DirManagerAct.this, R.string.rule_is_empty, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    list = new ArrayList<>();
                    for (ReplaceRuleItem ruleItem : adapter.getDataList()) {
                        list.add(ruleItem.rule);
                    }

                    // Copy puts the text on the clipboard; share sends it through a share intent.
                    if (R.id.app_rules_copy == item.getItemId()) {
                        boolean copyResult = SystemUtils.copyToClipboard(this, AppEntry.toShareText(this, app, list, getShareName()));
                        if (copyResult) {
                            ToastUtils.showToastRes(this, R.string.copy_content_success);
                        }
                    } else {
                        IntentUtils.shareText(this, getString(R.string.app_export), AppEntry.toShareText(this, app, list, getShareName()));
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unparsable text returns false with no message. A parsed entry for another package shows a
     * toast naming both apps. A match takes the entry's name, sets ruleType 19, enables the group
     * and replaces app.rules in memory only; nothing is stored until the editor or import dialog
     * saves it. One rule opens the editor, more than one opens the import dialog, and zero rules
     * does neither but still returns true. For example, a matching entry with 3 rules shows a
     * dialog asking to import 3.
     */
    private boolean pasteRules(String realContent) {
        AppEntry entry = AppEntry.parse(realContent);
        if (entry != null) {
            if (app.packageName.equals(entry.p)) {
                app.ruleType = 19;
                app.appName = entry.n;
                app.packageName = entry.p;
                app.isEnable = true;
                refreshAppInfo();
                app.rules = entry.toRules();
                if (app.rules != null) {
                    if (app.rules.size() == 1) {
                        this.rule = app.rules.get(0);
                        Intent dirRuleIntent = new Intent(this, DirRuleAct.class);
                        dirRuleIntent.putExtra("app", app);
                        dirRuleIntent.putExtra("rule", rule);
                        startActivityForResult(dirRuleIntent, 70);
                        ToastUtils.showToastRes(this, R.string.paste_success);
                    } else if (app.rules.size() > 1) {
                        showImportRulesDialog();
                    }
                }
                return true;
            } else {
                ToastUtils.showToast(this, getString(R.string.app_package_not_same, app.appName, PackageUtils.getAppName(entry.p)));
            }
        }

        return false;

    }

    /**
     * Back and outside touches cannot dismiss it, so the user must choose. OK stores the group,
     * then all of app.rules, then reloads the list. Cancel stores nothing, although app.rules
     * keeps the pasted rules in memory.
     */
    private void showImportRulesDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setMessage(getString(R.string.import_ad_rules, app.rules.size()))
                .setPositiveButton(R.string.btn_ok, (di, i) -> {
                    RuleManager.saveRuleGroup(app);
                    RuleRepository.saveAdRules(app.rules);///导入多条数据
                    loadRules();
                    di.dismiss();
                })
                .setNegativeButton(R.string.btn_cancel, (di, i) -> di.dismiss())
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Applies each displayed rule in list order and shows one summary toast; the result is true
     * only if no handled rule failed.
     */
    private boolean replaceRules() {
        boolean actionResult = true;
        for (ReplaceRuleItem item : adapter.getDataList()) {
            AdRule rule = item.rule;
            // One unsupported path ends the whole pass at once with a toast and a return of true,
            // leaving later rules untouched and showing no summary toast.
            if (!rule.isPathSupported()) {
                ToastUtils.showToast(this, "文件路径不支持 -> " + rule.adKey);
                return true;
            }
            // On API 30 and above, Android/data paths are split into parent and name and handed to
            // processAndroid11Path with false. Their outcome does not touch actionResult. Example:
            // ".../Android/data/pkg/cache/ad.jpg" gives path ".../Android/data/pkg/cache" and name
            // "ad.jpg".
            if (Build.VERSION.SDK_INT >= 30 && StringUtils.startsWith(rule.adKey, "/storage/emulated/0/Android/data/")) {
                File file = new File(rule.adKey);
                String replacePath = file.getParent();
                String fileName = file.getName();
                FileOps.processAndroid11Path(this, false, rule.actionType, replacePath, fileName);
                continue;
            }
            switch (rule.actionType) {
                // Action type 1 works on a file. restoreFile runs first, and an empty string from
                // it counts as no error, so replaceFile follows. A non-empty string is shown as a
                // toast and counts as a failure.
                case 1: {
                    String replaceFileResult = FileOps.restoreFile(new File(rule.adKey));
                    if (TextUtils.isEmpty(replaceFileResult)) {
                        boolean result = FileOps.replaceFile(new File(rule.adKey));
                        if (!result) {
                            actionResult = false;
                        }
                    } else {
                        actionResult = false;
                        ToastUtils.showToast(this, replaceFileResult);
                    }
                    break;
                }
                // Action type 2 follows the same restore-then-replace order with replaceDir. Any
                // other action type does nothing and counts as success.
                case 2: {
                    String replaceFileResult = FileOps.restoreFile(new File(rule.adKey));
                    if (TextUtils.isEmpty(replaceFileResult)) {
                        boolean result = FileOps.replaceDir(new File(rule.adKey));
                        if (!result) {
                            actionResult = false;
                        }
                    } else {
                        actionResult = false;
                        ToastUtils.showToast(this, replaceFileResult);
                    }
                    break;
                }
            }
            // The loop stops at the first failing rule, so later rules are not replaced.
            if (!actionResult) {
                break;
            }
        }
        if (actionResult) {
            ToastUtils.showToastRes(this, R.string.app_replace_rules_success);
        } else {
            ToastUtils.showToastRes(this, R.string.app_replace_dir_rules_fail);
        }
        return actionResult;
    }

    /**
     * Undoes each displayed rule with restoreFile. Unlike replaceRules, a failure does not stop
     * the loop, and restoreFile's message is not shown; one summary toast reports whether every
     * handled rule succeeded.
     */
    private boolean recoverRules() {
        boolean actionResult = true;
        for (ReplaceRuleItem item : adapter.getDataList()) {
            AdRule rule = item.rule;
            if (!rule.isPathSupported()) {
                ToastUtils.showToast(this, "文件路径不支持 -> " + rule.adKey);
                return true;
            }
            if (Build.VERSION.SDK_INT >= 30 && StringUtils.startsWith(rule.adKey, "/storage/emulated/0/Android/data/")) {
                File file = new File(rule.adKey);
                String replacePath = file.getParent();
                String fileName = file.getName();
                // The same Android/data routing as replaceRules, with true passed for the restore
                // direction; the outcome does not touch actionResult.
                FileOps.processAndroid11Path(this, true, rule.actionType, replacePath, fileName);
                continue;
            }

            String replaceFileResult = FileOps.restoreFile(new File(rule.adKey));
            if (TextUtils.isEmpty(replaceFileResult)) {
                continue;
            } else {
                actionResult = false;
            }
        }
        if (actionResult) {
            ToastUtils.showToastRes(this, R.string.app_recovery_rules_success);
        } else {
            ToastUtils.showToastRes(this, R.string.app_recovery_rules_fail);
        }
        return actionResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public String getShareName() {
        // Label written into shared and copied rule text.
        return getString(R.string.wu_kong_replace_name);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // In add mode no other extras are read, and the fallback group below is used.
            appAdd = intent.getBooleanExtra("app_add", false);
            if (!appAdd) {
                shareInfo = (AppEntry) intent.getSerializableExtra("share_info");
                if (shareInfo != null) {
                    app = new AppInfo();
                    app.ruleType = 19;
                    app.appName = shareInfo.n;
                    app.packageName = shareInfo.p;
                    app.isEnable = true;
                    app.rules = shareInfo.toRules();
                } else {
                    app = (AppInfo) intent.getSerializableExtra("app");
                    rule = (AdRule) intent.getSerializableExtra("rule");
                }
                // The extras are removed so later reads of getIntent() in this instance do not see
                // them again; "add_rule" is kept and read below.
                intent.removeExtra("share_info");
                intent.removeExtra("app");
                intent.removeExtra("rule");
            }
        }
        // Fallback is an empty, enabled group with ruleType 19.
        if (app == null) {
            app = new AppInfo();
            app.ruleType = 19;
            app.isEnable = true;
        }
        // The views must be found before refreshAppInfo writes to them, and initRecyclerView must
        // create the adapter before loadRules fills it.
        setContentView(R.layout.act_dir_manager);
        appContainer = (NestedScrollView) findViewById(R.id.app_container);
        adStatus = findViewById(R.id.ad_status);
        persistStatus = findViewById(R.id.persist_status);
        appIcon = findViewById(R.id.iv_icon_app);
        appName = findViewById(R.id.tv_app_name);
        appHome = findViewById(R.id.tv_app_home);
        appVersion = findViewById(R.id.tv_app_version);

        if (TextUtils.isEmpty(app.appName)) {
            // A missing display name is looked up from the package name.
            app.appName = PackageUtils.getAppName(app.getPackageName());
        }
        refreshAppInfo();

        findViewById(R.id.ll_enable).setOnClickListener(this);
        findViewById(R.id.is_persist).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        findViewById(R.id.item_app).setOnClickListener(this);
        findViewById(R.id.btn_add_rule).setOnClickListener(this);
        initRecyclerView();

        if (appAdd) {
            // Rules load only after the picker returns an app.
            openAppDetail();
        } else {
            if (TextUtils.isEmpty(app.packageName)) {
                ToastUtils.showToastRes(this, R.string.package_is_empty);
                // Without a package there is nothing to query, so the screen closes.
                finish();
            } else {
                boolean addRule = intent != null && intent.getBooleanExtra("add_rule", false);
                if (addRule) {
                    // The group is stored before any rule, so imported rules belong to a stored
                    // group. Several rules go through the import dialog, and a single rule opens
                    // the editor. loadRules runs right away in both cases and again when the
                    // dialog or editor finishes.
                    RuleManager.saveRuleGroup(app);
                    if (app.hasMultipleRules()) {
                        showImportRulesDialog();
                    } else if (rule != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("app", app);
                        bundle.putSerializable("rule", rule);
                        IntentUtils.startActivityForResultWithExtras(this, DirRuleAct.class, bundle, 70);
                    }
                }
                loadRules();
            }
        }
    }

    /**
     * checkSelfPermission is an API 23 method, hence the TargetApi annotation. Returns true only
     * when the permission is already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 6699. onRequestPermissionsResult does not resume the action that asked, so
        // the caller's action is dropped.
        ActivityCompat.requestPermissions(this, permissions, 6699);
        return false;
    }

    /**
     * Below API 30 this always returns true. Otherwise each supported rule under Android/data has
     * its parent directory checked; the first directory without access stops the loop, shows the
     * grant dialog for that directory and makes the result false. Example: a rule at
     * ".../Android/data/pkg/files/a.png" checks ".../Android/data/pkg/files".
     */
    public boolean showStorageAccessDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        // Android 11 及以上, Android/data 下的目录需要单独授权
        boolean actionResult = true;
        String aimFilePath = null;
        for (ReplaceRuleItem item : adapter.getDataList()) {
            AdRule rule = item.rule;
            if (rule.isPathSupported() && StringUtils.startsWith(item.rule.adKey, "/storage/emulated/0/Android/data/")) {
                File file = new File(rule.adKey);
                String replacePath = file.getParent();
                actionResult = FileOps.checkDirAccess(this, replacePath);
                if (actionResult) {
                    continue;
                }
                aimFilePath = replacePath;
                break;
            }
        }
        if (!actionResult && !TextUtils.isEmpty(aimFilePath)) {
            showAndroid11PermissionDialog(aimFilePath);
        }
        return actionResult;
    }

    private void openDirPicker(String filePath, DialogInterface dialog, int which) {
        // The prompt is closed before the tree picker opens at the path. Its result comes back
        // under request code 7788.
        dialog.dismiss();
        FileOps.openDocumentTree(filePath, this, 7788);
    }

    /**
     * OK opens the directory picker; Cancel only closes the dialog, and the toggle stays
     * unchanged.
     */
    private void showAndroid11PermissionDialog(String filePath) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.write_ad_files_for_android_11, filePath))
                .setPositiveButton(R.string.btn_ok, (di, i) -> openDirPicker(filePath, di, i))
                .setNegativeButton(R.string.btn_cancel, (di, i) -> dismissDialog(di, i))
                .create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openAppDetail() {
        // The picker gets the current group and type 19 under request code 100, which
        // onActivityResult handles.
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", app);
        bundle.putInt("app_rule_type", 19);
        IntentUtils.startActivityForResultWithExtras(this, AdAppActivity.class, bundle, 100);
    }

    private void refreshAppInfo() {
        // Pushes the app's fields into the header views; called on start, after a pick and after a
        // paste.
        BindingUtil.bindIcon(appIcon, app);
        BindingUtil.bindVersion(appVersion, app);
        adStatus.setChecked(app.isEnable);
        persistStatus.setChecked(app.isPersist());
        appName.setText(app.appName);
        BindingUtil.bindHome(appHome, app);
    }

    @Override
    public void onItemClick(View view, ReplaceRuleItem item) {
        // Opens the editor for the tapped rule under request code 70, so a saved edit reloads the
        // list.
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", app);
        bundle.putSerializable("rule", item.rule);
        IntentUtils.startActivityForResultWithExtras(this, DirRuleAct.class, bundle, 70);
    }

    /**
     * Queries by package and ruleType on a background thread, reading app's fields when the task
     * runs. Any exception yields an empty list, so the empty view shows.
     */
    public void loadRules() {
        new AsyncTask<Boolean, Integer, List<AdRule>>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected List<AdRule> doInBackground(Boolean... booleans) {
                try {
                    return RuleRepository.listRulesByPkgAndType(app.packageName, app.ruleType);
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<AdRule> rules) {
                // The loaded rules replace the shown ones. Rules are added without per-item
                // notification, followed by one refresh.
                adapter.getDataList().clear();
                if (rules.size() > 0) {
                    // Load-more is switched off only when rules were found.
                    adapter.setLoadMoreEnabled(false);
                    for (AdRule rule : rules) {
                        ReplaceRuleItem item = new ReplaceRuleItem(rule, true);
                        adapter.addItem(item, false);
                    }
                }
                adapter.refresh();
                createEmptyView();
            }
        }.execute();
    }

    @Override
    public void onScrolled(int dx, int dy) {
    }
    @Override
    public void onLoadMore() {
    }

    /**
     * Dispatches on the label text, so each case must match an entry of
     * R.array.rule_long_press_menu exactly. Only an unmatched label dismisses the list dialog
     * here.
     */
    private void handleRuleMenuAction(ReplaceRuleItem item, ListDialog dialog, View itemView, int position, CharSequence itemName) {
        switch (itemName.toString()) {
            case "删除规则":
                AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
                listDialog.setMessage(R.string.ad_app_delete)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only rules that pass isFilePath are restored, and any restore
                                // message is shown as a toast. The stored row and the list item
                                // are removed either way.
                                if (item.rule.isFilePath()) {
                                    File file = new File(item.rule.adKey);
                                    String result = FileOps.restoreFile(file);
                                    if (!TextUtils.isEmpty(result)) {
                                        ToastUtils.showToast(DirManagerAct.this, result);
                                    }
                                } else {
                                    ToastUtils.showToast(DirManagerAct.this, "文件路径不支持 -> " + item.rule.adKey);
                                }
                                // Deletes the rule's row by its _id, passing the id as a string.
                                BaseTable.deleteWhere(RulesTable.tableName(), RulesTable._id.name(), item.rule.id + "");
                                adapter.removeItem(item);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> dialog1.dismiss())
                        .create().show();
                break;
            case "共享规则(发邮件)":
                // Copies the single rule's share text to the clipboard, then opens an email to the
                // support address with the same text.
                List<AdRule> selectedList = new ArrayList<>();
                selectedList.add(item.rule);
                String content = AppEntry.toShareText(DirManagerAct.this, app, selectedList, getShareName());
                boolean copyResult = SystemUtils.copyToClipboard(DirManagerAct.this, content);
                if (copyResult) {
                    ToastUtils.showToastResWithGravity(DirManagerAct.this, R.string.copy_rule_is_done, "CENTER");
                }
                IntentUtils.sendEmail(DirManagerAct.this, AppUtils.getSupportEmail(DirManagerAct.this), DirManagerAct.this.getString(R.string.share_rules_by_email), content);
                break;
            case "分享规则":
                // Sends only this rule through a share intent.
                List<AdRule> rules = new ArrayList<>();
                rules.add(item.rule);
                IntentUtils.shareText(DirManagerAct.this, getString(R.string.app_export), AppEntry.toShareText(DirManagerAct.this, app, rules, getShareName()));
                break;
            case "复制规则":
                // Copies only this rule's share text and confirms with a toast when the copy
                // succeeds.
                List<AdRule> copyedList = new ArrayList<>();
                copyedList.add(item.rule);
                String list = AppEntry.toShareText(DirManagerAct.this, app, copyedList, getShareName());
                if (SystemUtils.copyToClipboard(DirManagerAct.this, list)) {
                    ToastUtils.showToastRes(DirManagerAct.this, R.string.copy_rule_success);
                }
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, ReplaceRuleItem item) {
        // Shows the rule menu from R.array.rule_long_press_menu and returns true to report the
        // long press as handled.
        ColorViews.ColorItemView dialog = new ColorViews.ColorItemView(this);
        dialog.items(R.array.rule_long_press_menu)
                .itemsCallback((dialog1, itemView, position, itemName) -> handleRuleMenuAction(item, dialog1,
                        itemView, position, itemName))
                .build()
                .show();
        return true;
    }
}
