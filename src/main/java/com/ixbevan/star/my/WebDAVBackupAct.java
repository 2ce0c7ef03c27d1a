/*
 * Lists, creates, deletes and restores rule backups kept on a WebDAV server. RuleConfigLoader
 * gathers the current rules. MyRulesParser exports them to a zip, using a password from
 * RulesPaths, and the zip is uploaded into a fixed subfolder under the configured parent
 * directory. The listing of that subfolder fills the list, newest name first. Restoring downloads
 * the chosen zip into the app files directory and parses it against the installed packages;
 * showImportDialog then lets the user pick categories, and importSelectedRules passes them to
 * RuleConfigLoader.applyConfig. One WebDavConfig instance is loaded in initView, edited in place
 * by the settings dialog and read by each network task.
 */
package com.ixbevan.star.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.assistant.utils.RuleConfigLoader;
import com.lorrivex.sunflower.none.ui.AA;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.DateUtils;
import prefs.PrefStore;
import app.toast.ToastUtils;

import app.binding.ActWebDavBackupBinding;
import user.account.UserManager;

import davclient.BackupFileInfo;
import davclient.WebDavClient;

import davimpl.WebDavClientImpl;

import dialogs.ListDialog;

import display.DisplayUtils;

import app.common.AdBlockEngine;
import app.common.DialogFactory;
import app.util.FileUtil;

import ifw.IfwHelper;

import listitem.BackupItem;

import me.app.skip.utils.MyDownloadUtils;
import me.app.skip.utils.SystemUtils;
import me.app.xad.RefreshListActivity;
import me.app.xad.subscribe.ui.MyRulesParser;
import me.app.xp.ad.hammer.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.header.MaterialHeader;

import rules.PackageLists;
import rules.RulesBundle;
import rules.RulesPaths;
import rules.CacheFiles;

import strings.StringUtils;

import task.BackgroundTask;

import theme.ThemeUtils;

import webdav.WebDavHelper;

import webdavcfg.WebDavConfig;

/**
 * Screen listing remote backups as BackupItem rows with single selection. Backup, restore and
 * settings are driven from onClick, and a long press deletes a backup.
 */
public class WebDAVBackupAct extends RefreshListActivity<BackupItem> implements View.OnClickListener {

