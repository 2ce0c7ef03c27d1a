/*
 * Manages a list of rule subscriptions (a name and a URL each), stored as JSON in PrefStore under
 * "subscribe_list_key", and moves rule bundles in and out of the app. Refreshing loads that list,
 * migrating an older single-subscription format if needed, and then queries the first
 * subscription's URL for its email and rule time. The update path runs checkUpdate, then
 * downloadZip, then importZipRules, then showImportDialog, then confirmImport, and the confirm
 * callback writes the new update time onto pendingSubscribe. File imports come back through
 * onActivityResult and share the same dialog. Exports write a zip to Downloads; on Android R and
 * later a failed copy falls back to a create-document picker whose result reaches
 * exportRulesToUri.
 */
package me.app.xad.subscribe.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.assistant.utils.RuleConfigLoader;
import com.lorrivex.sunflower.none.ui.AA;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.app.skip.model.RuleUpdateResponse;
import me.app.skip.utils.JsonUtils;
import me.app.skip.utils.MyDownloadUtils;
import me.app.skip.utils.SystemUtils;
import me.app.xad.RefreshListActivity;
import me.app.xp.ad.hammer.R;

import app.license.ApiClient;
import archive.RulesArchive;
import network.ApiCallback;
import network.ApiError;
import util.DateUtils;
import prefs.PrefStore;
import common.SubscribeInfo;
import app.binding.ActSubscribeBinding;
import app.common.AdBlockEngine;
import app.common.Md5Util;
import files.RulesFiles;
import app.ui.items.SubscribeInfoItem;
import strings.StringUtils;
import rules.PackageLists;
import rules.PackageRules;
import rules.RulesBundle;
import rules.RulesPaths;
import task.BackgroundTask;
import app.toast.ToastUtils;
import user.account.UserManager;

/**
 * The list rows live in the inherited subscribes list and adapter. Every method that changes a
 * subscription ends with saveSubscribes, either directly or through fetchSubscribeInfo's
 * onComplete, so the stored JSON follows the on-screen list.
 */
public class SubscribeRulesAct extends RefreshListActivity<SubscribeInfoItem> implements View.OnClickListener {

