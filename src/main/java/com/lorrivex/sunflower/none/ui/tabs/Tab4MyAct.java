/*
 * Runs the account tab, which shows login state, license activation, level and score, and routes
 * row taps to help, devices, subscriptions, permissions, backup, settings and update checks.
 * Activation state is kept in UserManager and mirrored into the isActivated observable, which the
 * data-bound layout and onClick both read. initView and onResume compute that flag from stored
 * fields, and refreshActivation replaces it with the result of a server check. Entering a code
 * runs the dialog, then removeDevice, then activateWithCode, then refreshActivation(true) and
 * refreshUserInfo. Update checks report back through onLatestVersionResult, and ApkDownloader
 * reports progress and failure through the DownloadListener methods.
 */
package com.lorrivex.sunflower.none.ui.tabs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.ActiveDevicesAct;
import com.lorrivex.sunflower.none.ui.LoginAct;
import com.lorrivex.sunflower.none.ui.PermissionCheckAct;
import com.lorrivex.sunflower.none.ui.SettingsActivity;
import com.lorrivex.sunflower.none.ui.UserInfoAct;
import com.lorrivex.sunflower.none.ui.base.BaseTabActivity;
import com.ixbevan.star.my.WebDAVBackupAct;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import me.app.xad.subscribe.ui.SubscribeRulesAct;
import me.app.xp.ad.hammer.R;

import user.account.UserInfo;
import user.account.UserManager;
import network.ApiCallback;
import network.ApiError;
import config.AppConfig;
import app.binding.ActMyBinding;
import util.DateUtils;
import app.common.Md5Util;
import app.license.LicenseApi;
import app.license.ResponseMessages;
import links.Links;
import model.CheckInfo;
import model.ProfileResponse;
import model.DeactivateRequest;
import model.ServerCheckInfo;
import model.WebTokenResponse;
import response.ApiResponse;
import numbers.NumberParser;
import prefs.PrefStore;
import report.ActivationReporter;
import app.toast.ToastUtils;
import update.ApkDownloader;
import update.ApkInfo;
import update.DownloadListener;
import update.UpdateChecker;
import update.UpdateListener;
import web.Urls;

/**
 * The activity is its own click and long-click listener for the layout rows. It is also the
 * UpdateListener passed to UpdateChecker.check and the DownloadListener passed to
 * ApkDownloader.download, so every result comes back into this activity's methods.
 */
public class Tab4MyAct extends BaseTabActivity implements View.OnClickListener, View.OnLongClickListener, UpdateListener, DownloadListener {

    /**
     * Assigned in initView; every method that touches views or calls setUserInfo relies on
     * initView having run first.
     */
    private ActMyBinding binding;

    /**
     * Activation flag shared by the layout, through setIsActivated, and by onClick, which uses it
     * to choose between the device list and the code dialog; setting it updates the bound views
     * with no manual redraw.
     */
    private ObservableBoolean isActivated = new ObservableBoolean();
    /**
     * Filled from the sp_icon_status_key preference in initView, defaulting to 0, and handed to
     * the layout binding.
     */
    private ObservableInt iconStatus = new ObservableInt();
    /**
     * Created only when a download actually starts; the progress and error callbacks check it for
     * null and for being shown before using it.
     */
    private ProgressDialog downloadDialog;

    /**
     * Holds the latest code-entry dialog so activateWithCode can dismiss it after success; each
     * call of showActivationCodeDialog replaces it with a new instance.
     */
    AlertDialog activationDialog;

    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * 0: idle, 2: request for download
     */
    protected int permissionRequestState = 0;

    /**
     * Sends the raw code to the license server. On success the code is kept only as its MD5 hash,
     * the device string is built as brand@model@emailWithCode, and the user is marked active and
     * saved before the activation report and the two refresh calls, so they see the new state. A
     * failed reply shows a ResponseMessages toast and leaves the dialog open for another try.
     */
    private void activateWithCode(String code) {
        showProgress();
        LicenseApi.activate(code, new ApiCallback<ApiResponse>() {
            @Override public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess()) {
                    UserManager.getUser().activationCode = Md5Util.md5(code);
                    String deviceInfo = Build.BRAND + "@" + Build.MODEL + "@" + UserManager.getEmailWithCode();
                    AA.setDeviceInfo(deviceInfo);
                    isActivated.set(true);
                    UserManager.activate();
                    UserManager.saveUser();
                    ActivationReporter.reportActivation();
                    // true makes a successful server check also call reportRefresh, and on a
                    // network error it keeps the flag just set here instead of rebuilding it from
                    // stored fields.
                    refreshActivation(true);
                    refreshUserInfo();
                    ToastUtils.showToastRes(Tab4MyAct.this, R.string.user_active_success);
                    // Dismissed only on this success path; after a failure the entered code stays
                    // in the dialog.
                    activationDialog.dismiss();
                } else {
                    ToastUtils.showToast(Tab4MyAct.this, ResponseMessages.activationMessage(response));
                }
            }

            // Falls back to a generic resource message when the error is null or carries no text.
            @Override public void onError(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    ToastUtils.showToast(Tab4MyAct.this, error.message);
                } else {
                    ToastUtils.showToastRes(Tab4MyAct.this, R.string.user_reg_fail);
                }
            }