    ActWebDavBackupBinding binding;
    /**
     * Written on the background thread in onRefresh and read in that task's onResult to fill the
     * record count text.
     */
    int ruleCount = 0;
    /**
     * Replaced by the stored config in initView. The settings dialog then mutates this same
     * instance, so later tasks see new values without reloading.
     */
    WebDavConfig webDavConfig = new WebDavConfig();
    /**
     * Point at the views of the most recently opened settings dialog and stay null until it is
     * first shown. The save listener reads them when pressed.
     */
    EditText etUrl;
    EditText etParentDir;
    EditText etAccount;
    EditText etPassword;
    PtrFrameLayout ptrFrame;
    /**
     * Set by onItemClick and null until the first tap. Restore refuses to run while it is null.
     */
    private BackupItem selectedItem;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.web_dav_backup_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_web_dav_backup);
        // The config must be loaded before binding so the bound views show the stored server
        // values.
        webDavConfig = WebDavHelper.loadConfig(this);
        binding.setConfig(webDavConfig);
        binding.tvBackup.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
        binding.tvRecovery.setOnClickListener(this);
        binding.recyclerView.setOnClickListener(this);
        findViewById(R.id.web_dav_config).setOnClickListener(this);

        ptrFrame = (PtrFrameLayout) findViewById(R.id.material_style_ptr_frame);

        // The pull-to-refresh header takes the theme accent color. The -1/-2 layout params are
        // MATCH_PARENT width and WRAP_CONTENT height.
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = {ThemeUtils.getColor(this, R.attr.colorAccent)};

        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils.dp2px(15.0F), 0, DisplayUtils.dp2px(10.0F));
        header.setPtrFrameLayout(ptrFrame);
        // Closing the header after a refresh animates over 1500 ms.
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // Allows a new pull to start while the header is still returning.
        ptrFrame.setEnabledNextPtrAtOnce(true);
        // A pull gesture calls onRefresh, whose onFinish calls refreshComplete to end the header.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Bound to the thread calling onRefresh, so the delayed showProgress and its removal both
        // run on that looper.
        Handler handler = new Handler();
        new BackgroundTask<List<BackupFileInfo>>() {
            @Override
            protected void onStart() {
                // The refreshing flag stays set until onFinish resets it.
                refreshing = true;
                // The progress indicator only appears if the work takes longer than 500 ms. Quick
                // refreshes never flash it because the pending callback is removed on success and
                // in onFinish.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                    }
                }, 500);
            }

            @Override
            protected List<BackupFileInfo> doInBackground() throws Exception {
                // Reset on each run so repeated refreshes do not add onto the previous total.
                ruleCount = 0;
                // Eleven categories are summed and any null collection counts as zero. For
                // example, 3 autoSkip entries, null rules and 5 dirs give 8.
                RulesBundle config = RuleConfigLoader.buildConfig(true, true, false);
                if (config.autoSkip != null) {
                    ruleCount += config.autoSkip.size();
                }
                if (config.whiteRules != null) {
                    ruleCount += config.whiteRules.size();
                }
                if (config.rules != null) {
                    ruleCount += config.rules.size();
                }
                if (config.dirs != null) {
                    ruleCount += config.dirs.size();
                }
                if (config.sysHosts != null) {
                    ruleCount += config.sysHosts.size();
                }
                if (config.shaHosts != null) {
                    ruleCount += config.shaHosts.size();
                }

                if (config.wuKongBlockViews != null) {
                    ruleCount += config.wuKongBlockViews.size();
                }
                if (config.wuKongBlockComponents != null) {
                    ruleCount += config.wuKongBlockComponents.size();
                }

                if (config.wuKongBlockUrls != null) {
                    ruleCount += config.wuKongBlockUrls.size();
                }
                if (config.wuKongReplaces != null) {
                    ruleCount += config.wuKongReplaces.size();
                }
                if (config.wuKongRules != null) {
                    ruleCount += config.wuKongRules.size();
                }

                List<BackupFileInfo> list = new ArrayList<>();
                // Without a complete config no server call is made; the empty list then hides the
                // recycler view in onResult.
                if (webDavConfig.isConfigured()) {
                    final WebDavClient client = new WebDavClientImpl();

                    client.setCredentials(webDavConfig.account, webDavConfig.password);

                    // The parent directory is created when missing. An empty joined path skips
                    // that check and the backups folder is joined onto it directly.
                    String parentDir = WebDavHelper.joinPath(webDavConfig.getServerUrl(), webDavConfig.parentDir);
                    if (!TextUtils.isEmpty(parentDir) && !client.exists(parentDir)) {
                        client.createDirectory(parentDir);
                    }

                    // A freshly created backups folder has nothing to list, so the list stays
                    // empty in that branch.
                    String backupsDir = WebDavHelper.joinPath(parentDir, "AdHammer");
                    if (!client.exists(backupsDir)) {
                        client.createDirectory(backupsDir);
                    } else {
                        list.addAll(client.list(backupsDir));
                    }
                    // newest backups first
                    Collections.sort(list, new Comparator<BackupFileInfo>() {
                        @Override
                        public int compare(BackupFileInfo o1, BackupFileInfo o2) {
                            // Arguments are swapped to sort descending by name. Backup names carry
                            // a fixed-width yyyyMMddHHmmss stamp after the same prefix, so a name
                            // ending in 093000 comes before one ending in 085959.
                            return StringUtils.compare(o2.getName(), o1.getName());
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onResult(List<BackupFileInfo> backupFileInfos) throws Exception {
                // Cancels the pending delayed progress before touching the views.
                handler.removeCallbacksAndMessages(null);
                binding.tvRecordCount.setText(getString(R.string.rules_local_record_0, ruleCount));
                showBackupList(backupFileInfos);
                // An empty result hides the list entirely rather than showing an empty view.
                if (backupFileInfos.size() > 0) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Cancels the delayed progress again, ends the pull header if it is still spinning
                // and clears the flag set in onStart.
                handler.removeCallbacksAndMessages(null);
                if (ptrFrame != null && ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                hideProgress();
                refreshing = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemClick(View v, BackupItem item) {
        // Keeps one selection: every row's flag is set, true only for the tapped instance,
        // compared by identity.
        this.selectedItem = item;
        for (BackupItem backup : adapter.getDataList()) {
            backup.selected.set(backup == item);
        }
    }

    @Override
    public boolean onItemLongClick(View v, final BackupItem item) {
        // A long press asks for confirmation; OK starts the remote delete, which also dismisses
        // this dialog on success.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.ad_item_name_delete, item.name))
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBackup(WebDAVBackupAct.this, dialog, webDavConfig, item);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
        // Returns true to report the long press as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_help:
                IntentUtils.openUrlWithChooser(this, "https://help.example/webdav.html");
                break;
            case R.id.tv_recovery:
                // Restore works on the last tapped row; with none tapped it only shows a hint.
                BackupItem item = selectedItem;
                if (item == null) {
                    ToastUtils.showToastRes(this, R.string.webdav_select_the_data_to_restore);
                } else {
                    loadRemoteRules(webDavConfig, item.name);
                }
                break;
            case R.id.web_dav_config:
                // The settings dialog ignores back presses and outside touches, so it closes only
                // through Save or Cancel.
                ListDialog listDialog = DialogFactory.create(this)
                        .setTitle(R.string.web_dav_cfg_title)
                        .setContentView(R.layout.dailog_web_dav_config, true)
                        .setPositiveButton(R.string.save)
                        .setNegativeButton(R.string.btn_cancel)
                        .setPositiveListener(new ListDialog.Callback() {
                            @Override
                            public void onClick(ListDialog dialog, View view) {
                                // Fields are checked in order URL, account, password. The first
                                // invalid one shows a toast and returns, leaving the dialog open
                                // for correction.
                                String url = etUrl.getText().toString();
                                if (!SystemUtils.isHttpUrl(url)) {
                                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.web_dav_server_address_invalid);
                                    return;
                                }

                                String account = etAccount.getText().toString();

                                if (StringUtils.isEmpty(account)) {
                                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.web_dav_account_invalid);
                                    return;
                                }
                                // Unlike the other fields, an empty parent directory is accepted.
                                String parentDir = etParentDir.getText().toString();
                                if (TextUtils.isEmpty(parentDir)) {
                                    parentDir = "";
                                }
                                String password = etPassword.getText().toString();
                                if (StringUtils.isEmpty(password)) {
                                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.web_dav_password_invalid);
                                    return;
                                }
                                // Writes into the activity's shared instance, then persists it and
                                // rebinds, so the screen and later tasks both use the new values.
                                WebDavConfig webDavConfig = WebDAVBackupAct.this.webDavConfig;
                                webDavConfig.url = url;
                                webDavConfig.parentDir = parentDir;
                                webDavConfig.account = account;
                                webDavConfig.password = password;

                                WebDavHelper.saveConfig(WebDAVBackupAct.this, webDavConfig);

                                binding.setConfig(WebDAVBackupAct.this.webDavConfig);

                                dialog.dismiss();
                            }

                        }).setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setNegativeListener(new ListDialog.Callback() {
                            @Override
                            public void onClick(ListDialog dialog, View itemResult) {
                                dialog.dismiss();
                            }
                        }).build();
                // The edit fields are looked up only after show and then filled from the current
                // config; the save listener reads them later through the activity fields.
                listDialog.show();

                etUrl = listDialog.findViewById(R.id.et_url);
                etParentDir = listDialog.findViewById(R.id.et_parent_dir);
                etAccount = listDialog.findViewById(R.id.et_account);
                etPassword = listDialog.findViewById(R.id.et_password);

                etUrl.setText(webDavConfig.url);
                etParentDir.setText(webDavConfig.parentDir);
                etAccount.setText(webDavConfig.account);
                etPassword.setText(webDavConfig.password);
                break;
            case R.id.tv_backup:
                // A backup is attempted only with a complete config; otherwise a toast explains
                // what is missing.
                if (webDavConfig.isConfigured()) {
                    backupToWebDav();
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.webdav_configuration_missing);
                }
                break;
        }
    }

    /**
     * Exports a fresh rules snapshot to a local zip, uploads it and removes the local copy. The
     * result string encodes three outcomes: the file name on success, an empty string on a failed
     * upload, or the DATA_IS_EMPTY marker when there was nothing to back up.
     */
    private void backupToWebDav() {
        new BackgroundTask<String>() {

            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            protected String doInBackground() throws Exception {
                File cacheFile = CacheFiles.getCacheFile(WebDAVBackupAct.this, "web_dav_rules");
                // Clears the web_dav_rules cache entry left by an earlier run before exporting.
                MyDownloadUtils.deleteRecursively(cacheFile);

                // A fresh snapshot, so rule changes made since the last refresh are backed up too.
                RulesBundle config = RuleConfigLoader.buildConfig(true, true, false);

                if (config != null && config.hasContent()) {
                    // The name is the app name, an underscore, a 14-digit yyyyMMddHHmmss stamp and
                    // the _ys8.zip suffix. showBackupList's today highlight matches on the start
                    // of this name.
                    String fileName = getString(R.string.app_name) + "_" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + "_ys8.zip";
                    File dataZipFile = new File(getFilesDir(), fileName);
                    // The returned File replaces the planned one, and later steps use the returned
                    // path.
                    dataZipFile = MyRulesParser.exportRulesBundle(WebDAVBackupAct.this, dataZipFile, RulesPaths.getPassword(WebDAVBackupAct.this), config);

                    // Uploads into the same fixed backups subfolder that the listing reads,
                    // keeping the local file name as the remote name.
                    boolean upload = WebDavHelper.upload(WebDAVBackupAct.this,
                            dataZipFile.getAbsolutePath(),
                            "AdHammer",
                            fileName,
                            "application/zip");

                    // The local zip is deleted once upload returns, whether it reported success or
                    // not.
                    dataZipFile.delete();

                    if (upload) {
                        return fileName;
                    } else {
                        return "";
                    }
                } else {
                    return "DATA_IS_EMPTY";
                }

            }

            @Override
            protected void onResult(String fileName) throws Exception {
                // The marker is checked before the empty test, because a non-empty marker would
                // otherwise be taken for a file name.
                if (StringUtils.equals("DATA_IS_EMPTY", fileName)) {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.rule_is_empty);
                } else if (TextUtils.isEmpty(fileName)) {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.failure);
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.webdav_backup_data_success);
                    // Only a successful upload reloads the remote list so the new backup appears.
                    refreshBackupList(WebDAVBackupAct.this);
                }
            }


            @Override
            public void onError(Exception e) {
                // Shows the exception's own message when it has one, otherwise a generic failure
                // text.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(WebDAVBackupAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.failure);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }.execute();
    }

    /**
     * Deletes one remote backup file and, on success, removes its row and closes the confirmation
     * dialog. Both an incomplete config and a missing remote file are raised as exceptions whose
     * messages onError shows.
     */
    private void deleteRemoteBackup(final DialogInterface dialogInterface, final WebDavConfig config, final BackupItem item) {
        String fileName = item.name;

        // The path comes from the config argument, while the credentials below come from the
        // activity field. onItemLongClick passes that same field for both.
        final String remotePath = WebDavHelper.buildRemotePath(config, "AdHammer", fileName);
        // Progress is shown before the task starts and hidden in onFinish.
        showProgress();
        new BackgroundTask<Boolean>() {

            @Override
            protected Boolean doInBackground() throws Exception {
                boolean res = false;
                if (!webDavConfig.isConfigured()) {
                    throw new Exception(getString(R.string.webdav_configuration_missing));
                }

                final WebDavClient client = new WebDavClientImpl();
                client.setCredentials(webDavConfig.account, webDavConfig.password);
                // doInBackground returns only true; every other outcome leaves through an
                // exception.
                if (client.exists(remotePath)) {
                    client.delete(remotePath);
                    res = true;
                } else {
                    throw new SecurityException(getString(R.string.webdav_data_url_not_exist, remotePath));
                }
                return res;

            }

            @Override
            protected void onResult(Boolean exists) throws Exception {
                // Removes just the matching row from the adapter instead of reloading the whole
                // listing.
                if (exists != null && exists) {
                    adapter.removeItem(item);
                    dialogInterface.dismiss();
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.rule_is_empty);
                }
            }

            @Override
            public void onError(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(WebDAVBackupAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.failure);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }.execute();
    }

    /**
     * Downloads the named backup and parses it into a RulesBundle for showImportDialog. It also
     * deletes earlier downloaded backups and their extracted folders so only the current one stays
     * in the files directory.
     */
    private void loadRemoteRules(final WebDavConfig config, final String fileName) {
        final String remotePath = WebDavHelper.buildRemotePath(config, "AdHammer", fileName);
        showProgress();
        new BackgroundTask<RulesBundle>() {

            @Override
            protected RulesBundle doInBackground() throws Exception {

                if (!webDavConfig.isConfigured()) {
                    throw new Exception(getString(R.string.webdav_configuration_missing));
                }

                final WebDavClient client = new WebDavClientImpl();
                client.setCredentials(webDavConfig.account, webDavConfig.password);
                if (client.exists(remotePath)) {
                    // The local copy is stored as web_dav_ plus the remote name, directly in the
                    // app files directory.
                    File dataZipFile = new File(getFilesDir(), "web_dav_" + fileName);
                    // The resolved file must sit directly in the files directory. A name such as
                    // a/b.zip resolves to a web_dav_a subfolder and is refused before anything is
                    // written.
                    if (!isDirectChildOf(getFilesDir(), dataZipFile)) {
                        throw new IOException("Invalid backup file name: " + fileName);
                    }
                    // Copies the remote stream to disk; both streams are closed, also on failure.
                    FileUtil.copyStreamToFile(client.get(remotePath), dataZipFile.getAbsolutePath());

                    // remove earlier downloaded backups and their extracted folders
                    File externalFilesDir = getFilesDir();
                    List<File> subFiles = new ArrayList<>();
                    for (File file : externalFilesDir.listFiles()) {
                        String filename = file.getName();
                        // Keeps the files starting with web_dav_ and ending in .zip, except those
                        // containing the current name. After downloading a.zip, web_dav_b.zip is
                        // removed but web_dav_a.zip stays.
                        if (!StringUtils.contains(filename, "web_dav_" + fileName) && StringUtils.startsWith(filename, "web_dav_") && StringUtils.endsWith(filename, ".zip")) {
                            subFiles.add(file);
                        }
                    }
                    for (File file : subFiles) {
                        if (file.isFile()) {
                            file.delete();
                        }
                        // The folder with the same name minus .zip, such as web_dav_b, is deleted
                        // as well.
                        String removeSuffix = StringUtils.removeSuffix(file.toString(), ".zip");
                        File dir = new File(removeSuffix);
                        if (dir.exists()) {
                            MyDownloadUtils.deleteRecursively(dir);
                            dir.delete();
                        }
                    }
                    final PackageManager pm = getPackageManager();
                    // Installed apps minus those in PackageLists.excludedPackages form the package
                    // set the parser matches rules against.
                    List<ApplicationInfo> apps = PackageUtils.getInstalledApps(WebDAVBackupAct.this);

                    Set<String> allPkgNames = new HashSet<>();
                    for (ApplicationInfo ai : apps) {
                        if (PackageLists.excludedPackages.contains(ai.packageName)) {
                            continue;
                        }
                        allPkgNames.add(ai.packageName);
                    }
                    // The extraction folder name drops .zip, so web_dav_a.zip extracts to
                    // web_dav_a, which the cleanup above removes on the next restore of another
                    // file.
                    String dirName = StringUtils.removeSuffix("web_dav_" + fileName, ".zip");
                    RulesBundle remoteImportBundle = MyRulesParser.buildRulesBundle(WebDAVBackupAct.this, dirName, allPkgNames, dataZipFile, false);
                    return remoteImportBundle;
                } else {
                    throw new SecurityException(getString(R.string.webdav_data_url_not_exist, remotePath));
                }
            }

            @Override
            protected void onResult(RulesBundle importBundle) throws Exception {
                // A null or content-free bundle only shows the empty-rules toast; no dialog opens.
                if (importBundle != null && importBundle.hasContent()) {
                    WebDAVBackupAct.showImportDialog(WebDAVBackupAct.this, importBundle);
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.rule_is_empty);
                }
            }

            @Override
            public void onError(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(WebDAVBackupAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(WebDAVBackupAct.this, R.string.failure);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }.execute();
    }

    /**
     * Repeats the remote listing and sorting of onRefresh, without counting local rules or the
     * delayed progress indicator. It is used to reload after a successful upload.
     */
    private void loadBackupList() {
        new BackgroundTask<List<BackupFileInfo>>() {

            @Override
            protected List<BackupFileInfo> doInBackground() throws Exception {
                List<BackupFileInfo> list = new ArrayList<>();
                if (webDavConfig.isConfigured()) {
                    final WebDavClient client = new WebDavClientImpl();
                    client.setCredentials(webDavConfig.account, webDavConfig.password);
                    String parentDir = WebDavHelper.joinPath(webDavConfig.getServerUrl(), webDavConfig.parentDir);
                    if (!TextUtils.isEmpty(parentDir) && !client.exists(parentDir)) {
                        client.createDirectory(parentDir);
                    }
                    String backupsDir = WebDavHelper.joinPath(parentDir, "AdHammer");
                    if (!client.exists(backupsDir)) {
                        client.createDirectory(backupsDir);
                    } else {
                        list.addAll(client.list(backupsDir));
                    }
                    Collections.sort(list, new Comparator<BackupFileInfo>() {
                        @Override
                        public int compare(BackupFileInfo o1, BackupFileInfo o2) {
                            return StringUtils.compare(o2.getName(), o1.getName());
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onResult(List<BackupFileInfo> files) throws Exception {
                showBackupList(files);
                if (files.size() > 0) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the remote entries into list rows, skipping folders and the backups folder itself. The
     * adapter is notified once at the end.
     */
    protected void showBackupList(final List<BackupFileInfo> webDavFiles) {
        subscribes.clear();
        if (webDavFiles != null && webDavFiles.size() > 0) {
            for (BackupFileInfo file : webDavFiles) {
                if (file.isFolder()) {
                    continue;
                }
                // The row label falls back in order: name, display name, href, then URI path. The
                // last two get a trailing slash added when non-empty.
                String name = file.getName();
                if (TextUtils.isEmpty(name)) {
                    name = file.getDisplayName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = file.getHref();
                    if (!TextUtils.isEmpty(name)) {
                        name = StringUtils.ensureSuffix(name, "/");
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    URI uri = file.getUri();
                    if (uri != null) {
                        name = uri.getPath();
                        if (!TextUtils.isEmpty(name)) {
                            name = StringUtils.ensureSuffix(name, "/");
                        }
                    }
                }
                // Compares against the raw name, not the fallback label, so the listed backups
                // folder entry is never shown as a row.
                if (!StringUtils.equals("AdHammer", file.getName())) {
                    BackupItem item = new BackupItem(name);
                    // highlight backups made today
                    item.highlighted.set(StringUtils.startsWith(item.name, getString(R.string.app_name) + "_" + DateUtils.format(new Date(), "yyyyMMdd")));
                    adapter.addItem(item, false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static entry used after an upload to reload the remote listing on the given activity.
     */
    static void refreshBackupList(final WebDAVBackupAct webDAVBackupAct) {
        webDAVBackupAct.loadBackupList();
    }

    /**
     * Builds the import dialog for a parsed bundle. Each category gets a checkbox labelled with
     * its count; a box is disabled when its category is empty and otherwise unchecked when its
     * feature preference is off. OK passes the checkbox states to importSelectedRules.
     */
    public static void showImportDialog(final Context context, final RulesBundle importBundle) {

        // Sums the eleven collections, counting null as zero. This count only decides whether a
        // dialog is worth showing.
        int count = 0;
        if (importBundle != null) {
            count += importBundle.autoSkip == null ? 0 : importBundle.autoSkip.size();
            count += importBundle.rules == null ? 0 : importBundle.rules.size();
            count += importBundle.whiteRules == null ? 0 : importBundle.whiteRules.size();
            count += importBundle.dirs == null ? 0 : importBundle.dirs.size();
            count += importBundle.sysHosts == null ? 0 : importBundle.sysHosts.size();
            count += importBundle.shaHosts == null ? 0 : importBundle.shaHosts.size();

            count += importBundle.wuKongBlockViews == null ? 0 : importBundle.wuKongBlockViews.size();
            count += importBundle.wuKongBlockComponents == null ? 0 : importBundle.wuKongBlockComponents.size();
            count += importBundle.wuKongBlockUrls == null ? 0 : importBundle.wuKongBlockUrls.size();
            count += importBundle.wuKongReplaces == null ? 0 : importBundle.wuKongReplaces.size();
            count += importBundle.wuKongRules == null ? 0 : importBundle.wuKongRules.size();
        }
        // A bundle with no rules but a cfg still opens the dialog, so a configuration-only backup
        // can be imported.
        if (importBundle == null || (count == 0 && importBundle.cfg == null)) {
            ToastUtils.showToastRes(context, R.string.rule_is_empty);
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_import_rules, null);
        final RadioGroup rgImportMode = dialogView.findViewById(R.id.rg_import_mode);
        final CheckBox cbConfig = dialogView.findViewById(R.id.cb_config);
        final CheckBox cbAutoSkip = dialogView.findViewById(R.id.cb_skip_rules);
        final CheckBox cbTask = dialogView.findViewById(R.id.cb_rules);
        final CheckBox cbWhite = dialogView.findViewById(R.id.cb_white_rules);
        final CheckBox cbDir = dialogView.findViewById(R.id.cb_dir_rules);
        final CheckBox cbSysHost = dialogView.findViewById(R.id.cb_rules_sys_ifw);
        final CheckBox cbShaHost = dialogView.findViewById(R.id.cb_rules_sha_seng);
        final CheckBox cbSysRules = dialogView.findViewById(R.id.cb_rules_sys_hosts);
        final CheckBox cbBatteryRules = dialogView.findViewById(R.id.cb_rules_root_dirs);

        final CheckBox cbWuKongRules = dialogView.findViewById(R.id.cb_rules_wu_kong);

        final CheckBox cbWKBlockView = dialogView.findViewById(R.id.cb_rules_block_view);
        final CheckBox cbWKBlockComp = dialogView.findViewById(R.id.cb_rules_block_comps);

        final CheckBox cbWKBlockUrl = dialogView.findViewById(R.id.cb_rules_block_urls);

        cbConfig.setText(R.string.import_config);
        // Labels read their counts from the bundle, so a null category shows 0.
        cbAutoSkip.setText(context.getString(R.string.import_auto_skip_rules, importBundle.autoSkip == null ? 0 : importBundle.autoSkip.size()));
        cbTask.setText(context.getString(R.string.import_task_rules, importBundle.rules == null ? 0 : importBundle.rules.size()));
        cbWhite.setText(context.getString(R.string.import_white_rules, importBundle.whiteRules == null ? 0 : importBundle.whiteRules.size()));
        cbDir.setText(context.getString(R.string.import_dir_rules, importBundle.dirs == null ? 0 : importBundle.dirs.size()));
        cbShaHost.setText(context.getString(R.string.import_rules_sha_seng, importBundle.shaHosts == null ? 0 : importBundle.shaHosts.size()));
        cbSysRules.setText(context.getString(R.string.import_rules_sys_hosts, importBundle.sysHosts == null ? 0 : importBundle.sysHosts.size()));
        // This box's label and state are both driven by wuKongReplaces.
        cbBatteryRules.setText(context.getString(R.string.import_rules_root_dir, importBundle.wuKongReplaces == null ? 0 : importBundle.wuKongReplaces.size()));

        cbWuKongRules.setText(context.getString(R.string.import_rules_wk_rules, importBundle.wuKongRules == null ? 0 : importBundle.wuKongRules.size()));

        cbWKBlockView.setText(context.getString(R.string.import_rules_block_view, importBundle.wuKongBlockViews == null ? 0 : importBundle.wuKongBlockViews.size()));
        cbWKBlockComp.setText(context.getString(R.string.import_rules_block_cmp, importBundle.wuKongBlockComponents == null ? 0 : importBundle.wuKongBlockComponents.size()));
        cbWKBlockUrl.setText(context.getString(R.string.import_rules_block_url, importBundle.wuKongBlockUrls == null ? 0 : importBundle.wuKongBlockUrls.size()));

        // A missing cfg disables the config box, so it cannot be chosen.
        if (importBundle.cfg == null) {
            cbConfig.setChecked(false);
            cbConfig.setEnabled(false);
        }
        if (importBundle.autoSkip == null || importBundle.autoSkip.size() == 0) {
            cbAutoSkip.setChecked(false);
            cbAutoSkip.setEnabled(false);
        } else {
            // A preference read with default true unchecks an available box only when that feature
            // has been turned off.
            if (!PrefStore.getBoolean("sp_auto_skip_key", true)) {
                cbAutoSkip.setChecked(false);
            }
        }
        if (importBundle.rules == null || importBundle.rules.size() == 0) {
            cbTask.setChecked(false);
            cbTask.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_ba_jie_task_key", true)) {
                cbTask.setChecked(false);
            }
        }
        if (importBundle.whiteRules == null || importBundle.whiteRules.size() == 0) {
            cbWhite.setChecked(false);
            cbWhite.setEnabled(false);
        } else {
            // White rules are gated by the same preference key as the task rules above.
            if (!PrefStore.getBoolean("sp_ba_jie_task_key", true)) {
                cbWhite.setChecked(false);
            }
        }
        // Dir rules always start unchecked. Checking the box asks for confirmation and Cancel
        // unchecks it again, which re-enters the listener with false and does nothing.
        cbDir.setChecked(false);
        if (importBundle.dirs == null || importBundle.dirs.size() == 0) {
            cbDir.setEnabled(false);
        } else {
            cbDir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                    if (b) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.dialog_dir_rules)
                                .setMessage(R.string.dialog_dir_rules_desc)
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_import, (dialog, which) -> {
                                    dismissDialog(dialog, which);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    uncheckAndDismiss(compoundButton, dialog, which);
                                })
                                .show();
                    }
                }
            });
        }

        // Same opt-in confirmation flow as the dir box, applied to the wuKongReplaces category.
        cbBatteryRules.setChecked(false);
        if (importBundle.wuKongReplaces == null || importBundle.wuKongReplaces.size() == 0) {
            cbBatteryRules.setEnabled(false);
        } else {
            cbBatteryRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                    if (b) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.dialog_dir_rules)
                                .setMessage(R.string.dialog_dir_rules_desc)
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_import, (dialog, which) -> {
                                    dismissDialog(dialog, which);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    uncheckAndDismiss(compoundButton, dialog, which);
                                })
                                .show();
                    }
                }
            });
        }


        // This box is enabled only when the bundle names something in wuKongIFWBlockApp.
        if (StringUtils.isEmpty(importBundle.wuKongIFWBlockApp)) {
            cbSysHost.setEnabled(false);
        } else {
            cbSysHost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // set when the state is reverted by a cancel button, so that change is ignored
                boolean skipNext = false;

                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                    // Without activation any check is reverted with a toast. The revert re-enters
                    // the listener with false, and the false branch returns at once.
                    if (!UserManager.isActivated()) {
                        if (b) {
                            compoundButton.setChecked(false);
                            ToastUtils.showToastRes(AA.getInstance(), R.string.user_need_auth_or_active);
                        }
                        return;
                    }
                    // Consumes the single change caused by a Cancel revert, so reverting does not
                    // open the opposite dialog.
                    if (skipNext) {
                        skipNext = false;
                        return;
                    }
                    // Checking asks for confirmation and Cancel unchecks again. Unchecking asks
                    // whether to remove existing rules; Delete runs the removal command and Cancel
                    // re-checks.
                    if (b) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.dialog_ifw_rules)
                                .setMessage(R.string.dialog_ifw_rules_desc)
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_import, (dialog, which) -> {
                                    dismissDialog(dialog, which);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    setSkipFlagAndUncheck(compoundButton, dialog, which);
                                })
                                .show();
                    } else {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.dialog_ifw_rules)
                                .setMessage(R.string.dialog_ifw_rules_remove_desc)
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_del, (dialog, which) -> {
                                    showIfwResult(dialog, which);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    setSkipFlagAndCheck(compoundButton, dialog, which);
                                })
                                .show();
                    }
                }

                // Sets the skip flag before changing the state, because setChecked calls the
                // listener synchronously.
                private void setSkipFlagAndUncheck(CompoundButton compoundButton, DialogInterface dialog, int which) {
                    skipNext = true;
                    compoundButton.setChecked(false);
                    dialog.dismiss();
                }
                private static void showIfwResult(DialogInterface dialog, int which) {
                    // Runs the command built by IfwHelper through AdBlockEngine and shows any
                    // non-empty output as a toast.
                    String result = AdBlockEngine.execCommand(IfwHelper.buildIfwCommand(AA.getInstance()));
                    if (StringUtils.isNotEmpty(result)) {
                        ToastUtils.showToast(AA.getInstance(), result);
                    }

                    dialog.dismiss();
                }

                private void setSkipFlagAndCheck(CompoundButton compoundButton, DialogInterface dialog, int which) {
                    skipNext = true;
                    compoundButton.setChecked(true);
                    dialog.dismiss();
                }
            });
        }
        if (importBundle.shaHosts == null || importBundle.shaHosts.size() == 0) {
            cbShaHost.setChecked(false);
            cbShaHost.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_sha_proxy_key", true)) {
                cbShaHost.setChecked(false);
            }
        }
        if (importBundle.sysHosts == null || importBundle.sysHosts.size() == 0) {
            cbSysRules.setChecked(false);
            cbSysRules.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_root_sys_hosts_key", true)) {
                cbSysRules.setChecked(false);
            }
        }

        if (importBundle.wuKongRules == null || importBundle.wuKongRules.size() == 0) {
            cbWuKongRules.setChecked(false);
            cbWuKongRules.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_key", true)) {
                cbWuKongRules.setChecked(false);
            }
        }
        if (importBundle.wuKongBlockViews == null || importBundle.wuKongBlockViews.size() == 0) {
            cbWKBlockView.setChecked(false);
            cbWKBlockView.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_view_block_key", true)) {
                cbWKBlockView.setChecked(false);
            }
        }
        if (importBundle.wuKongBlockComponents == null || importBundle.wuKongBlockComponents.size() == 0) {
            cbWKBlockComp.setChecked(false);
            cbWKBlockComp.setEnabled(false);
        } else {
            // Component block rules are gated by the sp_root_ifw_key preference.
            if (!PrefStore.getBoolean("sp_root_ifw_key", true)) {
                cbWKBlockComp.setChecked(false);
            }
        }
        if (importBundle.wuKongBlockUrls == null || importBundle.wuKongBlockUrls.size() == 0) {
            cbWKBlockUrl.setChecked(false);
            cbWKBlockUrl.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_url_block_key", true)) {
                cbWKBlockUrl.setChecked(false);
            }
        }

        // The dialog cannot be cancelled. OK imports the checked categories and Cancel just closes
        // it.
        AlertDialog importDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_rules_import)
                .setView(dialogView).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    importSelectedRules(rgImportMode, cbConfig, cbAutoSkip, cbTask, cbDir, importBundle, cbWhite, cbShaHost, cbBatteryRules, cbSysRules, cbWKBlockView, cbWuKongRules, cbWKBlockComp, cbWKBlockUrl, cbSysHost, context, dialog, which);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .create();
        importDialog.show();

    }

    /**
     * Compares canonical paths, so . and .. segments and symbolic links are resolved before
     * checking that the file's parent is exactly baseDir.
     */
    private static boolean isDirectChildOf(File baseDir, File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(baseDir.getCanonicalFile());
    }

    /**
     * Static entry used by the long-press dialog to start the remote delete on the given activity.
     */
    static void deleteBackup(WebDAVBackupAct webDAVBackupAct, DialogInterface dialog, WebDavConfig webDavConfig, BackupItem item) {
        webDAVBackupAct.deleteRemoteBackup(dialog, webDavConfig, item);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Unchecks first so the box is already reverted when the confirmation closes.
     */
    private static void uncheckAndDismiss(CompoundButton compoundButton, DialogInterface dialog, int which) {
        compoundButton.setChecked(false);
        dialog.dismiss();
    }

    /**
     * Trims the bundle to the checked categories and applies it with the chosen mode. The passed
     * bundle is changed in place: each unchecked category is set to null, or to an empty string
     * for wuKongIFWBlockApp.
     */
    private static void importSelectedRules(RadioGroup rgImportMode, CheckBox cbConfig, CheckBox cbAutoSkip, CheckBox cbTask, CheckBox cbDir, RulesBundle importBundle, CheckBox cbWhite, CheckBox cbShaHost, CheckBox cbBatteryRules, CheckBox cbSysRules, CheckBox cbWKBlockView, CheckBox cbWuKongRules, CheckBox cbWKBlockComp, CheckBox cbWKBlockUrl, CheckBox cbSysHost, Context context, DialogInterface dialog, int which) {
        // import mode: 1 = update, 2 = add, 3 = replace
        int mode = 1;

        if (rgImportMode.getCheckedRadioButtonId() == R.id.rb_import_update) {
            mode = 1;
        } else if (rgImportMode.getCheckedRadioButtonId() == R.id.rb_import_add) {
            mode = 2;
        } else if (rgImportMode.getCheckedRadioButtonId() == R.id.rb_import_replace) {
            mode = 3;
        }
        boolean mConfig = cbConfig.isChecked();
        boolean mAutoSkip = cbAutoSkip.isChecked();
        boolean mTask = cbTask.isChecked();
        boolean mDir = cbDir.isChecked();
        // Becomes true if any box is checked. With only white rules and dirs ticked, every other
        // category is nulled and mRules is true.
        boolean mRules = false;
        if (!mConfig) {
            importBundle.cfg = null;
        } else {
            mRules = true;
        }
        if (!mAutoSkip) {
            importBundle.autoSkip = null;
        } else {
            mRules = true;
        }
        if (!mTask) {
            importBundle.rules = null;
        } else {
            mRules = true;
        }
        if (cbWhite.isChecked()) {
            mRules = true;
        } else {
            importBundle.whiteRules = null;
        }
        if (!mDir) {
            importBundle.dirs = null;
        } else {
            mRules = true;
        }
        if (cbShaHost.isChecked()) {
            mRules = true;
        } else {
            importBundle.shaHosts = null;
        }
        if (cbBatteryRules.isChecked()) {
            mRules = true;
        } else {
            importBundle.wuKongReplaces = null;
        }
        if (cbSysRules.isChecked()) {
            mRules = true;
        } else {
            importBundle.sysHosts = null;
        }
        if (cbWKBlockView.isChecked()) {
            mRules = true;
        } else {
            importBundle.wuKongBlockViews = null;
        }
        if (cbWuKongRules.isChecked()) {
            mRules = true;
        } else {
            importBundle.wuKongRules = null;
        }
        if (cbWKBlockComp.isChecked()) {
            mRules = true;
        } else {
            importBundle.wuKongBlockComponents = null;
        }
        if (cbWKBlockUrl.isChecked()) {
            mRules = true;
        } else {
            importBundle.wuKongBlockUrls = null;
        }
        if (cbSysHost.isChecked()) {
            mRules = true;
        } else {
            // This category is cleared with an empty string instead of null.
            importBundle.wuKongIFWBlockApp = "";
        }
        // If no box is checked nothing is applied, though the dialog still closes.
        if (mConfig || mRules) {
            RuleConfigLoader.applyConfig(context, importBundle, true, mode, false);
        }

        dialog.dismiss();
    }
}