    /**
     * These three export flags carry the user's choices across the create-document round trip.
     * exportRulesZip writes them just before launching the picker with request code 1111, and
     * onActivityResult reads them back when that result arrives.
     */
    private boolean exportLock = true;
    private boolean exportConfig = true;
    private boolean exportRules = true;
    /**
     * Set only by the tv_update click, just before checkUpdate. applyUpdateTime stamps the
     * imported time onto it and then resets it to null. It stays null for file imports and for the
     * intent-driven download in initView, so those imports leave every subscription's updateTime
     * untouched.
     */
    private SubscribeInfoItem pendingSubscribe = null;
    /**
     * Set to true at the start of downloadZip. Cleared on a download error, on a missing file, or
     * in importZipRules.onFinish. While it is true, a second tv_update tap only shows a toast, and
     * importZipRules.onStart skips showing a second progress indicator.
     */
    private boolean downloading = false;
    /**
     * Hands the update time from downloadZip to its asynchronous onFileReady callback. The
     * callback reads this field, not the method parameter, so a later downloadZip call made before
     * the callback fires overwrites the value it will use.
     */
    private Date pendingUpdateTime = null;
    private ActSubscribeBinding binding;
    /**
     * A single-element array, because checkStoragePermission reads index 0 and also passes the
     * whole array to requestPermissions.
     */
    private final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult shows its success toast only while this holds 1, and then resets
     * it to 0 so the toast appears once.
     */
    protected int pendingPermissionState = 0;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The data-binding layout supplies tvAddSubscribe, which is routed to onClick below.
        binding = (ActSubscribeBinding) DataBindingUtil.setContentView(this, R.layout.act_subscribe);
        binding.tvAddSubscribe.setOnClickListener(this);
        // A URL passed in the "url_to_save_key" extra is downloaded straight away with an empty
        // md5 and a null update time. It therefore lands in last_rules.zip, and because
        // pendingSubscribe is null, the import does not touch any subscription's updateTime.
        if (getIntent() != null) {
            String url2Save = getIntent().getStringExtra("url_to_save_key");
            if (StringUtils.isNotEmpty(url2Save)) {
                downloadZip(url2Save, "", null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 72) {
            File selectFile = me.app.skip.utils.UriUtils.toFile(this, data.getData());
            if (StringUtils.endsWith(selectFile.toString(), ".zip")) {
                importZipFile(selectFile, null, false);
            } else {
                importJsonFile(selectFile);
            }
            // Returning here keeps a 72 result from being tested against the 73 and 1111 branches.
            return;
        }

        if (resultCode == RESULT_OK && requestCode == 73) {
            File selectFile = me.app.skip.utils.UriUtils.toFile(SubscribeRulesAct.this, data.getData());
            if (StringUtils.endsWith(selectFile.toString(), ".zip")) {
                importZipFile(selectFile, null, true);
            } else {
                importJsonFile(selectFile);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1111) {
            if (data == null) {
                return;
            }

            // The export flags were stashed by exportRulesZip before it started the picker. A null
            // URI is handled inside exportRulesToUri with a failure toast.
            exportRulesToUri(data.getData(), exportConfig, exportRules, exportLock);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the add-subscription button is wired to this listener. Row clicks go through
        // onItemClick instead.
        switch (v.getId()) {
            case R.id.tv_add_subscribe:
                showAddDialog();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscribe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id maps to one action. The import entries differ only in the request code,
        // which later decides the isWithSupport flag.
        final int id = item.getItemId();
        if (id == R.id.app_rules_add) {
            showAddDialog();
        } else if (id == R.id.app_rules_export) {
            showExportDialog();
        } else if (id == R.id.app_rules_import) {
            openDocumentPicker(72);
        } else if (id == R.id.app_rules_sys_ifw_clean) {
            // Confirming runs clearDownloadedFiles. The dialog is not cancelable, so it can only
            // be closed through one of its two buttons.
            new AlertDialog.Builder(this).setTitle(R.string.dialog_ifw_rules).setMessage(R.string.dialog_ifw_rules_remove_desc).setCancelable(false).setPositiveButton(R.string.btn_del, (dialog, which) -> clearDownloadedFiles(dialog, which)).setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).show();
        } else if (id == R.id.app_rules_export_all) {
            // "Export all" skips the choice dialog and exports the rules only, with config and
            // lock set to false.
            exportRulesZip(false, true, false);
        } else if (id == R.id.app_rules_import_all) {
            openDocumentPicker(73);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, which matches the single-permission array
        // requested in checkStoragePermission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingPermissionState == 1) {
                pendingPermissionState = 0;
                ToastUtils.showToast(this, "授权成功...");
            }
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_rules_subscribe_v3);
    }

    @Override
    public void onRefresh() {
        // The prefs read, JSON parse and sort run in doInBackground. onResult then swaps the list
        // contents and notifies the adapter, and onFinish hides the progress indicator.
        new BackgroundTask<List<SubscribeInfoItem>>() {
            @Override
            protected List<SubscribeInfoItem> doInBackground() throws Exception {
                List<SubscribeInfoItem> newSubscribes = new ArrayList<>();

                String rawSubscribes = PrefStore.getString("subscribe_list_key", "");
                if (StringUtils.isNotEmpty(rawSubscribes)) {
                    List<SubscribeInfo> list = JsonUtils.parseJsonType(rawSubscribes, new TypeToken<List<SubscribeInfo>>() {
                    }.getType());
                    for (SubscribeInfo info : list) {
                        newSubscribes.add(new SubscribeInfoItem(info));
                    }
                } else {
                    // migrate the single subscription stored under the old keys
                    String name = PrefStore.getString("subscribe_name_key", "");
                    String url = PrefStore.getString("subscribe_url_key", "");
                    long updateTime = PrefStore.getLong("subscribe_update_key", 0L);
                    // Migration runs only when the old URL key is non-empty. The old keys are
                    // removed only after serialization gives non-empty JSON, so a failed
                    // serialization leaves them in place to be migrated again on the next refresh.
                    if (StringUtils.isNotEmpty(url)) {
                        SubscribeInfo subscribeInfo = new SubscribeInfo();
                        subscribeInfo.name = name;
                        subscribeInfo.url = url;
                        subscribeInfo.updateTime = updateTime;
                        subscribeInfo.isDefault = true;
                        newSubscribes.add(new SubscribeInfoItem(subscribeInfo));

                        List<SubscribeInfo> subscribeInfos = new ArrayList<>();
                        subscribeInfos.add(subscribeInfo);
                        String json = JsonUtils.toJsonSimple(subscribeInfos);
                        if (StringUtils.isNotEmpty(json)) {
                            PrefStore.putString("subscribe_list_key", json);
                            PrefStore.remove("subscribe_name_key");
                            PrefStore.remove("subscribe_url_key");
                            PrefStore.remove("subscribe_update_key");
                        }
                    }
                }

                // Default items weigh 2 and the others weigh 0. Comparing rhs to lhs sorts in
                // descending order, so defaults come first, and Collections.sort is stable, so the
                // others keep their stored order. Example: [A, B(default), C] becomes [B, A, C].
                Collections.sort(newSubscribes, new Comparator<SubscribeInfoItem>() {
                    @Override
                    public int compare(SubscribeInfoItem lhs, SubscribeInfoItem rhs) {
                        return Integer.compare(rhs.subscription.isDefault ? 2 : 0, lhs.subscription.isDefault ? 2 : 0);
                    }
                });
                // A lone subscription is forced to be the default and enabled, so a list of one
                // always has an active entry even if its stored flag was false.
                if (newSubscribes.size() == 1) {
                    newSubscribes.get(0).subscription.isDefault = true;
                    newSubscribes.get(0).enabled.set(true);
                }
                return newSubscribes;
            }

            @Override
            protected void onResult(List<SubscribeInfoItem> newSubscribes) throws Exception {
                // Clearing and refilling the inherited list, rather than assigning a new one,
                // keeps the adapter bound to the same list object.
                subscribes.clear();
                subscribes.addAll(newSubscribes);
                adapter.notifyDataSetChanged();
                // After the sort, index 0 is the default whenever any item is marked default, so
                // the default entry's email and rule time are the ones refreshed.
                if (subscribes.size() > 0) {
                    fetchSubscribeInfo(subscribes.get(0));
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }.execute();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true;
        if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        ActivityCompat.requestPermissions(this, storagePermissions, 6699);
        return false;
    }

    /**
     * 添加订阅源
     */
    public void showAddDialog() {
        // Inflates the same subscribe_source_view layout that showEditDialog uses. Empty fields
        // here mean a new entry.
        View rootView = LayoutInflater.from(this).inflate(R.layout.subscribe_source_view, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).setCancelable(false).create();
        final EditText et_subscribe_name = rootView.findViewById(R.id.et_subscribe_name);
        final EditText et_subscribe_url = rootView.findViewById(R.id.et_subscribe_url);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_subscribe_name.getText().toString().trim();
                String url = et_subscribe_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(SubscribeRulesAct.this, "订阅地址不能为空~");
                    return;
                }

                // The URL must be non-empty and must pass SystemUtils.isHttpUrl. Either failure
                // shows a toast and keeps the dialog open for correction.
                if (!SystemUtils.isHttpUrl(url)) {
                    ToastUtils.showToast(SubscribeRulesAct.this, "订阅地址格式不是 http 地址~");
                    return;
                }

                SubscribeInfo subscribeInfo = new SubscribeInfo();
                subscribeInfo.name = name;
                subscribeInfo.url = url;

                // The first subscription added to an empty adapter becomes the default, which
                // matches the ordering rule applied in onRefresh.
                if (adapter.getDataCount() == 0) {
                    subscribeInfo.isDefault = true;
                }

                SubscribeInfoItem subscribeInfoItem = new SubscribeInfoItem(subscribeInfo);
                adapter.addItem(subscribeInfoItem, true);
                dialog.dismiss();
                // The new row is not saved here. It reaches PrefStore when fetchSubscribeInfo's
                // onComplete calls saveSubscribes.
                fetchSubscribeInfo(subscribeInfoItem);
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void onItemClick(View v, SubscribeInfoItem item) {
        // The tapped child view's id picks the action. Any id not listed falls through to the edit
        // dialog.
        switch (v.getId()) {
            case R.id.tv_all_rules: {
                // Opens the rules screen with the fixed argument 10000 and this subscription's
                // URL.
                FrgWithAct.startRulesFragment(this, 10000, item.subscription.url);
                break;
            }

            case R.id.tv_contact_email: {
                // A blank email does nothing. Otherwise the address is copied to the clipboard and
                // an email intent is started with the app name as the subject.
                if (StringUtils.isNotEmpty(item.subscription.email)) {
                    SystemUtils.copyToClipboard(this, item.subscription.email);
                    IntentUtils.sendEmail(this, item.subscription.email, getString(R.string.app_name), "");
                }
                break;
            }

            case R.id.cb_status: {
                for (SubscribeInfoItem subscribe : subscribes) {
                    // This works like a radio button: only the tapped item ends up default and
                    // enabled, and every other item is cleared. The change is persisted through
                    // fetchSubscribeInfo's onComplete.
                    subscribe.subscription.isDefault = item == subscribe;
                    subscribe.enabled.set(item == subscribe);
                }
                fetchSubscribeInfo(item);
                break;
            }
            case R.id.tv_update: {
                if (downloading) {
                    ToastUtils.showToastRes(this, R.string.zip_file_is_downloading);
                } else {
                    // Remembered before the asynchronous check so that applyUpdateTime knows which
                    // row to stamp once the user confirms the import.
                    pendingSubscribe = item;
                    // An item that was never updated has updateTime 0, which becomes the epoch
                    // here. Any parsed server time is after that, so the first check finds
                    // something to download.
                    checkUpdate(item.subscription.url, new Date(item.subscription.updateTime));
                }
                break;
            }

            default: {
                showEditDialog(item);
                break;
            }
        }
    }

    public void importRules(RulesBundle config, Date updateTime) {
        // The callback runs only after confirmImport applies at least one selected part.
        // Cancelling the dialog, or confirming with nothing checked, leaves the subscription's
        // update time unchanged.
        showImportDialog(this, config, () -> applyUpdateTime(updateTime));
    }

    private void applyUpdateTime(Date updateTime) {
        // a local file import brings no update time
        if (pendingSubscribe != null && updateTime != null) {
            // The stored time is the maxTime chosen in checkUpdate. For a forced re-download of an
            // up-to-date source, that is the moment of the check.
            pendingSubscribe.subscription.updateTime = updateTime.getTime();
            adapter.refresh();
            saveSubscribes();
            pendingSubscribe = null;
        }
    }

    @Override
    public boolean onItemLongClick(View view, SubscribeInfoItem item) {
        // Deletion asks for confirmation first. Once confirmed, the row is removed and the list is
        // saved at once, with no server call.
        new AlertDialog.Builder(this).setMessage(R.string.subscribe_rule_delete).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.removeItem(item);
                saveSubscribes();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

        // Returning true consumes the long press, so it does not also fire a normal click.
        return true;
    }

    private void showExportDialog() {
        // When the permission is missing, a toast is shown and the request is started. The export
        // dialog below is built in either case.
        if (!checkStoragePermission()) {
            ToastUtils.showToastRes(this, R.string.storage_permission_permission);
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_export_rules, null);
        CheckBox cb_config = rootView.findViewById(R.id.cb_config);
        CheckBox cb_rules = rootView.findViewById(R.id.cb_rules);
        CheckBox cb_lock_rules = rootView.findViewById(R.id.cb_lock_rules);
        // locked rules can only be exported together with the rules
        cb_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    cb_lock_rules.setChecked(false);
                }
            }
        });
        // This is the reverse link of the rules listener: checking lock also checks rules. Between
        // the two listeners, lock can never stay checked while rules is unchecked.
        cb_lock_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cb_rules.setChecked(true);
                }
            }
        });
        new AlertDialog.Builder(this).setTitle(R.string.ad_rules_export).setView(rootView).setCancelable(false).
                setPositiveButton(R.string.btn_ok, (dialog, which) -> exportSelected(cb_config, cb_rules, cb_lock_rules, dialog, which)).
                setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    private void exportSelected(CheckBox cb_config, CheckBox cb_rules, CheckBox cb_lock_rules, DialogInterface dialog, int which) {
        boolean config = cb_config.isChecked();
        boolean rules = cb_rules.isChecked();
        boolean lock = cb_lock_rules.isChecked();

        // With all three boxes unchecked, nothing is exported and the dialog simply closes.
        if (config || rules || lock) {
            exportRulesZip(config, rules, lock);
        }
        dialog.dismiss();
    }

    private void exportRulesZip(boolean config, boolean rules, boolean lock) {
        // The bundle is built and zipped in doInBackground. The returned string is either the
        // "DATA_IS_EMPTY" sentinel, a file name on success, or "" when the copy to Downloads
        // failed, and onResult picks its message from it.
        new BackgroundTask<String>() {
            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            protected String doInBackground() throws Exception {
                // Every export starts from an empty RulesPaths temp directory before
                // RuleConfigLoader gathers the selected parts.
                MyDownloadUtils.deleteRecursively(RulesPaths.getTempDir(SubscribeRulesAct.this));

                RulesBundle config2Save = RuleConfigLoader.buildConfig(config, rules, lock);
                // A sentinel string is used, rather than "", so that onResult can tell empty data
                // apart from a failed copy.
                if (config2Save == null || !config2Save.hasContent()) {
                    return "DATA_IS_EMPTY";
                }

                // The name is the app name, an underscore, a 14-digit yyyyMMddHHmmss timestamp,
                // and "_ys8.zip". The same pattern is rebuilt in the picker fallback, with a fresh
                // timestamp.
                String fileName = getString(R.string.app_name) + "_" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + "_ys8.zip";

                File tempZipFile = new File(getFilesDir(), fileName);
                // The zip is first produced inside the app's files dir and protected with the
                // password from RulesPaths. Only afterwards is it copied into public storage.
                File exportZipFile = MyRulesParser.exportRulesBundle(SubscribeRulesAct.this,
                        tempZipFile,
                        RulesPaths.getPassword(SubscribeRulesAct.this),
                        config2Save);
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File targetFile = new File(downloadDir, fileName);
                boolean copySuccess = MyDownloadUtils.copyFile(
                        exportZipFile,
                        targetFile);
                // The internal copy is deleted whether or not the copy succeeded. Only the
                // Downloads file, if any, remains.
                exportZipFile.delete();

                return copySuccess ? fileName : "";
            }

            @Override
            protected void onResult(String result) throws Exception {
                if (StringUtils.equals("DATA_IS_EMPTY", result)) {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.rule_is_empty);
                    return;
                }

                if (!TextUtils.isEmpty(result)) {
                    File exportedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), result);
                    // On Android R and later the dialog only reports the path. Below R it also
                    // offers sharing, through a FileProvider URI with authority packageName +
                    // ".fileprovider" and a read grant, so the receiving app can open the file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        new AlertDialog.Builder(SubscribeRulesAct.this).setTitle(R.string.export_rules_title).
                                setMessage(getString(R.string.export_rules_desc, exportedFile.getAbsolutePath())).
                                setNegativeButton(R.string.btn_complete, (dialog, which) -> dialog.dismiss()).setCancelable(false).show();
                    } else {
                        new AlertDialog.Builder(SubscribeRulesAct.this).setTitle(R.string.export_rules_title).
                                setMessage(getString(R.string.export_rules_desc, exportedFile.getAbsolutePath())).
                                setPositiveButton(R.string.export_rules_file_share, (dialog, which) -> {
                            dialog.dismiss();
                            Uri uri = FileProvider.getUriForFile(SubscribeRulesAct.this, getPackageName() + ".fileprovider", exportedFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/zip");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            IntentUtils.startIntentSafely(SubscribeRulesAct.this, shareIntent);
                        }).
                                setNegativeButton(R.string.btn_complete, (dialog, which) -> dialog.dismiss()).setCancelable(false).show();
                    }
                } else {
                    // copying to Downloads failed, let the user pick the target file instead
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // These values are stored in fields because the picker result arrives
                        // later in onActivityResult, after this task's locals are gone.
                        exportLock = lock;
                        exportConfig = config;
                        exportRules = rules;
                        String fileName = getString(R.string.app_name) + "_" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + "_ys8.zip";
                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("application/zip");
                        intent.putExtra(Intent.EXTRA_TITLE, fileName);
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                        // The initial URI only suggests the Downloads folder to the picker. The
                        // real destination is whatever document the user creates.
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                        startActivityForResult(intent, 1111);
                    }
                }
            }

        }.execute();
    }

    /**
     * This is a second export path that writes through the content resolver into a document the
     * user picked. It rebuilds the bundle from the stashed flags instead of reusing the earlier
     * zip, which exportRulesZip had already deleted.
     */
    private void exportRulesToUri(Uri uri, boolean config, boolean rules, boolean lock) {
        if (uri == null) {
            ToastUtils.showToastRes(this, R.string.generate_rules_fail);
            return;
        }

        new BackgroundTask<Uri>() {
            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            protected Uri doInBackground() throws Exception {
                MyDownloadUtils.deleteRecursively(RulesPaths.getTempDir(SubscribeRulesAct.this));

                RulesBundle config2Save = RuleConfigLoader.buildConfig(config, rules, lock);
                if (config2Save == null || !config2Save.hasContent()) {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.rule_is_empty);
                    return null;
                }

                // The temp zip is named after the last path segment of the returned URI, so the
                // internal file and the picked document share a name.
                String fileName = new File(uri.getPath()).getName();
                File tempZipFile = new File(getFilesDir(), fileName);
                File exportZipFile = MyRulesParser.exportRulesBundle(SubscribeRulesAct.this,
                        tempZipFile,
                        RulesPaths.getPassword(SubscribeRulesAct.this),
                        config2Save);

                try {
                    // The whole zip is read into one array sized from the file length. It is then
                    // written to the picked URI in a single write.
                    byte[] buffer = new byte[(int) exportZipFile.length()];
                    try {
                        final BufferedInputStream bufferedInputStream = new BufferedInputStream(
                                new FileInputStream(exportZipFile));
                        bufferedInputStream.read(buffer, 0, buffer.length);
                        bufferedInputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Any exception from opening or writing the output stream ends in a null
                    // result, which onResult reports as a generation failure.
                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                    outputStream.write(buffer);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    return null;
                } finally {
                    // Runs on both the success and the failure path, so the temporary zip never
                    // stays in the files dir after this block.
                    exportZipFile.delete();
                }

                return uri;
            }

            @Override
            protected void onResult(Uri result) throws Exception {
                if (result != null) {
                    ToastUtils.showToast(SubscribeRulesAct.this, getString(R.string.export_success));
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.generate_rules_fail);
                }
            }

        }.execute();
    }

    /**
     * Static so it can be called with any Context. It counts the bundle's entries, refuses an
     * empty bundle, and then fills the dialog's checkboxes with per-part counts, enabled states
     * and confirmation listeners before handing the choice to confirmImport.
     */
    public static void showImportDialog(Context context, RulesBundle config2Save, ImportCallback importCallback) {
        int count = 0;
        if (config2Save != null) {
            // Each list adds its size, with null counting as 0, and a non-empty IFW string adds 1.
            // Example: three autoSkip entries and two rules with everything else null give a count
            // of 5.
            count = (config2Save.autoSkip == null ? 0 : config2Save.autoSkip.size()) +
                    (config2Save.rules == null ? 0 : config2Save.rules.size()) +
                    (config2Save.whiteRules == null ? 0 : config2Save.whiteRules.size()) +
                    (config2Save.dirs == null ? 0 : config2Save.dirs.size()) +
                    (config2Save.sysHosts == null ? 0 : config2Save.sysHosts.size()) +
                    (config2Save.shaHosts == null ? 0 : config2Save.shaHosts.size()) +
                    (config2Save.wuKongBlockViews == null ? 0 : config2Save.wuKongBlockViews.size()) +
                    (config2Save.wuKongBlockComponents == null ? 0 : config2Save.wuKongBlockComponents.size()) +
                    (config2Save.wuKongBlockUrls == null ? 0 : config2Save.wuKongBlockUrls.size()) +
                    (config2Save.wuKongReplaces == null ? 0 : config2Save.wuKongReplaces.size()) +
                    (config2Save.wuKongRules == null ? 0 : config2Save.wuKongRules.size()) +
                    (TextUtils.isEmpty(config2Save.wuKongIFWBlockApp) ? 0 : 1);
        }

        // A bundle is empty only when it has no entries and also no cfg, so a config-only bundle
        // still opens the dialog.
        if (config2Save == null || (count == 0 && config2Save.cfg == null)) {
            ToastUtils.showToastRes(context, R.string.rule_is_empty);
            return;
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_import_rules_v2, null);
        RadioGroup rg_import_mode = rootView.findViewById(R.id.rg_import_mode);
        CheckBox cb_sync_config = rootView.findViewById(R.id.cb_sync_config);
        CheckBox cb_config = rootView.findViewById(R.id.cb_config);
        CheckBox cb_skip_rules = rootView.findViewById(R.id.cb_skip_rules);
        CheckBox cb_rules = rootView.findViewById(R.id.cb_rules);
        CheckBox cb_white_rules = rootView.findViewById(R.id.cb_white_rules);
        CheckBox cb_dir_rules = rootView.findViewById(R.id.cb_dir_rules);
        CheckBox cb_sys_ifw = rootView.findViewById(R.id.cb_rules_sys_ifw);
        CheckBox cb_sha_seng = rootView.findViewById(R.id.cb_rules_sha_seng);
        CheckBox cb_sys_hosts = rootView.findViewById(R.id.cb_rules_sys_hosts);
        CheckBox cb_root_dirs = rootView.findViewById(R.id.cb_rules_root_dirs);
        CheckBox cb_wu_kong = rootView.findViewById(R.id.cb_rules_wu_kong);
        CheckBox cb_block_view = rootView.findViewById(R.id.cb_rules_block_view);
        CheckBox cb_block_comps = rootView.findViewById(R.id.cb_rules_block_comps);
        CheckBox cb_block_urls = rootView.findViewById(R.id.cb_rules_block_urls);

        cb_config.setText(R.string.import_config);
        cb_skip_rules.setText(context.getString(R.string.import_auto_skip_rules, config2Save.autoSkip == null ? 0 : config2Save.autoSkip.size()));
        cb_rules.setText(context.getString(R.string.import_task_rules, config2Save.rules == null ? 0 : config2Save.rules.size()));
        cb_white_rules.setText(context.getString(R.string.import_white_rules, config2Save.whiteRules == null ? 0 : config2Save.whiteRules.size()));
        cb_dir_rules.setText(context.getString(R.string.import_dir_rules, config2Save.dirs == null ? 0 : config2Save.dirs.size()));
        cb_sha_seng.setText(context.getString(R.string.import_rules_sha_seng, config2Save.shaHosts == null ? 0 : config2Save.shaHosts.size()));
        cb_sys_hosts.setText(context.getString(R.string.import_rules_sys_hosts, config2Save.sysHosts == null ? 0 : config2Save.sysHosts.size()));
        // The root-dirs box shows the size of wuKongReplaces, and confirmImport clears that same
        // field when the box is unchecked.
        cb_root_dirs.setText(context.getString(R.string.import_rules_root_dir, config2Save.wuKongReplaces == null ? 0 : config2Save.wuKongReplaces.size()));
        cb_wu_kong.setText(context.getString(R.string.import_rules_wk_rules, config2Save.wuKongRules == null ? 0 : config2Save.wuKongRules.size()));
        cb_block_view.setText(context.getString(R.string.import_rules_block_view, config2Save.wuKongBlockViews == null ? 0 : config2Save.wuKongBlockViews.size()));
        cb_block_comps.setText(context.getString(R.string.import_rules_block_cmp, config2Save.wuKongBlockComponents == null ? 0 : config2Save.wuKongBlockComponents.size()));
        cb_block_urls.setText(context.getString(R.string.import_rules_block_url, config2Save.wuKongBlockUrls == null ? 0 : config2Save.wuKongBlockUrls.size()));

        // A bundle without cfg cannot import configuration, so the box is both unchecked and
        // disabled.
        if (config2Save.cfg == null) {
            cb_config.setChecked(false);
            cb_config.setEnabled(false);
        }

        // The pattern repeated for each part: an empty part disables its box, and a non-empty part
        // starts unchecked when its matching feature pref is false (the default is true). White
        // rules share "sp_ba_jie_task_key" with task rules.
        if (config2Save.autoSkip == null || config2Save.autoSkip.size() == 0) {
            cb_skip_rules.setChecked(false);
            cb_skip_rules.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_auto_skip_key", true)) {
                cb_skip_rules.setChecked(false);
            }
        }

        if (config2Save.rules == null || config2Save.rules.size() == 0) {
            cb_rules.setChecked(false);
            cb_rules.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_ba_jie_task_key", true)) {
                cb_rules.setChecked(false);
            }
        }

        if (config2Save.whiteRules == null || config2Save.whiteRules.size() == 0) {
            cb_white_rules.setChecked(false);
            cb_white_rules.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_ba_jie_task_key", true)) {
                cb_white_rules.setChecked(false);
            }
        }

        // Directory rules start unchecked whatever the layout says. Checking the box opens a
        // confirmation, and cancelling it unchecks the box again.
        cb_dir_rules.setChecked(false);
        if (config2Save.dirs == null || config2Save.dirs.size() == 0) {
            cb_dir_rules.setEnabled(false);
        } else {
            cb_dir_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        new AlertDialog.Builder(context).
                                setTitle(R.string.dialog_dir_rules).
                                setMessage(R.string.dialog_dir_rules_desc).
                                setCancelable(false).
                                setPositiveButton(R.string.btn_import, (dialog, which) -> dialog.dismiss())
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    compoundButton.setChecked(false);
                                    dialog.dismiss();
                                }).show();
                    }
                }
            });
        }

        // Uses the same start-unchecked rule and the same dialog texts as the directory rules
        // above.
        cb_root_dirs.setChecked(false);
        if (config2Save.wuKongReplaces == null || config2Save.wuKongReplaces.size() == 0) {
            cb_root_dirs.setEnabled(false);
        } else {
            cb_root_dirs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        new AlertDialog.Builder(context).
                                setTitle(R.string.dialog_dir_rules).
                                setMessage(R.string.dialog_dir_rules_desc).
                                setCancelable(false).
                                setPositiveButton(R.string.btn_import, (dialog, which) -> dialog.dismiss())
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    compoundButton.setChecked(false);
                                    dialog.dismiss();
                                }).show();
                    }
                }
            });
        }

        // The initial checked state of this box is not set here, so it comes from the layout. The
        // listener only exists when the bundle carries a non-empty IFW string.
        if (StringUtils.isEmpty(config2Save.wuKongIFWBlockApp)) {
            cb_sys_ifw.setEnabled(false);
        } else {
            cb_sys_ifw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // set before reverting the check state so the revert does not open another dialog
                boolean ignoreChange = false;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // When the user is not activated, any attempt to check the box is reverted and
                    // a toast is shown. This test runs before ignoreChange, so that revert does
                    // not touch the flag.
                    if (!UserManager.isActivated()) {
                        if (isChecked) {
                            compoundButton.setChecked(false);
                            ToastUtils.showToastRes(AA.getInstance(), R.string.user_need_auth_or_active);
                        }
                        return;
                    }
                    if (ignoreChange) {
                        ignoreChange = false;
                        return;
                    }

                    // Checking asks for confirmation, and cancelling unchecks the box. Unchecking
                    // asks whether to remove the rules, and cancelling re-checks the box. Each
                    // revert sets ignoreChange first, so the listener call it triggers returns at
                    // once.
                    if (isChecked) {
                        new AlertDialog.Builder(context).
                                setTitle(R.string.dialog_ifw_rules).
                                setMessage(R.string.dialog_ifw_rules_desc).
                                setCancelable(false).
                                setPositiveButton(R.string.btn_import, (dialog, which) -> dialog.dismiss())
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    ignoreChange = true;
                                    compoundButton.setChecked(false);
                                    dialog.dismiss();
                                }).show();
                    } else {
                        new AlertDialog.Builder(context).
                                setTitle(R.string.dialog_ifw_rules).
                                setMessage(R.string.dialog_ifw_rules_remove_desc).
                                setCancelable(false).
                                setPositiveButton(R.string.btn_del, (dialog, which) -> {
                                    // Confirming removal reads text from the rules file path and
                                    // toasts it when it is non-empty. The box stays unchecked.
                                    String filePath = AdBlockEngine.readText(RulesFiles.getRulesFilePath(AA.getInstance()));
                                    if (StringUtils.isNotEmpty(filePath)) {
                                        ToastUtils.showToast(AA.getInstance(), filePath);
                                    }
                                    dialog.dismiss();
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    ignoreChange = true;
                                    compoundButton.setChecked(true);
                                    dialog.dismiss();
                                }).show();
                    }
                }
            });
        }

        if (config2Save.shaHosts == null || config2Save.shaHosts.size() == 0) {
            cb_sha_seng.setChecked(false);
            cb_sha_seng.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_sha_proxy_key", true)) {
                cb_sha_seng.setChecked(false);
            }
        }

        if (config2Save.sysHosts == null || config2Save.sysHosts.size() == 0) {
            cb_sys_hosts.setChecked(false);
            cb_sys_hosts.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_root_sys_hosts_key", true)) {
                cb_sys_hosts.setChecked(false);
            }
        }

        if (config2Save.wuKongRules == null || config2Save.wuKongRules.size() == 0) {
            cb_wu_kong.setChecked(false);
            cb_wu_kong.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_key", true)) {
                cb_wu_kong.setChecked(false);
            }
        }

        if (config2Save.wuKongBlockViews == null || config2Save.wuKongBlockViews.size() == 0) {
            cb_block_view.setChecked(false);
            cb_block_view.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_view_block_key", true)) {
                cb_block_view.setChecked(false);
            }
        }

        if (config2Save.wuKongBlockComponents == null || config2Save.wuKongBlockComponents.size() == 0) {
            cb_block_comps.setChecked(false);
            cb_block_comps.setEnabled(false);
        } else {
            // The component-block box is gated by "sp_root_ifw_key", not by a key named after the
            // component rules.
            if (!PrefStore.getBoolean("sp_root_ifw_key", true)) {
                cb_block_comps.setChecked(false);
            }
        }

        if (config2Save.wuKongBlockUrls == null || config2Save.wuKongBlockUrls.size() == 0) {
            cb_block_urls.setChecked(false);
            cb_block_urls.setEnabled(false);
        } else {
            if (!PrefStore.getBoolean("sp_wu_kong_url_block_key", true)) {
                cb_block_urls.setChecked(false);
            }
        }

        // Every checkbox is passed to confirmImport, which reads their states only when OK is
        // pressed.
        new AlertDialog.Builder(context).setTitle(R.string.app_rules_import).setView(rootView).setCancelable(false).
                setPositiveButton(R.string.btn_ok, (dialog, which) -> confirmImport(rg_import_mode, cb_config, cb_skip_rules, cb_rules, cb_white_rules, cb_dir_rules, config2Save, cb_sha_seng, cb_root_dirs, cb_sys_hosts, cb_block_view, cb_wu_kong, cb_block_comps, cb_block_urls, cb_sys_ifw, context, cb_sync_config, importCallback, dialog, which)).
                setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Clears the parts of the bundle whose box is unchecked and imports the rest
     * in the selected mode (1 update, 2 add, 3 replace).
     */
    private static void confirmImport(RadioGroup rg_import_mode, CheckBox cb_config, CheckBox cb_skip_rules, CheckBox cb_rules,
                                      CheckBox cb_white_rules, CheckBox cb_dir_rules, RulesBundle config2Save, CheckBox cb_sha_seng,
                                      CheckBox cb_root_dirs, CheckBox cb_sys_hosts, CheckBox cb_block_view, CheckBox cb_wu_kong,
                                      CheckBox cb_block_comps, CheckBox cb_block_urls, CheckBox cb_sys_ifw, Context context,
                                      CheckBox cb_sync_config, ImportCallback importCallback, DialogInterface dialog, int which) {
        // importMode stays 1 unless the add or replace radio button is the checked one.
        int checkedId = rg_import_mode.getCheckedRadioButtonId();
        int importMode = 1;
        if (checkedId == R.id.rb_import_add) {
            importMode = 2;
        } else if (checkedId == R.id.rb_import_replace) {
            importMode = 3;
        }

        // Each unchecked box clears its field on the same bundle object that was passed in, so the
        // caller's bundle is trimmed to the selection. hasSelection records whether anything is
        // left to apply.
        boolean hasSelection = false;
        if (cb_config.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.cfg = null;
        }
        if (cb_skip_rules.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.autoSkip = null;
        }
        if (cb_rules.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.rules = null;
        }
        if (cb_white_rules.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.whiteRules = null;
        }
        if (cb_dir_rules.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.dirs = null;
        }
        if (cb_sha_seng.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.shaHosts = null;
        }
        if (cb_root_dirs.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.wuKongReplaces = null;
        }
        if (cb_sys_hosts.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.sysHosts = null;
        }
        if (cb_block_view.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.wuKongBlockViews = null;
        }
        if (cb_wu_kong.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.wuKongRules = null;
        }
        if (cb_block_comps.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.wuKongBlockComponents = null;
        }
        if (cb_block_urls.isChecked()) {
            hasSelection = true;
        } else {
            config2Save.wuKongBlockUrls = null;
        }
        if (cb_sys_ifw.isChecked()) {
            hasSelection = true;
        } else {
            // The IFW part is cleared to an empty string instead of null, matching the
            // TextUtils.isEmpty checks used for it in showImportDialog.
            config2Save.wuKongIFWBlockApp = "";
        }

        // With nothing checked, no config is applied and the callback is skipped, so no update
        // time is recorded.
        if (hasSelection) {
            RuleConfigLoader.applyConfig(context, config2Save, false, importMode, cb_sync_config.isChecked());
            if (importCallback != null) {
                importCallback.onImported();
            }
        }
        dialog.dismiss();
    }


    /**
     * Parses a picked zip on a background thread and then opens the import dialog. isWithSupport
     * is true for request 73 and false for 72, and it is passed straight to
     * MyRulesParser.importRules.
     */
    private void importZipFile(File selectFile, Date updateTime, boolean isWithSupport) {
        new BackgroundTask<RulesBundle>() {
            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onError(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(SubscribeRulesAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

            @Override
            protected RulesBundle doInBackground() throws Exception {
                PackageManager pm = getPackageManager();
                // The rules are limited to installed packages that are not listed in
                // PackageLists.excludedPackages. This set is built the same way in all three
                // import tasks.
                List<ApplicationInfo> appList = PackageUtils.getInstalledApps(SubscribeRulesAct.this);
                Set<String> targetPackages = new HashSet<String>();
                for (ApplicationInfo applicationInfo : appList) {
                    if (PackageLists.excludedPackages.contains(applicationInfo.packageName)) {
                        continue;
                    }
                    targetPackages.add(applicationInfo.packageName);
                }

                RulesBundle config2Save = MyRulesParser.importRules(SubscribeRulesAct.this,
                        selectFile, targetPackages, isWithSupport);

                // On Android Q and later, a picked file whose path lies under the app's cache dir
                // is deleted once it has been parsed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && StringUtils.startsWith(selectFile.getAbsolutePath(), getCacheDir().getAbsolutePath())) {
                    selectFile.delete();
                }
                // Clears the RulesPaths cache dir after parsing, whether or not a bundle came
                // back.
                MyDownloadUtils.deleteRecursively(RulesPaths.getCacheDir(SubscribeRulesAct.this));

                return config2Save;
            }


            @Override
            protected void onResult(RulesBundle config2Save) throws Exception {
                if (config2Save != null) {
                    // For file imports updateTime is null, so applyUpdateTime does nothing even
                    // after a successful import.
                    importRules(config2Save, updateTime);
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

        }.execute();
    }

    private void importJsonFile(File selectFile) {
        new BackgroundTask<RulesBundle>() {
            @Override
            protected void onStart() {
                showProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onError(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(SubscribeRulesAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

            @Override
            protected RulesBundle doInBackground() throws Exception {
                PackageManager pm = getPackageManager();
                List<ApplicationInfo> appList = PackageUtils.getInstalledApps(SubscribeRulesAct.this);
                Set<String> targetPackages = new HashSet<String>();
                for (ApplicationInfo applicationInfo : appList) {
                    if (PackageLists.excludedPackages.contains(applicationInfo.packageName)) {
                        continue;
                    }
                    targetPackages.add(applicationInfo.packageName);
                }

                RulesBundle config2Save = null;
                // Parse errors are printed and swallowed, which leaves config2Save null. onResult
                // then shows the failure toast instead of onError's message.
                try (FileInputStream ins = new FileInputStream(selectFile)) {
                    config2Save = (RulesBundle) new Gson()
                            .fromJson(new JsonReader(new InputStreamReader(ins)), RulesBundle.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // keep only entries for installed apps
                if (config2Save != null) {
                    List<String> tempAutoSkip = new ArrayList<>();
                    // Filtering only runs on non-empty lists, and only autoSkip, rules and dirs
                    // are filtered. Example: autoSkip [a, b] with only a installed becomes [a].
                    // Rules and dirs keep entries whose p is in targetPackages.
                    if (config2Save.autoSkip != null && config2Save.autoSkip.size() > 0) {
                        for (String pkg : config2Save.autoSkip) {
                            if (targetPackages.contains(pkg)) {
                                tempAutoSkip.add(pkg);
                            }
                        }
                        config2Save.autoSkip = tempAutoSkip;
                    }

                    List<PackageRules> tempRules = new ArrayList<>();
                    if (config2Save.rules != null && config2Save.rules.size() > 0) {
                        for (PackageRules pkg : config2Save.rules) {
                            if (targetPackages.contains(pkg.p)) {
                                tempRules.add(pkg);
                            }
                        }
                        config2Save.rules = tempRules;
                    }

                    List<PackageRules> tempDirs = new ArrayList<>();
                    if (config2Save.dirs != null && config2Save.dirs.size() > 0) {
                        for (PackageRules pkg : config2Save.dirs) {
                            if (targetPackages.contains(pkg.p)) {
                                tempDirs.add(pkg);
                            }
                        }
                        config2Save.dirs = tempDirs;
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && StringUtils.startsWith(selectFile.getAbsolutePath(), getCacheDir().getAbsolutePath())) {
                    selectFile.delete();
                }
                return config2Save;
            }


            @Override
            protected void onResult(RulesBundle config2Save) throws Exception {
                if (config2Save != null) {
                    // A JSON import never carries a time, so null is passed and no subscription is
                    // stamped.
                    importRules(config2Save, null);
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

        }.execute();
    }

    private void downloadZip(String url, String md5, Date updateTime) {
        // Set before anything else so that a second tv_update tap is rejected even while the
        // cached-archive path below runs.
        downloading = true;
        File zipFile = null;
        // reuse an already downloaded archive with the same md5
        if (StringUtils.isNotEmpty(md5)) {
            String filename = md5 + ".zip";
            zipFile = new File(getFilesDir(), filename);
            // Reuse happens only when RulesArchive reports the md5-named file as valid. In that
            // case nothing is downloaded and downloading stays true until importZipRules finishes.
            RulesArchive rulesArchive = new RulesArchive(zipFile);
            if (rulesArchive.isValid()) {
                importZipRules(zipFile, updateTime);
                return;
            }
        }

        if (zipFile == null) {
            // With an empty md5, which is the case for the intent download, the archive always
            // goes to last_rules.zip and replaces any earlier one.
            zipFile = new File(getFilesDir(), "last_rules.zip");
        }

        pendingUpdateTime = updateTime;
        MyDownloadUtils.downloadFile(url, zipFile, new me.app.skip.utils.DownloadCallback() {

            @Override
            public void onError(Exception e) {
                // The error toast includes the exception message. Both the progress indicator and
                // the downloading flag are reset, so the user can retry.
                ToastUtils.showToast(SubscribeRulesAct.this, getString(R.string.zip_download_fail_msg, e.getMessage()));
                hideProgress();
                downloading = false;
            }

            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onFileReady(File file) {
                if (file == null || !file.exists()) {
                    ToastUtils.showToast(SubscribeRulesAct.this, getString(R.string.zip_download_fail));
                    hideProgress();
                    downloading = false;
                    return;
                }
                // importZipRules resets downloading in its onFinish, which ends the flag's
                // lifetime on the success path.
                importZipRules(file, pendingUpdateTime);
            }
        });
    }

    /**
     * Removes stale archives, parses the chosen zip against the installed packages, tidies the
     * working folders, and shows the import dialog. It serves both freshly downloaded files and
     * reused md5-named archives.
     */
    private void importZipRules(File selectFile, Date updateTime) {
        new BackgroundTask<RulesBundle>() {
            @Override
            public void onError(Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(SubscribeRulesAct.this, e.getMessage());
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

            @Override
            protected void onStart() {
                // Skips showProgress while a download is in progress, because the update path
                // already showed progress before downloading began.
                if (!downloading) {
                    showProgress();
                }
            }

            @Override
            public void onFinish() {
                downloading = false;
                hideProgress();
            }

            @Override
            protected RulesBundle doInBackground() throws Exception {
                // archives still referenced by a subscription are kept
                Set<String> substitute = new HashSet<>();
                for (SubscribeInfoItem item : subscribes) {
                    // The key is the md5 of the subscription URL, and the value is the zip md5
                    // that checkUpdate stored. Each subscription's recorded archive is therefore
                    // named md5 + ".zip".
                    String md5 = PrefStore.getString(Md5Util.md5(item.subscription.url), "");
                    if (StringUtils.isNotEmpty(md5)) {
                        substitute.add(md5 + ".zip");
                    }
                }

                File rootDir = getFilesDir();
                List<File> removeList = new ArrayList<File>();
                for (File f : rootDir.listFiles()) {
                    String name = f.getName();
                    // Every .zip in the files dir is removed unless it is the file being imported
                    // or a name in substitute. Example: "abc.zip" is deleted together with a
                    // folder named "abc" beside it, if one exists.
                    if (StringUtils.endsWith(f.getName(), ".zip") && !StringUtils.equals(f.toString(), selectFile.toString()) && !substitute.contains(name)) {
                        removeList.add(f);
                    }
                }

                for (File f : removeList) {
                    if (f.isFile()) {
                        f.delete();
                    }
                    String oldPath = StringUtils.removeSuffix(f.toString(), ".zip");
                    File oldFileDir = new File(oldPath);
                    if (oldFileDir.exists()) {
                        MyDownloadUtils.deleteRecursively(oldFileDir);
                        oldFileDir.delete();
                    }
                }

                PackageManager pm = getPackageManager();
                List<ApplicationInfo> appList = PackageUtils.getInstalledApps(SubscribeRulesAct.this);
                Set<String> targetPackages = new HashSet<String>();
                for (ApplicationInfo applicationInfo : appList) {
                    if (PackageLists.excludedPackages.contains(applicationInfo.packageName)) {
                        continue;
                    }
                    targetPackages.add(applicationInfo.packageName);
                }

                RulesBundle config2Save = MyRulesParser.importRules(SubscribeRulesAct.this, selectFile, targetPackages, false);
                // After parsing, the "import_rules" folder in the files dir is renamed to
                // ".import_rules".
                MyDownloadUtils.renameFile(new File(getFilesDir(), "import_rules"), new File(getFilesDir(), ".import_rules"));
                MyDownloadUtils.deleteRecursively(RulesPaths.getCacheDir(SubscribeRulesAct.this));
                return config2Save;
            }


            @Override
            protected void onResult(RulesBundle config2Save) throws Exception {
                if (config2Save != null) {
                    importRules(config2Save, updateTime);
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
            }

        }.execute();
    }

    private void clearDownloadedFiles(DialogInterface dialog, int which) {
        // Reads text from the rules file path and toasts it when it is non-empty. Otherwise it
        // reports success. Either way the confirmation dialog is dismissed.
        final String text = AdBlockEngine.readText(RulesFiles.getRulesFilePath(AA.getInstance()));
        if (StringUtils.isNotEmpty(text)) {
            ToastUtils.showToast(this, text);
        } else {
            ToastUtils.showToastRes(this, R.string.del_files_success);
        }
        dialog.dismiss();
    }

    private void openDocumentPicker(int requestCode) {
        String[] mineType = {"text/plain", "application/zip"};
        Intent intentStartZipFolder = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intentStartZipFolder.setType("*/*");
        intentStartZipFolder.putExtra(Intent.EXTRA_MIME_TYPES, mineType);
        intentStartZipFolder.addCategory(Intent.CATEGORY_OPENABLE);
        IntentUtils.startIntentForResultSafely(this, intentStartZipFolder, requestCode);
    }

    private void fetchSubscribeInfo(SubscribeInfoItem subscribe) {
        // Only fullUpdate is read here. Its email replaces the stored one only when non-empty, and
        // its parsed time goes into ruleTime, while updateTime keeps the time of the last local
        // import. Saving happens in onComplete rather than onSuccess.
        ApiClient.enqueueModel(subscribe.subscription.url, new ApiCallback<RuleUpdateResponse>() {
            @Override
            public void onSuccess(RuleUpdateResponse resp) {
                if (resp != null && resp.fullUpdate != null) {
                    RuleUpdateResponse.UpdateInfo updateInfo = resp.fullUpdate;

                    if (StringUtils.isNotEmpty(updateInfo.email)) {
                        subscribe.subscription.email = updateInfo.email;
                    }

                    Date updateTime = DateUtils.parse(updateInfo.updateTime);
                    if (updateTime != null) {
                        subscribe.subscription.ruleTime = updateTime.getTime();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {

            }

            @Override
            public void onComplete() {
                adapter.refresh();
                saveSubscribes();
            }
        });
    }

    private void checkUpdate(String url, Date lastUpdateTime) {
        // Progress is hidden in each branch of onSuccess and in onError, not in onComplete,
        // because the download path keeps it visible until the import ends.
        showProgress();
        ApiClient.enqueueModel(url, new ApiCallback<RuleUpdateResponse>() {
            @Override
            public void onSuccess(RuleUpdateResponse data) {
                if (data != null) {
                    // This stays at the current time unless a newer server time is found. A forced
                    // re-download of an up-to-date source is therefore stamped with the moment of
                    // the check.
                    Date maxTime = new Date();
                    // true when the local rules are already up to date
                    boolean isLatest = false;
                    String downloadUrl = "";
                    String zipMd5 = "";

                    RuleUpdateResponse.UpdateInfo recentUpdate = data.recentUpdate;
                    if (recentUpdate != null && StringUtils.isNotEmpty(recentUpdate.zipUrl)) {
                        Date sinceTime = DateUtils.parse(recentUpdate.sinceTime);
                        // The incremental package applies only if its sinceTime is before the
                        // local time. Example: local 10:00, since 09:00, update 11:00 gives a
                        // download with maxTime 11:00. Local 08:00 with since 09:00 skips it and
                        // falls back to fullUpdate.
                        if (sinceTime != null && sinceTime.before(lastUpdateTime)) {
                            Date recentUpdateTime = DateUtils.parse(recentUpdate.updateTime);
                            if (recentUpdateTime != null && recentUpdateTime.after(lastUpdateTime)) {
                                maxTime = recentUpdateTime;
                            } else {
                                isLatest = true;
                            }
                            downloadUrl = recentUpdate.zipUrl;
                            zipMd5 = recentUpdate.zipMd5;
                        }
                    }

                    // The full package is considered only when the recent package produced neither
                    // a download nor an up-to-date result.
                    if (!isLatest && StringUtils.isEmpty(downloadUrl)) {
                        RuleUpdateResponse.UpdateInfo fullUpdate = data.fullUpdate;
                        if (fullUpdate != null) {
                            Date recentUpdateTime = DateUtils.parse(fullUpdate.updateTime);
                            if (recentUpdateTime != null && recentUpdateTime.after(lastUpdateTime)) {
                                maxTime = recentUpdateTime;
                            } else {
                                isLatest = true;
                            }

                            downloadUrl = fullUpdate.zipUrl;
                            zipMd5 = fullUpdate.zipMd5;
                        }
                    }

                    if (isLatest) {
                        hideProgress();
                        // Even when already current, the zip md5 is stored under the URL's md5. A
                        // forced update can then reuse a valid local archive with that name, and
                        // importZipRules will keep it.
                        String key = Md5Util.md5(url);
                        if (StringUtils.isNotEmpty(key)) {
                            PrefStore.putString(key, zipMd5);
                        }
                        final String zipUrlCopy = downloadUrl;
                        final String zipMd5Copy = zipMd5;
                        final Date latestDate = maxTime;
                        new AlertDialog.Builder(SubscribeRulesAct.this).
                                setMessage(R.string.subscribe_rule_is_last).
                                setPositiveButton(R.string.force_update_rules, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgress();
                                        // The force button downloads the URL and md5 chosen above,
                                        // with latestDate as the time to record.
                                        downloadZip(zipUrlCopy, zipMd5Copy, latestDate);
                                    }
                                }).
                                setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else if (StringUtils.isNotEmpty(downloadUrl)) {
                        String key = Md5Util.md5(url);
                        if (StringUtils.isNotEmpty(key)) {
                            PrefStore.putString(key, zipMd5);
                        }
                        // Storing the md5 before the download lets importZipRules keep this
                        // archive while it deletes other zips.
                        downloadZip(downloadUrl, zipMd5, maxTime);
                    } else {
                        // The server answered but offered no usable zip URL in either package.
                        ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.subscribe_rule_info_is_empty);
                        hideProgress();
                    }
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.subscribe_rule_info_fail);
                    hideProgress();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(ApiError apiError) {
                if (apiError != null && !TextUtils.isEmpty(apiError.message)) {
                    ToastUtils.showToast(SubscribeRulesAct.this, apiError.message);
                } else {
                    ToastUtils.showToastRes(SubscribeRulesAct.this, R.string.failure);
                }
                hideProgress();
            }
        });

    }

    /**
     * Reuses the add layout, prefilled with the item's title and URL. Only an empty URL is
     * rejected. The edit is saved through fetchSubscribeInfo's onComplete, which also refreshes
     * the email and rule time for the new URL.
     */
    private void showEditDialog(SubscribeInfoItem item) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.subscribe_source_view, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(rootView).setCancelable(false).create();
        final EditText et_subscribe_name = rootView.findViewById(R.id.et_subscribe_name);
        final EditText et_subscribe_url = rootView.findViewById(R.id.et_subscribe_url);
        et_subscribe_name.setText(item.getTitle());
        et_subscribe_url.setText(item.subscription.url);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_subscribe_name.getText().toString().trim();
                String url = et_subscribe_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(SubscribeRulesAct.this, "订阅地址不能为空~");
                    return;
                }

                item.subscription.name = name;
                // Changing the URL does not move the md5 stored under the old URL's key, so
                // importZipRules will no longer find it for this item.
                item.subscription.url = url;
                adapter.refresh();
                fetchSubscribeInfo(item);
                dialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Writes every current row's SubscribeInfo in list order, replacing the whole stored array.
     * onRefresh reads that array back and sorts it again.
     */
    private void saveSubscribes() {
        List<SubscribeInfo> subscribeInfos = new ArrayList<>();
        for (SubscribeInfoItem item : subscribes) {
            subscribeInfos.add(item.subscription);
        }

        String json = JsonUtils.toJsonSimple(subscribeInfos);
        PrefStore.putString("subscribe_list_key", json);
    }
}
