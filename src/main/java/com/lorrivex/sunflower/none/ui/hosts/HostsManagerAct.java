/*
 * Manages hosts-file ad-block rules of rule type 30. It refuses to open unless the stored user
 * record is activated and complete, then shows enabled and total rule counts and offers export,
 * import, apply, restore and refresh. Root-only actions first run RootCheckTask off the main
 * thread and act in its callback. Applying writes the enabled rules, minus whitelist (type 31)
 * matches, to a private "hosts" file before HostsFileManager.applyHosts installs it.
 * checkRemoteUpdates runs from onPostCreate at most once an hour and queues stale HTTP sources in
 * remoteSources for updateRemoteHosts; counts are recomputed by RuleManager.countLocalHostRules
 * and read back from PrefStore.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;

import app.binding.ActHostsManagerBinding;
import app.common.DialogFactory;
import app.license.ApiClient;
import app.rules.DbManager;
import app.rules.DbTask;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.rules.WhitelistRules;
import app.text.LinePair;
import shell.RootShell;
import app.toast.ToastUtils;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.assistant.utils.RuleParser;
import com.lorrivex.sunflower.assistant.utils.StorageHelper;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.xp.model.WhitelistRule;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.app.skip.model.HostRule;
import me.app.skip.model.RulesResponse;
import me.app.xp.ad.hammer.R;

import okhttp3.ResponseBody;

import display.DisplayUtils;
import hostsfile.HostsConstants;
import hostsfile.HostsFileManager;
import hostsfile.SystemlessModules;
import http.HttpResponse;
import loader.AsyncLoader;
import prefs.PrefStore;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import remote.RemoteHostsSource;
import systemless.SystemlessInstaller;
import task.BackgroundTask;
import strings.StringUtils;
import theme.ThemeUtils;
import util.DateUtils;

import user.account.UserInfo;
import user.account.UserManager;

/**
 * A single onClick switch dispatches by view id for every view that registers this activity as its
 * click listener in initView.
 */
public class HostsManagerAct extends BaseActivity implements View.OnClickListener {
    private ActHostsManagerBinding binding;