            // Hides the spinner shown at the start of this method, whichever of success or error
            // ran.
            @Override public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * The dialog is non-cancelable, so back and outside taps do nothing; it closes only through
     * cancel, buy, or a successful activation.
     */
    private void showActivationCodeDialog() {
        View viewWidget = LayoutInflater.from(this).inflate(R.layout.input_activation_code_view, null);
        activationDialog = new AlertDialog.Builder(this, R.style.AppAlertDialog)
                .setView(viewWidget)
                .setCancelable(false)
                .create();

        EditText codeInput = viewWidget.findViewById(R.id.et_code);

        TextView sure = viewWidget.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a code made only of spaces counts as empty and gets a
                // toast instead of a request.
                final String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(Tab4MyAct.this, "激活码不能为空");
                } else {
                    // Goes through removeDevice first, which rebinds this device for the code and
                    // then calls activateWithCode with the same raw code.
                    removeDevice(code);
                }
            }
        });

        TextView cancel = viewWidget.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activationDialog.dismiss();
            }
        });

        TextView buy = viewWidget.findViewById(R.id.action_buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code dialog is closed before the purchase prompt opens, so the two never
                // stack.
                activationDialog.dismiss();
                showBuyCodeDialog();
            }
        });
        activationDialog.show();
    }

    /**
     * Offers to buy a code. The description resource is parsed as HTML, and the buy button hands
     * off to openTokenUrl to reach the purchase page.
     */
    private void showBuyCodeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.user_buy_code_title)
                .setMessage(Html.fromHtml(getString(R.string.user_buy_code_desc)))
                .setPositiveButton(R.string.btn_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openTokenUrl();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Asks the server for the current activation and rewrites local state from the reply. Nothing
     * happens unless the auth token, refresh token and email are all present. force is true only
     * right after a fresh activation: it adds reportRefresh on success and, on error, skips the
     * fallback to stored fields.
     */
    private void refreshActivation(boolean force) {
        if (UserManager.hasAuthToken() && UserManager.hasRefreshToken() && UserManager.hasEmail()) {
            LicenseApi.checkActive(new ApiCallback<ServerCheckInfo>() {
                @Override
                public void onSuccess(ServerCheckInfo response) {
                    if (response != null && response.isSuccess()) {
                        // Set lastActiveCheckTime
                        PrefStore.put("sp_active_check_time_key", System.currentTimeMillis());
                        // The server's checkInfo is merged into the stored user before the flag is
                        // built, so the info fields read below already reflect the reply.
                        UserManager.applyActivation(response.checkInfo);
                        UserInfo info = UserManager.getUser();
                        binding.setUserInfo(info);
                        CheckInfo checkInfo = response.checkInfo;
                        // Needs every local field plus the server's key and stepKey to be
                        // non-empty and an expiry date. A missing field on either side shows
                        // as not activated.
                        boolean activated = info.activated
                                && !TextUtils.isEmpty(info.authToken)
                                && !TextUtils.isEmpty(info.refreshToken)
                                && !TextUtils.isEmpty(info.email)
                                && !TextUtils.isEmpty(info.authKey)
                                && !TextUtils.isEmpty(checkInfo.authKey)
                                && !TextUtils.isEmpty(info.stepKey)
                                && !TextUtils.isEmpty(checkInfo.stepKey)
                                && !TextUtils.isEmpty(info.expireDate)
                                && !TextUtils.isEmpty(checkInfo.expireDate)
                                && !TextUtils.isEmpty(info.activeOrder);
                        // The flag is set before the text branch, so the bound layout switches
                        // state even when no activation text gets drawn.
                        isActivated.set(activated);
                        if (isActivated.get()) {
                            // An unparseable activeOrder becomes -1. Values from 1 to 1111 use the
                            // genesis format with the number, so "37" shows 37. "0", "-1", "1112"
                            // or junk use the plain format with only level and score.
                            int activeOrder = NumberParser.parseInt(checkInfo.activeOrder, -1);
                            if (activeOrder > 0 && activeOrder <= 1111) {
                                // The genesis label is kept Base64-encoded in resources and
                                // decoded as UTF-8 bytes at display time.
                                binding.tvActiveInfo.setText(
                                        getString(R.string.genesis_user_vip_and_level,
                                                new String(Base64.decode(getString(R.string.genesis_user).getBytes(StandardCharsets.UTF_8),
                                                        Base64.DEFAULT)),
                                                activeOrder,  getString(R.string.v), getString(R.string.i), getString(R.string.p), info.level, info.getScore())
                                );
                            } else {
                                binding.tvActiveInfo.setText(
                                        getString(R.string.user_vip_and_level, getString(R.string.v), getString(R.string.i), getString(R.string.p), info.level, info.getScore())
                                );
                            }
                        }
                        // Runs on every successful reply, whether or not the computed flag came
                        // out true.
                        if (force) {
                            ActivationReporter.reportRefresh();
                        }
                    } else {
                        // Only a revoked reply wipes local activation; any other unsuccessful
                        // reply leaves the stored user, the flag and the text unchanged.
                        if (response != null && response.isRevoked()) {
                            // Activation, auth key and app data are cleared and then saved, so
                            // later runs of initView and onResume also see the user as inactive.
                            UserManager.deactivate();
                            UserManager.clearAuthKey();
                            UserManager.resetAppData();
                            UserManager.saveUser();
                            isActivated.set(false);
                            // Shows the same inactive-state text that initView sets. It is
                            // assembled from resource pieces decoded one by one, and pieces 5 and
                            // 6 each fill three positions.
                            binding.tvActiveInfo.setText(getString(
                                    R.string.app_active_code,
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_1).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_2).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_3).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_4).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_7).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_8).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_16).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_11).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_12).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_15).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT)),
                                    new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                                            Base64.DEFAULT))
                            ));
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // A network error shows a toast only when it carries message text.
                    if (error != null && !TextUtils.isEmpty(error.message)) {
                        ToastUtils.showToast(Tab4MyAct.this, error.message);
                    }
                    // When not forced, the flag is rebuilt from stored fields alone, because no
                    // server checkInfo exists here. Only the plain level format is shown, never
                    // the genesis one.
                    if (!force) {
                        UserInfo info = UserManager.getUser();
                        boolean activated = info.activated
                                && !TextUtils.isEmpty(info.authToken)
                                && !TextUtils.isEmpty(info.refreshToken)
                                && !TextUtils.isEmpty(info.email)
                                && !TextUtils.isEmpty(info.authKey)
                                && !TextUtils.isEmpty(info.stepKey)
                                && !TextUtils.isEmpty(info.expireDate)
                                && !TextUtils.isEmpty(info.activeOrder);
                        isActivated.set(activated);
                        if (isActivated.get()) {
                            binding.tvActiveInfo.setText(getString(R.string.user_vip_and_level, getString(R.string.v), getString(R.string.i), getString(R.string.p), info.level, info.getScore()));
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // This method shows no progress itself; this hides any spinner the caller,
                    // such as activateWithCode, left showing.
                    hideProgress();
                }
            });
        }
    }

    // Rebinds this device for the code, then activates with the same code.
    private void removeDevice(String deviceName) {
        // The raw code is hashed and joined as email@md5. This is the same hash that
        // activateWithCode later stores as activationCode.
        showProgress();
        String activationCode = Md5Util.md5(deviceName);
        String deviceInfo = UserManager.getEmail() + "@" + activationCode;
        LicenseApi.rebindDevice(new DeactivateRequest(deviceInfo), new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
            }

            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onComplete() {
                // Chained from onComplete so activation waits for the rebind request to finish.
                // With both handlers empty, it runs after success and error alike.
                // activateWithCode shows its own progress again.
                activateWithCode(deviceName);
            }
        });
    }

    /**
     * Fetches a token and opens the purchase page in the browser with the token appended to
     * TOKEN_URL_PREFIX. An unsuccessful reply, null data or a network error opens DEFAULT_URL
     * instead, so a tap on buy always leads to a page.
     */
    private void openTokenUrl() {
        showProgress();
        LicenseApi.getAnnouncement(new ApiCallback<WebTokenResponse>() {
            @Override
            public void onSuccess(WebTokenResponse response) {
                if (response.isSuccess() && response.data != null) {
                    IntentUtils.openUrlInBrowser(
                            Tab4MyAct.this,
                            Urls.TOKEN_URL_PREFIX + response.data);
                } else {
                    IntentUtils.openUrlInBrowser(
                            Tab4MyAct.this,
                            Urls.DEFAULT_URL);
                }
            }

            @Override
            public void onError(ApiError error) {
                IntentUtils.openUrlInBrowser(
                        Tab4MyAct.this,
                        Urls.DEFAULT_URL);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Starts a silent update check that uses this activity's private preferences. The outcome
     * arrives in onLatestVersionResult, which hides the progress. If building or starting the
     * check throws, the progress is hidden here instead.
     */
    private void checkLatestVersion() {
        try {
            showProgress();
            new UpdateChecker.Builder()
                    .setUrl(AppConfig.getUpdateUrl())
                    .setSilent(true)
                    .setPreferences(getPreferences(MODE_PRIVATE))
                    .setVersionCode(1000402)
                    .build().check(this);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }
    /**
     * Read only by onRequestPermissionsResult, to start a download after storage permission is
     * granted.
     */
    private ApkInfo pendingApkInfo;

    /**
     * With an empty url nothing happens, not even the dialog. The dialog counts kilobytes because
     * onDownloadProgress divides both counts by 1024.
     */
    private void startApkDownload(ApkInfo apkInfo) {
        if (!TextUtils.isEmpty(apkInfo.url)) {
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setMessage(getString(R.string.download_apk, apkInfo.name));
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setProgressNumberFormat("%1dK/%2dK");
            downloadDialog.setCancelable(false);
            downloadDialog.show();

            // From Android 10, public Downloads is used only while the app still has legacy
            // external storage; otherwise the file goes to the app-specific apks directory. Below
            // Android 10 it always goes to public Downloads. The file name is the version plus
            // .apk, so downloading the same version twice uses the same name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    ApkDownloader.download(
                            apkInfo.url,
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                            apkInfo.version + ".apk",
                            this);
                } else {
                    File downloadDir = getExternalFilesDir("apks");
                    ApkDownloader.download(
                            apkInfo.url,
                            downloadDir.getPath(),
                            apkInfo.version + ".apk",
                            this);
                }
            } else {
                ApkDownloader.download(
                        apkInfo.url,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                        apkInfo.version + ".apk",
                        this);
            }
        }
    }

    /**
     * Shows the changelog of the newer version. The positive button opens the download page in a
     * browser chooser rather than calling startApkDownload. The negative button stores true under
     * the version string used as the preference key.
     */
    private void showUpgradeDialog(final ApkInfo apkInfo) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_upgrade, apkInfo.version, apkInfo.name))
                .setMessage(apkInfo.changelog)
                .setCancelable(true)
                .setPositiveButton(R.string.btn_browser, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.openUrlWithChooser(Tab4MyAct.this, Links.getDownloadPageUrl());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_ignore_ver, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefStore.put(apkInfo.version, Boolean.TRUE);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 333 comes back from the device list opened for result in onClick and triggers a non-forced
     * server check. 111 comes back from user info or login and reloads the profile. All other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                refreshActivation(false);
                break;
            case 111:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The device list and user info rows need an auth token, refresh token and email. Without
        // them, the device list goes to LoginAct.startLogin with no result code, while user info
        // opens LoginAct for result 111, so a login there also reloads the profile.
        switch (v.getId()) {
            case R.id.app_help:
                IntentUtils.openWebPage(this, "https://blog.example/2023/11/blog-post_16.html", "AdHammer");
                break;
            case R.id.device_list:
                if (UserManager.hasAuthToken()
                        && UserManager.hasRefreshToken() && UserManager.hasEmail()) {
                    IntentUtils.startActivityForResult(this, ActiveDevicesAct.class, 333);
                } else {
                    LoginAct.startLogin();
                }
                break;
            case R.id.app_subscribe:
                IntentUtils.startActivity(this, SubscribeRulesAct.class);
                break;
            case R.id.app_permission:
                IntentUtils.startActivity(this, PermissionCheckAct.class);
                break;
            // Active users open the device list without a result code, so returning from it
            // triggers no check; inactive users get the code-entry dialog.
            case R.id.app_active_container:
                if (isActivated.get()) {
                    IntentUtils.startActivity(this, ActiveDevicesAct.class);
                } else {
                    showActivationCodeDialog();
                }
                break;
            case R.id.rules_web_dav_backup:
                IntentUtils.startActivity(this, WebDAVBackupAct.class);
                break;
            case R.id.user_info:
                if (UserManager.hasAuthToken()
                        && UserManager.hasRefreshToken() && UserManager.hasEmail()) {
                    IntentUtils.startActivityForResult(this, UserInfoAct.class, 111);
                } else {
                    IntentUtils.startActivityForResult(this, LoginAct.class, 111);
                }
                break;
            case R.id.app_setting:
                Intent intent = new Intent(this, SettingsActivity.class);
                // Started through getParent(), so the result for 71 goes to the parent activity,
                // not to onActivityResult here.
                getParent().startActivityForResult(intent, 71);
                break;
            case R.id.latest_ver_check:
                checkLatestVersion();
                break;
        }
    }

    /**
     * The user row is the only view given this listener; returning true consumes the long press
     * with no action, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Continues a pending download only when the first result is granted and the state is 2. The
     * state resets to 0 only in that case, so a denial leaves it at 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted && permissionRequestState == 2) {
            if (pendingApkInfo != null) {
                startApkDownload(pendingApkInfo);
            }
            permissionRequestState = 0;
        }
    }

    /**
     * Rebuilds the flag from stored fields on every resume. A server check runs when UserManager
     * reports activation and the parsed expiry is null, less than a minute away (including already
     * past), or more than 604,800,000 ms (7 days) away. Expiry 30 s or 10 days ahead triggers a
     * check; 3 days ahead only redraws the text.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo info = UserManager.getUser();
        Date expireDate = DateUtils.parse(info.expireDate);
        // Only the presence of each field is tested here; whether the expiry lies in the future is
        // not part of this flag.
        boolean activated = info.activated
                && !TextUtils.isEmpty(info.authToken)
                && !TextUtils.isEmpty(info.refreshToken)
                && !TextUtils.isEmpty(info.email)
                && !TextUtils.isEmpty(info.authKey)
                && !TextUtils.isEmpty(info.stepKey)
                && !TextUtils.isEmpty(info.expireDate)
                && !TextUtils.isEmpty(info.activeOrder);
        isActivated.set(activated);
        // The refresh decision uses UserManager.isActivated(), while the display branch uses the
        // local flag. When a refresh is chosen, the text is left for refreshActivation to set.
        if (UserManager.isActivated()
                && (expireDate == null
                || expireDate.getTime() - System.currentTimeMillis() < (60 * 1000L)
                || expireDate.getTime() - System.currentTimeMillis() > 604800000L)) {
            refreshActivation(false);
        } else if (isActivated.get()) {
            // Same 1 to 1111 split as in refreshActivation, but applied to the stored activeOrder
            // instead of the server's.
            int activeOrder = NumberParser.parseInt(info.activeOrder, -1);
            if (activeOrder > 0 && activeOrder <= 1111) {

                binding.tvActiveInfo.setText(
                        getString(R.string.genesis_user_vip_and_level,
                                new String(Base64.decode(getString(R.string.genesis_user).getBytes(StandardCharsets.UTF_8),
                                        Base64.DEFAULT)),
                                activeOrder,  getString(R.string.v), getString(R.string.i), getString(R.string.p), info.level, info.getScore())
                );
            } else {
                binding.tvActiveInfo.setText(
                        getString(R.string.user_vip_and_level, getString(R.string.v), getString(R.string.i), getString(R.string.p), info.level, info.getScore())
                );
            }
        }
    }

    /**
     * hideProgress runs even while finishing; the dialog dismissal and the failure toast are
     * skipped once the activity is finishing.
     */
    @Override
    public void onDownloadFailed(Exception e) {
        hideProgress();
        if (isFinishing()) return;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        ToastUtils.showToastRes(this, R.string.apk_download_fail);
    }

    /**
     * A true result while finishing does nothing. False means no newer version and shows a toast.
     */
    @Override
    public void onLatestVersionResult(boolean result, final ApkInfo apkInfo) {
        hideProgress();
        if (result && !isFinishing()) {
            showUpgradeDialog(apkInfo);
        } else if (!result) {
            ToastUtils.showToastRes(this, R.string.app_is_latest);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_my);
    }

    /**
     * Binds the layout and wires the rows to this activity's listeners. The starting flag needs
     * both the stored user fields and the matching UserManager checks, including the auth key from
     * getAuthKeyHolder, to be present.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        binding =  DataBindingUtil.setContentView(this, R.layout.act_my);
        binding.appActiveContainer.setOnClickListener(this);
        binding.appHelp.setOnClickListener(this);
        binding.appPermission.setOnClickListener(this);
        binding.appSetting.setOnClickListener(this);
        binding.appSubscribe.setOnClickListener(this);
        binding.deviceList.setOnClickListener(this);
        binding.latestVerCheck.setOnClickListener(this);
        binding.userInfo.setOnClickListener(this);
        binding.userInfo.setOnLongClickListener(this);
        binding.rulesWebDavBackup.setOnClickListener(this);
        UserInfo info = UserManager.getUser();
        boolean activated = info.activated
                && !TextUtils.isEmpty(info.authToken)
                && !TextUtils.isEmpty(info.refreshToken)
                && !TextUtils.isEmpty(info.email)
                && !TextUtils.isEmpty(info.authKey)
                && !TextUtils.isEmpty(info.stepKey)
                && !TextUtils.isEmpty(info.expireDate)
                && !TextUtils.isEmpty(info.activeOrder);
        isActivated.set(activated
                && UserManager.isActivated()
                && UserManager.hasAuthToken()
                && UserManager.hasRefreshToken()
                && UserManager.hasEmail()
                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                && UserManager.hasStepKey()
                && UserManager.hasExpireDate()
                && UserManager.hasActiveOrder());
        iconStatus.set(PrefStore.getInt("sp_icon_status_key", 0));
        binding.setIsActivated(isActivated);
        binding.setIconStatus(iconStatus);
        binding.setUserInfo(info);
        // The profile is reloaded when more than 1000*60*60*24*7 = 604,800,000 ms (7 days) have
        // passed since the last stored refresh; that product fits in an int. A missing timestamp
        // reads as 0, so a first launch always refreshes.
        long lastUpdate = PrefStore.getLong("sp_user_info_update_time_key", 0L);
        if (System.currentTimeMillis() - lastUpdate > 1000 * 60 * 60 * 24 * 7) {
            refreshUserInfo();
        }
        // Starts with the inactive-state text built from Base64-decoded resource pieces. onResume
        // or a server check overwrites it when the user turns out to be activated.
        binding.tvActiveInfo.setText(getString(
                R.string.app_active_code,
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_1).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_2).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_3).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_4).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_7).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_8).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_16).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_11).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_12).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_15).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_5).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT)),
                new String(Base64.decode(AA.getContext().getString(R.string.app_active_code_6).getBytes(StandardCharsets.UTF_8),
                        Base64.DEFAULT))
        ));
    }

    /**
     * Loads the profile when the auth token, refresh token and email exist, then merges it into
     * the stored user and rebinds it. Only a non-null reply stores the timestamp, so after a
     * failure the 7-day check in initView still sees the old time and tries again.
     */
    public void refreshUserInfo() {
        if (UserManager.hasAuthToken()
                && UserManager.hasRefreshToken() && UserManager.hasEmail()) {
            LicenseApi.getProfile(new ApiCallback<ProfileResponse>() {
                @Override
                public void onSuccess(ProfileResponse response) {
                    if (response != null) {
                        UserManager.applyProfile(response);
                        binding.setUserInfo(UserManager.getUser());
                        PrefStore.put("sp_user_info_update_time_key", System.currentTimeMillis());
                    }
                }

                @Override
                public void onError(ApiError error) {
                    if (error != null && !TextUtils.isEmpty(error.message)) {
                        ToastUtils.showToast(Tab4MyAct.this, error.message);
                    }
                }

                @Override
                public void onComplete() {
                    // Hides the spinner left by activateWithCode when called from there; this
                    // method shows none itself.
                    hideProgress();
                }
            });
        }
    }

    /**
     * Both counts are integer-divided by 1024 for the K format. For example, 1,500,000 of
     * 3,000,000 bytes shows 1464K/2929K. Updates stop once the dialog is no longer showing.
     */
    @Override
    public void onDownloadProgress(int downloaded, int total) {
        if (isFinishing()) return;
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.setMax(total / 1024);
            downloadDialog.setProgress(downloaded / 1024);
        }
    }

    /**
     * Closes the progress dialog and lets UpdateChecker present the reason; nothing is done once
     * the activity is finishing.
     */
    @Override
    public void onDownloadError(String reason) {
        if (isFinishing()) return;
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        UpdateChecker.showError(this, reason);
    }

}