    /**
     * Bound into the layout in initView, so each set() here updates the screen; total is always
     * built as enabled plus disabled.
     */
    private ObservableInt totalCount = new ObservableInt();
    private ObservableInt enableCount = new ObservableInt();
    private LinearLayout hostsLayout;
    private PtrFrameLayout ptrLayout;
    /**
     * Mirrors the last successful systemless toggle; starting at false means the first tap on the
     * row tries to enable it.
     */
    private boolean systemLessEnabled = false;
    /**
     * Filled by checkRemoteUpdates with sources that look out of date, then copied and cleared by
     * updateRemoteHosts(false), so each queued source is fetched once.
     */
    private List<AppInfo> remoteSources = new ArrayList<>();
    /**
     * Only index 0 is ever checked, so the array holds exactly the one permission that export
     * needs.
     */
    private final String[] storagePermissions = {Manifest
            .permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Set to 1 when an export is waiting on the storage permission; onRequestPermissionsResult
     * resumes the export only in that state and resets it to 0.
     */
    protected int permissionRequestState = 0;
    /**
     * Whitelist rules keyed by domain or domain suffix; replaced on each apply and read by
     * matchesHostRule, so it must be loaded before any matching happens.
     */
    private Map<String, Set<WhitelistRule>> hostRuleMap = new HashMap<>(16);

    @Override
    public String getPageTitle() {
        return getString(R.string.wu_kong_host_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All seven account fields must be present and the account activated; any gap shows the
        // decoded message and closes the screen before the layout is bound.
        UserInfo userInfo = UserManager.getUser();
        if (!userInfo.activated || TextUtils.isEmpty(userInfo.authToken)
                || TextUtils.isEmpty(userInfo.refreshToken)
                || TextUtils.isEmpty(userInfo.email)
                || TextUtils.isEmpty(userInfo.authKey)
                || TextUtils.isEmpty(userInfo.stepKey)
                || TextUtils.isEmpty(userInfo.expireDate)
                || TextUtils.isEmpty(userInfo.activeOrder)) {
            // The toast text comes from a string resource stored as Base64 and decoded with flag
            // 0, which is Base64.DEFAULT.
            ToastUtils.showToast(this, new String(Base64.decode(getString(R.string.ad_gone_active)
                    .getBytes(StandardCharsets.UTF_8), 0)));
            finish();
            // Returning here skips all binding setup, so no view field or listener is initialised
            // for a closed screen.
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.act_hosts_manager);
        binding.titleView.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        hostsLayout = binding.widgetContainer;
        binding.viewIdContainer.setOnClickListener(this);
        binding.settingsContainer.setOnClickListener(this);
        binding.adContainer.setOnClickListener(this);
        binding.viewTypeContainer.setOnClickListener(this);
        binding.widgetViewButton.setOnClickListener(this);
        binding.helpButton.setOnClickListener(this);
        binding.viewPointButton.setOnClickListener(this);
        binding.coordinatesButton.setOnClickListener(this);
        binding.viewTextButton.setOnClickListener(this);
        binding.advertButton.setOnClickListener(this);
        binding.viewIdButton.setOnClickListener(this);

        // Handing the ObservableInt objects to the binding is what lets the count updates in
        // refreshCounts and updateRemoteHosts reach the layout.
        binding.setSkipState(totalCount);
        binding.setBackState(enableCount);

        ptrLayout = binding.pullRefreshLayout;
        MaterialHeader headView = new MaterialHeader(this);
        headView.setColorSchemeColors(new int[]{ThemeUtils.getColor(this, R.attr.colorAccent)});
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the pull header spans the full width and is
        // as tall as its content.
        headView.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        headView.setPadding(0, DisplayUtils.dp2px(15.0F), 0, DisplayUtils.dp2px(10.0F));
        headView.setPtrFrameLayout(ptrLayout);
        // The header takes 1.5 s to close after refreshComplete is called from updateRemoteHosts
        // or checkRemoteUpdates.
        ptrLayout.setDurationToCloseHeader(1500);
        ptrLayout.setHeaderView(headView);
        ptrLayout.addPtrUIHandler(headView);
        // Lets a new pull start at once while the previous header is still closing.
        ptrLayout.setEnabledNextPtrAtOnce(true);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A manual pull forces a download of the built-in source and every stored HTTP
                // source, not just the ones checkRemoteUpdates found stale.
                updateRemoteHosts(true);
            }
        });
        binding.statusView.setOnClickListener(this);
    }

    /**
     * Returns true right away when the permission is held; otherwise it asks with request code
     * 6699 and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(HostsManagerAct.this, storagePermissions, 6699);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_local_host_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Without the permission the export is deferred: state 1 tells
            // onRequestPermissionsResult to run it once the grant comes back.
            case R.id.local_hosts_export://hosts导出
                if (checkStoragePermission()) {
                    exportLocalHosts();
                } else {
                    permissionRequestState = 1;
                    ToastUtils.showToastRes(this, R.string.storage_permission_permission);
                }
                return true;
            case R.id.local_hosts_import://hosts导入
                // The picked document comes back to onActivityResult under code 72; any MIME type
                // is allowed, and the content is checked there for hosts entries.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                IntentUtils.startIntentForResultSafely(this, intent, 72);
                return true;
            case R.id.app_host_search:
                // Search and add both use request code 70, which onActivityResult ignores; the
                // counts are refreshed by onResume when the user returns.
                startActivityForResult(new Intent(this, SearchHostsAct.class), 70);
                break;
            case R.id.app_rules_clear:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.app_rules_clear_hosts_warning)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes every row whose rt column is "30" from both the
                                // package-rule and rules tables, removing all hosts groups and
                                // their rules before the counts are recomputed.
                                BaseTable.deleteWhere(PackageRuleTable.tableName(), PackageRuleTable.rt.name(), "30");
                                BaseTable.deleteWhere(RulesTable.tableName(), RulesTable.rt.name(), "30");
                                dialog.dismiss();
                                refreshCounts();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.app_rules_add:
                startActivityForResult(new Intent(this, HostsAddAct.class), 70);
                break;
            default:
                break;
        }
        // Cases that break fall through to the superclass, while export and import return true
        // directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after initView, so the bound count fields exist; the remote check then throttles
        // itself to once an hour.
        refreshCounts();
        checkRemoteUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because just one permission is requested; the request
        // code is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionRequestState == 1) {
                permissionRequestState = 0;
                ToastUtils.showToast(this, "授权成功...");
                exportLocalHosts();//重新开启-导出hosts
            }
        }
    }

    private void exportLocalHosts() {
        new BackgroundTask<String>() {
            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            protected String doInBackground() throws Exception {
                List<AppInfo> ruleGroups = RuleManager.loadRuleGroupsByEnable(30, true);
                Set<String> hostRuleSet = new HashSet<>();
                // With no enabled type-30 groups the message is returned as the result and shown
                // as a toast instead of writing a file.
                if (ruleGroups.size() == 0) {
                    return getString(R.string.ad_rules_local_host_is_empty);
                }
                // 4096 << 6 is 262,144 characters of initial capacity, so large rule sets build
                // with fewer buffer resizes.
                StringBuilder builder = new StringBuilder(4096 << 6);
                try {
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    new Date();
                    String br = HostsConstants.LINE_BREAK;
                    builder.append("# AdHammer 替换成功 " + br + "# " + ruleGroups.get(0).updateTime + br);
                    builder.append(br + "127.0.0.1 localhost" + br + "::1 localhost" + br);
                    for (AppInfo ruleGroup : ruleGroups) {
                        if (ruleGroup.isEnable) {
                            builder.append("# " + ruleGroup.appName + "@" + ruleGroup.packageName);
                            builder.append(HostsConstants.LINE_BREAK);
                            for (AdRule rule : ruleGroup.rules) {
                                // Deduplication is on the raw rule text, so two lines differing
                                // only in spacing or a trailing comment are both written.
                                if (hostRuleSet.contains(rule.ad)) continue;
                                hostRuleSet.add(rule.ad);
                                builder.append(rule.ad);
                                builder.append(HostsConstants.LINE_BREAK);
                            }
                        }
                    }
                } catch (Exception e) {
                    return getString(R.string.ad_rules_local_host_save_fail, e.getMessage());
                }
                // Reached only when the text was built without an exception; an error returns the
                // formatted failure message before any save.
                StorageHelper.saveRulesToDownloads(HostsManagerAct.this, "hosts", builder.toString());
                return "";
            }

            @Override
            protected void onResult(String result) throws Exception {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showToast(HostsManagerAct.this, result);
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCounts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each root-only action creates its own RootCheckTask, so the check is repeated on
            // every tap rather than cached.
            case R.id.btn_reboot:
                // RootCheckTask never calls doInBackground(). Only onPostExecute receives the su
                // check result.
                new RootCheckTask(this, new AsyncLoader<Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return false;
                    }

                    @Override
                    public void onPostExecute(final Boolean rooted) {
                        if (rooted) {
                            new AlertDialog.Builder(HostsManagerAct.this)
                                    .setTitle(R.string.ad_rules_local_host_reboot_tile)
                                    .setMessage(getString(R.string.ad_rules_local_host_reboot_desc))
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Reboots only after the user confirms; cancelling
                                            // just closes the dialog.
                                            HostsFileManager.reboot();
                                        }
                                    })
                                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            ToastUtils.showToastRes(HostsManagerAct.this, R.string.ad_access_root_fail);
                        }
                    }
                }).execute();
                break;
            case R.id.btn_system_hosts:
                new RootCheckTask(this, new AsyncLoader<Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    public void onPostExecute(Boolean rooted) {
                        if (rooted) {
                            // When the pair reports empty its first text goes to tipView;
                            // otherwise a non-empty second text is shown as a toast, and the
                            // formatted root-failure message covers the remaining case.
                            LinePair linePair = HostsFileManager.readSystemHosts();
                            if (linePair.isEmpty()) {
                                binding.tipView.setText(linePair.firstText());
                            } else if (!TextUtils.isEmpty(linePair.secondText())) {
                                ToastUtils.showToast(HostsManagerAct.this, linePair.secondText());
                            } else {
                                ToastUtils.showToast(HostsManagerAct.this, getString(R.string.ad_access_root_fail_code, linePair.secondText()));
                            }
                        } else {
                            ToastUtils.showToastRes(HostsManagerAct.this, R.string.ad_access_root_fail);
                        }
                    }
                }).execute();
                break;
            case R.id.ll_system_less:
                // Asks for the opposite of the tracked state; systemLessEnabled changes only if
                // the installer reports success.
                toggleSystemLess(!systemLessEnabled);
                break;
            case R.id.btn_apply:
                new RootCheckTask(this, new AsyncLoader<Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return false;
                    }

                    @Override
                    public void onPostExecute(Boolean rooted) {
                        if (rooted) {
                            applyLocalHosts();
                        } else {
                            ToastUtils.showToastRes(HostsManagerAct.this, R.string.ad_access_root_fail);
                        }
                    }
                }).execute();
                break;
            case R.id.btn_git_hub:
                // Opens the built-in hosts source in the browser; it is the same URL that
                // saveHostRules parses through RuleParser.
                IntentUtils.openUrlInBrowser(this, "https://hosts.example/hosts");
                break;
            case R.id.btn_recovery:
                new RootCheckTask(this, new AsyncLoader<Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... params) {
                        return false;
                    }

                    @Override
                    public void onPostExecute(Boolean rooted) {
                        if (rooted) {
                            // The result map signals success by an empty "errMsg"; its "hosts"
                            // value is placed into the success message.
                            Map<String, String> result = HostsFileManager.restoreHosts(HostsManagerAct.this);
                            String errMsg = result.get("errMsg");
                            if (TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(HostsManagerAct.this, getString(R.string.ad_rules_local_host_recovery_success, result.get("hosts")));
                            } else {
                                ToastUtils.showToast(HostsManagerAct.this, errMsg);
                            }
                        } else {
                            ToastUtils.showToastRes(HostsManagerAct.this, R.string.ad_access_root_fail);
                        }
                    }
                }).execute();
                break;
            case R.id.tv_local_host_cnt:
            case R.id.ll_local_host_mng:
            case R.id.btn_manager:
                Bundle bundle = new Bundle();
                // Type key 2 opens HostsListAct for local hosts and 1, below, for third-party
                // sources; both go through the same activity.
                bundle.putInt("sp_host_mng_type_key", 2);
                IntentUtils.start(this, HostsListAct.class, bundle);
                break;
            case R.id.btn_third_party_manager:
            case R.id.ll_third_party_host:
                Bundle bundleT = new Bundle();
                bundleT.putInt("sp_host_mng_type_key", 1);
                IntentUtils.start(this, HostsListAct.class, bundleT);
                break;
            case R.id.btn_whitelist_manager:
            case R.id.ll_local_whitelist_host_mng:
                IntentUtils.startActivity(this, HostsWhitelistAct.class);
                break;
            case R.id.tv_web_server:
                IntentUtils.startActivity(this, WebServerAct.class);
                break;
        }
    }

    /**
     * Writes the enabled rules to the app-private file "hosts" and then lets
     * HostsFileManager.applyHosts install it; root has already been confirmed by the caller. The
     * result map carries "errMsg" on failure and may carry "hosts" and "systemless" values used in
     * onResult.
     */
    private void applyLocalHosts() {
        new BackgroundTask<Map<String, String>>() {
            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            protected Map<String, String> doInBackground() throws Exception {
                Map<String, String> result = new HashMap<>();
                List<AppInfo> ruleGroups = RuleManager.loadRuleGroupsByEnable(30, true);
                Set<String> hostRuleSet = new HashSet<>();
                if (ruleGroups.size() == 0) {
                    // An empty rule set ends here with an error map, so the private file is not
                    // rewritten.
                    result.put("errMsg", getString(R.string.ad_rules_local_host_is_empty));
                    return result;
                }
                // Type 31 holds the whitelist: the domain set filters exact matches and the rule
                // map filters pattern matches in matchesHostRule.
                Set<String> whitelist = WhitelistRules.loadDomains("com.ixbevan.star.wars.domains.whitelist", 31);
                hostRuleMap = WhitelistRules.loadRuleMap("com.ixbevan.star.wars.domains.whitelist",
                        31);
                // MODE_PRIVATE replaces any earlier file, so each apply starts from an empty file.
                FileOutputStream fOut = openFileOutput("hosts", Context.MODE_PRIVATE);
                try {
                    String br = HostsConstants.LINE_BREAK;
                    fOut.write(("# AdHammer 替换成功 " + br + "# " + "@" + DateUtils.nowString() + br).getBytes());
                    fOut.write((br + "127.0.0.1 localhost" + br + "::1 localhost" + br).getBytes());
                    for (AppInfo ruleGroup : ruleGroups) {
                        if (ruleGroup.isEnable) {
                            fOut.write(HostsConstants.LINE_BREAK_BYTES);
                            fOut.write(("# " + ruleGroup.appName).getBytes());
                            fOut.write(HostsConstants.LINE_BREAK_BYTES);
                            for (AdRule rule : ruleGroup.rules) {
                                String host = rule.ad;
                                // Lines starting with "#--" bypass whitelist and duplicate
                                // filtering and are written as they are, so they can appear more
                                // than once.
                                if (!StringUtils.startsWith(host, "#--")) {
                                    String[] hostParams = StringUtils.split(host, "#");
                                    if (hostParams.length == 2) {
                                        host = hostParams[0];
                                    }
                                    host = StringUtils.trim(host);
                                    if (!whitelist.contains(host)
                                            && !hostRuleSet.contains(host)) {
                                        if (hostRuleMap.size() > 0) {
                                            boolean contentIs = matchesHostRule(host);
                                            if (contentIs) continue;
                                        }
                                        hostRuleSet.add(host);
                                    } else {
                                        continue;
                                    }
                                }
                                // The original rule text, comment included, is what goes into the
                                // file; the trimmed host is used only for filtering.
                                fOut.write(rule.ad.getBytes());
                                fOut.write(HostsConstants.LINE_BREAK.getBytes());
                            }
                        }
                    }
                } catch (IOException e) {
                    result.put("errMsg", getString(R.string.ad_rules_local_host_save_fail, e.getMessage()));
                    return result;
                } finally {
                    try {
                        if (fOut != null) {
                            fOut.flush();
                            fOut.close();
                        }
                    } catch (Exception e) {
                        result.put("errMsg", getString(R.string.ad_rules_local_host_save_fail, e.getMessage()));
                        return result;
                    }
                }
                // Runs only after the file was written and closed, because applyHosts installs the
                // file just produced.
                return HostsFileManager.applyHosts(HostsManagerAct.this);
            }

            @Override
            protected void onResult(Map<String, String> result) throws Exception {
                String errMsg = result.get("errMsg");
                if (!TextUtils.isEmpty(errMsg)) {
                    // Running out of space, or a "systemless" flag in the result, also shows a
                    // dialog pointing to systemless mode before the failure toast.
                    if (StringUtils.contains(errMsg, "no space")
                            || StringUtils.isTrue(result.get("systemless"))) {
                        DialogFactory.create(HostsManagerAct.this)
                                .title(R.string.wu_kong_system_less)
                                .content(R.string.wu_kong_system_less_for_magisk)
                                .positiveText(R.string.btn_known)
                                .show();
                    }
                    ToastUtils.showToast(HostsManagerAct.this, getString(R.string.ad_rules_local_host_replace_fail, result.get("hosts") + "\n" + errMsg));
                } else {
                    ToastUtils.showToast(HostsManagerAct.this, getString(R.string.ad_rules_local_host_apply_success, result.get("hosts")));
                }
                // Progress is hidden only here, after the result, so it stays visible while both
                // writing and installing run.
                hideProgress();
            }
        }.execute();
    }

    /**
     * 开启关闭系统mode
     *
     * @param systemless 是否系统mode
     */
    private void toggleSystemLess(final boolean systemless) {
        // When no systemless installer is available the method returns silently, leaving the
        // checkbox and flag unchanged.
        SystemlessInstaller rootHelper = SystemlessModules.getInstaller();
        if (!rootHelper.isAvailable()) return;
        if (systemless) {
            // Flag and checkbox change only after the installer reports success, and a reboot
            // prompt follows only when the installer says it is needed.
            if (rootHelper.enable(this)) {
                systemLessEnabled = true;
                binding.autoClickCheckBox.setChecked(true);
                if (rootHelper.needsRebootAfterEnable()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.ad_rules_system_less_reboot_tile)
                            .setMessage(getString(R.string.ad_rules_system_less_reboot_desc))
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    HostsFileManager.reboot();
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                ToastUtils.showToastRes(HostsManagerAct.this, R.string.failure);
            }
        } else {
            // Mirrors the enable branch: on failure only a toast is shown and the tracked state
            // stays as it was.
            if (rootHelper.disable(this)) {
                systemLessEnabled = false;
                binding.autoClickCheckBox.setChecked(false);
                if (rootHelper.needsRebootAfterDisable()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.ad_rules_system_less_reboot_tile)
                            .setMessage(getString(R.string.ad_rules_system_less_reboot_desc))
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    HostsFileManager.reboot();
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                ToastUtils.showToastRes(HostsManagerAct.this, R.string.failure);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the document picker (code 72) is handled here; codes 70 and any cancelled result
        // fall through with no action.
        if (resultCode == RESULT_OK && requestCode == 72) {
            final Uri uri = data.getData();
            new BackgroundTask<String>() {
                @Override
                public void onError(Exception e) {
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showToast(HostsManagerAct.this, e.getMessage());
                    } else {
                        ToastUtils.showToastRes(HostsManagerAct.this, R.string.failure);
                    }
                    hideProgress();
                }

                @Override
                protected void onStart() {
                    showProgress();
                }

                @Override
                public void onFinish() {

                }

                @Override
                protected String doInBackground() throws Exception {
                    try {
                        // The whole document is read into memory; available() is only a sizing
                        // hint, and the loop ends when read returns 0 or -1.
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            int read;
                            byte[] buffer = new byte[1024];
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(inputStream.available());
                            try {
                                while ((read = inputStream.read(buffer)) > 0) {
                                    outputStream.write(buffer, 0, read);
                                }
                            } finally {
                                inputStream.close();
                            }
                            return outputStream.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any read failure is printed and turned into null, which onResult reports as
                    // a generic failure.
                    return null;
                }

                @Override
                protected void onResult(String result) throws Exception {
                    if (!TextUtils.isEmpty(result)) {
                        if (result.contains("127.0.0.1") || result.contains("::1")) {
                            importHostsText(result);
                        } else {
                            ToastUtils.showToastRes(HostsManagerAct.this, R.string.app_hosts_file_invalid);
                            hideProgress();
                        }
                    } else {
                        ToastUtils.showToastRes(HostsManagerAct.this, R.string.failure);
                        hideProgress();
                    }
                }
            }.execute();
        }
    }

    /**
     * 从 hosts 文本中导入规则
     */
    public void importHostsText(final String hostsText) {
        new BackgroundTask<Integer>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Exception e) {
                hideProgress();
            }

            @Override
            protected Integer doInBackground() throws Exception {
                // CRLF is normalised to LF first so Windows files split into the same lines as
                // Unix files.
                String[] array = hostsText.contains("\r\n") ? hostsText.replace("\r\n", "\n").split("\n") : hostsText.split("\n");
                final List<AdRule> rules = new ArrayList<>();
                // Imported lines always go into one fixed default group, created enabled and saved
                // before any of its rules.
                AppInfo ruleGroup = RuleManager.findRuleGroup("com.ixbevan.star.wars.hosts", 30);
                if (ruleGroup == null) {
                    ruleGroup = new AppInfo();
                    ruleGroup.packageName = "com.ixbevan.star.wars.hosts";
                    ruleGroup.appName = "默认 hosts 分类";
                    ruleGroup.ruleType = 30;
                    ruleGroup.isEnable = true;
                    RuleManager.saveRuleGroup(ruleGroup);
                }
                for (String s : array) {
                    // Blank lines, "#" comments and any line containing "localhost" are dropped.
                    // Other lines are stored as they are, without trimming.
                    if (!TextUtils.isEmpty(s.trim()) && !s.startsWith("#") && !s.contains("localhost")) {
                        AdRule adRule = new AdRule();
                        adRule.pkg = "com.ixbevan.star.wars.hosts";
                        adRule.name = "默认 hosts 分类";
                        adRule.ruleType = 30;
                        adRule.ad = s;
                        adRule.isEnable = true;
                        rules.add(adRule);
                    }
                }
                if (rules.size() > 0) {
                    DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                        @Override
                        public Boolean run() {
                            for (AdRule adRule : rules) {
                                RuleRepository.saveAdRuleWithKey(adRule);
                            }
                            return true;
                        }
                    });
                }
                return rules.size();
            }

            @Override
            protected void onResult(Integer integer) throws Exception {
                hideProgress();
                ToastUtils.showToast(HostsManagerAct.this, getString(R.string.wu_kong_host_source_success, integer));
                refreshCounts();
            }
        }.execute();
    }

    public boolean matchesHostRule(String host) {
        host = StringUtils.trim(StringUtils.removeStart(host, "127.0.0.1"));
        Set<WhitelistRule> hostRules = hostRuleMap.get(host);
        if (hostRules == null) {
            List<String> hosts = splitDomainSuffixes(host);
            int count = hosts.size();
            if (count > 0) {
                for (int i = count - 1; i >= 0; --i) {
                    String h = hosts.get(i);
                    hostRules = hostRuleMap.get(h);
                    if (hostRules != null) {
                        break;
                    }
                }
            }
        }
        if (hostRules != null && hostRules.size() > 0) {
            for (WhitelistRule rule : hostRules) {
                if (rule.matches(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lists domain suffixes from longest to shortest, never the bare last label, and considers at
     * most the last five labels. For "a.b.c.d.e.f", suffixesCount is 5 and start runs from 1 to 4,
     * giving "b.c.d.e.f", "c.d.e.f", "d.e.f", "e.f". Hosts with two labels or fewer come back
     * unchanged as a single entry.
     */
    private List<String> splitDomainSuffixes(String full) {
        List<String> result = new ArrayList<>();
        String[] nodes = full.split("\\.");
        int length = nodes.length;
        if (length > 2) {
            final int suffixesCount = Math.min(length, 5);
            for (int i = 0; i < suffixesCount - 1; i++) {
                int start = length - suffixesCount + i;
                StringBuilder hostBuilder = new StringBuilder(nodes[start]);
                while (++start < length) {
                    hostBuilder.append(".").append(nodes[start]);
                }
                result.add(hostBuilder.toString());
            }
        } else {
            result.add(full);
        }
        return result;
    }

    /**
     * Stores one downloaded source and returns how many hosts it counted. The built-in source is
     * parsed into grouped HostRules and handed to RuleManager.updateAdRulesFromServer, with the
     * sum of every rule's host list as the count. Other sources are stored line by line under a
     * group keyed by their URL.
     */
    private int saveHostRules(final String content, final String source) {
        String hostsText = content;
        if (content.contains("\r\n")) {
            hostsText = content.replace("\r\n", "\n");
        }
        String[] hostsList = hostsText.split("\n");

        if (StringUtils.equals(source, "https://hosts.example/hosts")) {
            me.app.skip.model.RulesResponse data = RuleParser.parseRules(hostsList);
            RuleManager.updateAdRulesFromServer(this, data, true, 2);
            List<HostRule> hostRules = data.rules;
            if (hostRules != null) {
                int totalCount = 0;
                for (HostRule rule : hostRules) {
                    List<String> hosts = rule.hosts;
                    if (hosts != null) {
                        totalCount += hosts.size();
                    }
                }
                return totalCount;
            }
            // A parse result with no rule list counts as 0.
            return 0;
        } else {
            List<AdRule> rules = new ArrayList<>();
            AppInfo ruleGroup = RuleManager.findRuleGroup(source, 30);
            if (ruleGroup == null) {
                ruleGroup = new AppInfo();
                ruleGroup.packageName = source;
                ruleGroup.appName = source;
                ruleGroup.ruleType = 30;
                ruleGroup.isEnable = true;
            }
            // The group's updateTime is stamped now and saved even when the body yields no lines;
            // checkRemoteUpdates compares this time with the server's Last-Modified.
            ruleGroup.updateTime = new Date();
            RuleManager.saveRuleGroup(ruleGroup);
            for (String hosts : hostsList) {
                // Unlike importHostsText, localhost lines are kept here; only blank lines and
                // lines starting with "#" are dropped.
                if (!TextUtils.isEmpty(hosts.trim()) && !hosts.startsWith("#")) {
                    AdRule adRule = new AdRule();
                    adRule.pkg = source;
                    adRule.name = source;
                    adRule.ruleType = 30;
                    adRule.ad = hosts;
                    adRule.isEnable = true;
                    rules.add(adRule);
                }
            }
            if (rules.size() > 0) {
                // replaceAdRules runs in one explicit transaction, ended in finally so a failure
                // rolls it back instead of leaving it open.
                DbManager.getDatabase().beginTransaction();
                try {
                    RuleRepository.replaceAdRules(rules);
                    DbManager.getDatabase().setTransactionSuccessful();
                } finally {
                    DbManager.getDatabase().endTransaction();
                }
            }
            return rules.size();
        }
    }

    /**
     * Throttled to once per hour (3,600,000 ms): with the last check at 10:00 and now 10:59 it
     * returns at once. The new timestamp is stored before the network work, so a failed check also
     * waits an hour.
     */
    public void checkRemoteUpdates() {
        final long lastUpdate = PrefStore.getLong("host_update_time", 0L);
        final long now = System.currentTimeMillis();
        if (now - lastUpdate < 3600000) return;
        PrefStore.putLong("host_update_time", System.currentTimeMillis());
        new BackgroundTask<List<AppInfo>>() {
            @Override
            public void onFinish() {
                if (ptrLayout != null && ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                }
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected List<AppInfo> doInBackground() throws Exception {
                AppInfo ruleFromRemote = new AppInfo();
                ruleFromRemote.packageName = "https://hosts.example/hosts";
                ruleFromRemote.appName = "https://hosts.example/hosts";
                ruleFromRemote.ruleType = 30;
                // The built-in source gets the first hosts group's time, or the last check time
                // when no group exists.
                AppInfo ruleGroup = RuleManager.findFirstHostsGroup();
                if (ruleGroup != null) {
                    ruleFromRemote.updateTime = ruleGroup.updateTime;
                } else {
                    ruleFromRemote.updateTime = new Date(lastUpdate);
                }
                List<AppInfo> remoteHttpRules = RuleManager.loadHttpRuleGroups(30);
                remoteHttpRules.add(ruleFromRemote);
                List<AppInfo> remoteUpdateRules = new ArrayList<>();
                for (final AppInfo remoteInfo : remoteHttpRules) {
                    // Only sources whose key starts with "http" are checked, and the built-in
                    // source is passed over here; it is refreshed only by a manual pull.
                    if (!StringUtils.startsWithIgnoreCase(remoteInfo.packageName, "http")) continue;
                    if (StringUtils.equalsIgnoreCase("https://hosts.example/hosts", remoteInfo.packageName)) continue;
                    Date updateTime = remoteInfo.updateTime;
                    ZonedDateTime remoteModifiedTime = getRemoteLastModified(remoteInfo.packageName);
                    // Without a Last-Modified value a source is stale once its local copy is over
                    // a week old; with one it is stale when the local copy is older than the
                    // server's. A source with no updateTime is always queued.
                    if (remoteModifiedTime == null) {
                        final ZonedDateTime weekAgo = ZonedDateTime.now().minus(1, ChronoUnit.WEEKS);
                        if (updateTime != null && updateTime.getTime() > weekAgo.toInstant().toEpochMilli()) {
                            continue;
                        }
                    } else {
                        if (updateTime != null && updateTime.getTime() >= remoteModifiedTime.toInstant().toEpochMilli()) {
                            continue;
                        }
                    }
                    remoteUpdateRules.add(remoteInfo);
                }
                return remoteUpdateRules;
            }

            @Override
            protected void onResult(List<AppInfo> appInfos) throws Exception {
                // Stale sources are queued and fetched at once with needUpdate false, which drains
                // the queue.
                if (appInfos.size() > 0) {
                    remoteSources.clear();
                    remoteSources.addAll(appInfos);
                    updateRemoteHosts(false);
                }
            }
        }.execute();
    }

    /**
     * Returns the server's last-modified time in UTC, or null when it is missing or cannot be
     * read.
     */
    private ZonedDateTime getRemoteLastModified(String urlStr) {
        // Supported URLs use RemoteHostsSource's own Last-Modified lookup. A malformed URL there
        // gives null rather than falling through to the plain connection.
        if (RemoteHostsSource.isSupported(urlStr)) {
            try {
                return RemoteHostsSource.from(urlStr).getLastModified();
            } catch (MalformedURLException e) {
                return null;
            }
        }
        URLConnection urlConnection = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(15 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            // getLastModified gives 0 when the header is absent, and dividing by 1000 keeps whole
            // seconds, so milliseconds are dropped before the comparison in checkRemoteUpdates.
            long lastModified = urlConnection.getLastModified() / 1000;
            if (lastModified != 0L) {
                return ZonedDateTime.of(LocalDateTime.ofEpochSecond(lastModified, 0,
                        ZoneOffset.UTC), ZoneOffset.UTC);
            }
        } catch (Exception e) {

        } finally {
            // Only HTTP connections are disconnected; a failure at any step above is swallowed and
            // ends in null.
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }
        return null;
    }

    /**
     * Downloads each chosen source and stores it through saveHostRules, then recounts. With
     * needUpdate true it fetches the built-in source first and then every stored HTTP group; with
     * false it takes and clears remoteSources.
     */
    public void updateRemoteHosts(final boolean needUpdate) {
        new BackgroundTask<Boolean>() {
            @Override
            public void onFinish() {
                if (ptrLayout != null && ptrLayout.isRefreshing()) {
                    ptrLayout.refreshComplete();
                }
                // Runs after every refresh, so the "latest" toast appears even when some downloads
                // were skipped.
                ToastUtils.showToastRes(HostsManagerAct.this, R.string.ad_rules_is_latest);
            }

            @Override
            protected void onStart() {

            }

            @Override
            public void onProgressUpdate(Long... values) {
                Long current = null;
                if (values != null && values.length > 0) {
                    current = values[0];
                }
                if (current != null) {
                    // Shows which source is in progress, numbered from 1 in the order they are
                    // fetched.
                    binding.titleView.setText(getString(R.string.wu_kong_host_update, current));
                }
            }

            @Override
            protected Boolean doInBackground() throws Exception {
                List<AppInfo> remoteHostSources = new ArrayList<>();
                if (needUpdate) {
                    AppInfo ruleFromRemote = new AppInfo();
                    ruleFromRemote.packageName = "https://hosts.example/hosts";
                    ruleFromRemote.appName = "https://hosts.example/hosts";
                    ruleFromRemote.ruleType = 30;
                    remoteHostSources.add(ruleFromRemote);
                    List<AppInfo> remoteHttpRules = RuleManager.loadHttpRuleGroups(30);
                    remoteHostSources.addAll(remoteHttpRules);
                } else if (remoteSources.size() > 0) {
                    remoteHostSources.addAll(remoteSources);
                    remoteSources.clear();
                }
                int index = 1;
                for (AppInfo remoteAppInfo : remoteHostSources) {
                    publishProgress((long) index++);
                    String url = remoteAppInfo.packageName;
                    HttpResponse<ResponseBody> resp = ApiClient.fetchRaw(url);
                    // A failed request, missing body or empty body skips only that source; the
                    // loop continues with the next.
                    if (resp == null || !resp.isSuccessful()) {
                        continue;
                    }
                    ResponseBody body = resp.body();
                    if (body == null) {
                        continue;
                    }
                    String bodyStr = body.string();
                    if (TextUtils.isEmpty(bodyStr)) {
                        continue;
                    }
                    //开始解析规则
                    saveHostRules(bodyStr, url);
                }
                // Recounts once after all sources so the preference counts read in onResult cover
                // every download.
                RuleManager.countLocalHostRules();
                return true;
            }

            @Override
            protected void onResult(Boolean r) throws Exception {
                enableCount.set(PrefStore.getInt("local_host_enable_count", 0));
                totalCount.set(enableCount.get() + PrefStore.getInt("local_host_disable_count", 0));
                binding.titleView.setText(getString(R.string.wu_kong_host_record, totalCount.get(), enableCount.get()));
            }
        }.execute();
    }

    /**
     * Recounts on a background thread and then shows the counts on the main thread, for example
     * 120 enabled and 30 disabled giving a total of 150 in the title.
     */
    private void refreshCounts() {
        new BackgroundTask<Boolean>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                RuleManager.countLocalHostRules();
                enableCount.set(PrefStore.getInt("sp_proxy_dns_rule_enable_count", 0));
                totalCount.set(enableCount.get() + PrefStore.getInt("sp_proxy_dns_rule_disable_count", 0));
                return true;
            }

            @Override
            protected void onResult(Boolean r) throws Exception {
                enableCount.set(PrefStore.getInt("local_host_enable_count", 0));
                totalCount.set(enableCount.get() + PrefStore.getInt("local_host_disable_count", 0));
                binding.titleView.setText(getString(R.string.wu_kong_host_record, totalCount.get(), enableCount.get()));
            }
        }.execute();
    }

    /**
     * Checks for su access on the AsyncTask worker thread and hands the result to the callback's
     * onPostExecute on the main thread.
     */
    public static class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * A weak reference keeps a pending check from holding on to a closed activity.
         */
        private WeakReference<Activity> activityRef;
        private AsyncLoader<Void, Boolean> callback;

        public RootCheckTask(Activity activity, AsyncLoader<Void, Boolean> callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return RootShell.SuCheck.isAvailable();
        }

        @Override
        protected void onPostExecute(Boolean rooted) {
            Activity activity = activityRef.get();
            // The callback is skipped once the activity is gone or finishing, so its dialogs and
            // toasts never target a dead window.
            if (activity != null && !activity.isFinishing()) {
                callback.onPostExecute(rooted);
            }
        }
    }
}
