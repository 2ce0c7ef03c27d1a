/*
 * Wraps the licensing, account and device endpoints of the remote service behind static methods
 * that share one ApiService, created lazily by getService. Most methods build a request, enqueue
 * it and return the call, passing the reply to the caller's callback through MainThreadCallback.
 * The activation methods instead call execute() and return the result directly: rebindDevice
 * chains deactivate, activate and check, findActiveDevice picks this device's entry from the
 * server list before rebinding it, and the three verification methods gate a server check on state
 * held by UserManager. Local activation state is cleared on revocation, and the time of each
 * successful check is saved in PrefStore.
 */
package app.license;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.lorrivex.sunflower.none.ui.AA;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.common.Md5Util;
import config.AppConfig;
import env.ApiEnvironment;
import http.HttpCall;
import http.HttpResponse;
import httpclient.HttpClientProvider;
import me.app.xp.ad.hammer.R;
import model.ActiveCheckRequest;
import model.ActiveDevice;
import model.ActivationRequest;
import model.LoginResponse;
import model.DeviceCheckResult;
import model.DeviceList;
import model.LogoutResult;
import model.LoginRequest;
import model.ProfileResponse;
import model.DeactivateRequest;
import model.ServerCheckInfo;
import model.RegisterRequest;
import model.NicknameRequest;
import model.WebTokenResponse;
import network.ApiCallback;
import network.ServiceFactory;
import network.MainThreadCallback;
import prefs.PrefStore;
import response.ApiResponse;
import user.account.UserManager;
import strings.StringUtils;

/**
 * Licensing API client — activation, check, device management.
 */
public class LicenseApi {
    /**
     * Built on first use by getService, then reused by every request in this class.
     */
    private static ApiService client;

    /** Activate a purchase code on this device. */
    public static HttpCall<ApiResponse> activate(String code, ApiCallback<ApiResponse> callback) {
        ActivationRequest r = new ActivationRequest(code);
        r.deviceId = Build.BRAND + "@" + Build.MODEL + "@" + UserManager.getEmail() + "@" + Md5Util.md5(code);
        r.deviceInfo = AA.getDeviceInfo();
        HttpCall<ApiResponse> call = getService().activateCode(r);
        // The caller's callback is wrapped before enqueueing; the call is also returned so the
        // caller holds a handle on the request.
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Check activation status / extend step. */
    public static HttpCall<ServerCheckInfo> checkActive(ApiCallback<ServerCheckInfo> callback) {
        ActiveCheckRequest request = new ActiveCheckRequest();
        request.deviceId = AA.getActiveDeviceId();
        String stepKey = UserManager.getStepKey();
        // stepKey is sent only when one is stored; otherwise the field keeps its default.
        if (!TextUtils.isEmpty(stepKey)) {
            request.stepKey = stepKey;
        }
        HttpCall<ServerCheckInfo> call = getService().checkCode(request);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Upload a new avatar (Base64 PNG). */
    public static HttpCall<ApiResponse> uploadAvatar(String code, ApiCallback<ApiResponse> callback) {
        HttpCall<ApiResponse> call = getService().changeAvatar(code);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Modify username. */
    public static HttpCall<ApiResponse> updateNickname(String username, ApiCallback<ApiResponse> callback) {
        NicknameRequest request = new NicknameRequest();
        request.username = username;
        HttpCall<ApiResponse> call = getService().changeUsername(request);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Ping config (app info). */
    public static HttpCall<ApiResponse> fetchConfig(ApiCallback<ApiResponse> callback) {
        HttpCall<ApiResponse> call = getService().getFirstStarter();
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Deactivate / rebind device. */
    public static HttpCall<ApiResponse> rebindDevice(DeactivateRequest body, ApiCallback<ApiResponse> callback) {
        // Caller supplies the full DeactivateRequest; the two-argument overload is the async form,
        // the one-argument overload below does the whole rebind synchronously.
        HttpCall<ApiResponse> call = getService().deactivateCode(body);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Pull devices list. */
    public static HttpCall<DeviceList> getVersionInfo(ApiCallback<DeviceList> callback) {
        HttpCall<DeviceList> call = getService().pullDevices();
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    private static ApiService getService() {
        if (client == null) {
            // Environment, HTTP client and base URL are read once here; later changes to AppConfig
            // or ApiEnvironment do not reach the cached client.
            client = ServiceFactory.create(ApiEnvironment.CURRENT, ApiService.class,
                    HttpClientProvider.getClient(), AppConfig.getBaseUrl());
        }
        return client;
    }

    /** Ping for the signed-in user's profile. */
    public static HttpCall<ProfileResponse> getProfile(ApiCallback<ProfileResponse> callback) {
        HttpCall<ProfileResponse> call = getService().ping();
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Get announcement. */
    public static HttpCall<WebTokenResponse> getAnnouncement(ApiCallback<WebTokenResponse> callback) {
        HttpCall<WebTokenResponse> call = getService().getWebLoginToken();
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Login. */
    public static HttpCall<LoginResponse> login(String username, String password, ApiCallback<LoginResponse> callback) {
        LoginRequest request = new LoginRequest();
        request.email = username;
        request.password = password;
        HttpCall<LoginResponse> call = getService().requestToken(request);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Get registration statement. */
    public static HttpCall<LogoutResult> logout(ApiCallback<LogoutResult> callback) {
        HttpCall<LogoutResult> call = getService().logout();
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Rebind device — deactivate it, activate its code again on this device and check activation. */
    public static ServerCheckInfo rebindDevice(ActiveDevice device) {
        // Starting from an empty-message result means the method never returns null, even when
        // every request fails.
        ServerCheckInfo result = new ServerCheckInfo("");
        DeactivateRequest r1 = new DeactivateRequest(device.deviceId);
        HttpCall<ApiResponse> mortal = getService().deactivateCode(r1);
        // success keeps the deactivation outcome only when the activation step gets no usable
        // response; when activation answers, its isSuccess value replaces it.
        boolean success = false;
        try {
            HttpResponse<ApiResponse> response = mortal.execute();
            if (response.isSuccessful() && response.body() != null) {
                success = response.body().isSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ActivationRequest r2 = new ActivationRequest(device.activeCode);
        // Same id format as activate, built from the stored code of the device being rebound
        // rather than user input.
        r2.deviceId = Build.BRAND + "@" + Build.MODEL + "@" + UserManager.getEmail() + "@" + Md5Util.md5(device.activeCode);
        r2.deviceInfo = AA.getDeviceInfo();
        HttpCall<ApiResponse> mortal2 = getService().activateCode(r2);
        try {
            HttpResponse<ApiResponse> response = mortal2.execute();
            if (response.isSuccessful() && response.body() != null) {
                success = response.body().isSuccess();
                if (!success) {
                    // The server's error code is copied only on an unsuccessful activation; for
                    // code 104 the message names the device id that was sent.
                    result.code = response.body().code;
                    if (result.code == 104) {
                        result.msgInfo = r2.deviceId + " -> 已经被绑定激活，请重新登录试试～";
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The check runs only when success is true, and it uses the id just activated instead of
        // the one AA reports.
        if (success) {
            ActiveCheckRequest request = new ActiveCheckRequest();
            request.deviceId = r2.deviceId;
            String stepKey = UserManager.getStepKey();
            if (!TextUtils.isEmpty(stepKey)) {
                request.stepKey = UserManager.getStepKey();
            }
            HttpCall<ServerCheckInfo> mortal3 = getService().checkCode(request);
            try {
                HttpResponse<ServerCheckInfo> response = mortal3.execute();
                if (response.isSuccessful() && response.body() != null) {
                    // A successful check replaces the whole result, including any code or message
                    // set during activation.
                    result = response.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** Find and rebind an active device if exactly one is found. */
    public static DeviceCheckResult findActiveDevice() {
        // Collects every server entry matching this device, while device keeps the last match for
        // the single-match case.
        List<ActiveDevice> devices = new ArrayList<>();
        HttpCall<DeviceList> mortal = getService().pullDevices();
        ActiveDevice device = null;
        try {
            HttpResponse<DeviceList> dl = mortal.execute();
            if (dl.isSuccessful() && dl.body() != null) {
                DeviceList deviceList = dl.body();
                if (deviceList.isValid()) {
                    for (ActiveDevice device1 : deviceList.devices) {
                        // Compared against brand@model@email with no hash, so entries made with
                        // different codes on the same phone and account all match.
                        if (StringUtils.isSameDevice(device1.deviceId, Build.BRAND + "@" + Build.MODEL + "@" + UserManager.getEmail())) {
                            devices.add(device1);
                            device = device1;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Two or more matches are not rebound; code 555 returns the list for the caller to choose
        // from.
        if (devices.size() > 1) {
            DeviceCheckResult info = new DeviceCheckResult("");
            info.code = 555; // multi-active devices
            info.devices = devices;
            return info;
        } else if (device != null) {
            // Exactly one match is rebound, and its check data, message, code and activation code
            // are copied into the result.
            ServerCheckInfo result = rebindDevice(device);
            if (result != null) {
                DeviceCheckResult info = new DeviceCheckResult(result.msgInfo);
                info.code = result.code;
                info.checkInfo = result.checkInfo;
                info.aCode = device.activeCode;
                return info;
            }
        }
        // Reached when no entry matched or the list could not be fetched.
        return new DeviceCheckResult("");
    }

    /** Register a new account. */
    public static HttpCall<ApiResponse> register(String username, String email, String password,
                                                  ApiCallback<ApiResponse> callback) {
        RegisterRequest request = new RegisterRequest(username, email, password);
        HttpCall<ApiResponse> call = getService().register(request);
        call.enqueue(new MainThreadCallback<>(callback));
        return call;
    }

    /** Synchronously verifies activation status with the server. */
    public static ServerCheckInfo verifyActivation() {
        // Any missing piece of stored activation or account state returns code 101 without
        // contacting the server.
        if (!UserManager.isActivated() || !UserManager.hasAuthToken()
                || !UserManager.hasRefreshToken() || !UserManager.hasEmail()
                || TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                || !UserManager.hasStepKey() || !UserManager.hasExpireDate()
                || !UserManager.hasActiveOrder()) {
            String message = AA.getContext().getString(R.string.ad_gone_active);
            // The resource string is stored Base64-encoded and decoded here into the message shown
            // to the caller.
            message = new String(Base64.decode(
                    message.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            ServerCheckInfo ret = new ServerCheckInfo(message);
            ret.code = 101; // gone active
            return ret;
        }
        // A server check is made only when local expiry or check-time state calls for it; because
        // of short-circuiting, resetIfCheckExpired runs only when every earlier condition is
        // false.
        if (UserManager.isExpireDateInvalid() || UserManager.isExpired()
                || UserManager.isExpiringSoon() || UserManager.getActiveCheckTimeHolder().checkTime <= 0
                || UserManager.isActiveCheckTimeUnset() || UserManager.resetIfCheckExpired()) {
            ActiveCheckRequest r = new ActiveCheckRequest();
            r.deviceId = AA.getActiveDeviceId();
            String stepKey = UserManager.getStepKey();
            if (!TextUtils.isEmpty(stepKey)) {
                r.stepKey = stepKey;
            }
            HttpCall<ServerCheckInfo> mortal = getService().checkCode(r);
            try {
                HttpResponse<ServerCheckInfo> response = mortal.execute();
                if (response != null && response.isSuccessful()) {
                    ServerCheckInfo result = response.body();
                    if (null != result && result.isRevoked()) {
                        // Revocation clears activation, auth key and app data and saves the user,
                        // but execution continues to build an error result below.
                        UserManager.deactivate();
                        UserManager.clearAuthKey();
                        UserManager.resetAppData();
                        UserManager.saveUser();
                    }
                    if (null != result && result.isActivated()) {
                        UserManager.applyActivation(result.checkInfo);
                        // Stores the time of this successful check; refreshActiveStatus reads it
                        // to measure how long the app has been offline.
                        PrefStore.putLong("sp_active_check_time_key", System.currentTimeMillis());
                        return result;
                    }
                    // Any reply that is not activated is returned as a copy with a message chosen
                    // from the result.
                    ServerCheckInfo ret = new ServerCheckInfo(result);
                    ret.msgInfo = ResponseMessages.resultMessage(ret);
                    return ret;
                } else {
                    // Non-2xx or null responses get a message derived from the HTTP response.
                    return new ServerCheckInfo(ResponseMessages.responseMessage(response));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, not only IOException, becomes a network-error result instead of
                // propagating.
                return new ServerCheckInfo(ResponseMessages.networkErrorMessage(e));
            }
        }
        // Local state is complete and fresh enough, so success is reported with code 100 and no
        // request is made.
        ServerCheckInfo ret = new ServerCheckInfo("请求成功~");
        ret.code = 100;
        return ret;
    }

    /** Refreshes activation status from the server. */
    public static void refreshActiveStatus() {
        if (!UserManager.isActivated() || !UserManager.hasAuthToken()
                || !UserManager.hasRefreshToken() || !UserManager.hasEmail()
                || TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                || !UserManager.hasStepKey() || !UserManager.hasExpireDate()
                || !UserManager.hasActiveOrder()) {
            // Incomplete local state means nothing to refresh, so no request is sent.
            return;
        }
        ActiveCheckRequest r = new ActiveCheckRequest();
        r.deviceId = AA.getActiveDeviceId();
        String stepKey = UserManager.getStepKey();
        if (!TextUtils.isEmpty(stepKey)) {
            r.stepKey = stepKey;
        }
        HttpCall<ServerCheckInfo> mortal = getService().checkCode(r);
        try {
            HttpResponse<ServerCheckInfo> response = mortal.execute();
            if (response != null && response.isSuccessful()) {
                ServerCheckInfo result = response.body();
                if (null != result && result.isRevoked()) {
                    UserManager.deactivate();
                    UserManager.clearAuthKey();
                    UserManager.resetAppData();
                    UserManager.saveUser();
                } else if (null != result && result.isActivated()) {
                    UserManager.applyActivation(result.checkInfo);
                    PrefStore.putLong("sp_active_check_time_key", System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // More than seven days since the last successful check: drop the activation
            long lastCheck = PrefStore.getLong("sp_active_check_time_key", 0L);
            long offline = (System.currentTimeMillis() - lastCheck) / 1000;
            // The limit is 7 × 24 × 3600 = 604800 seconds; a failure 8 days after the last check
            // (691200 s) drops the activation, one at 6 days keeps it.
            if (UserManager.isActivated() && offline > 7 * 24 * 3600) {
                UserManager.deactivate();
                UserManager.clearAuthKey();
                UserManager.resetAppData();
                UserManager.saveUser();
            }
        }
    }

    /** Synchronously verifies activation status, always querying the server. */
    public static ServerCheckInfo revalidateActivation() {
        if (!UserManager.isActivated() || !UserManager.hasAuthToken()
                || !UserManager.hasRefreshToken() || !UserManager.hasEmail()
                || TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                || !UserManager.hasStepKey() || !UserManager.hasExpireDate()
                || !UserManager.hasActiveOrder()) {
            String message = AA.getContext().getString(R.string.ad_gone_active);
            message = new String(Base64.decode(
                    message.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            ServerCheckInfo ret = new ServerCheckInfo(message);
            ret.code = 101; // gone active
            return ret;
        }
        ActiveCheckRequest r = new ActiveCheckRequest();
        r.deviceId = AA.getActiveDeviceId();
        String stepKey = UserManager.getStepKey();
        if (!TextUtils.isEmpty(stepKey)) {
            r.stepKey = stepKey;
        }
        HttpCall<ServerCheckInfo> mortal = getService().checkCode(r);
        try {
            HttpResponse<ServerCheckInfo> response = mortal.execute();
            if (response != null && response.isSuccessful()) {
                ServerCheckInfo result = response.body();
                if (null != result && result.isRevoked()) {
                    UserManager.deactivate();
                    UserManager.clearAuthKey();
                    UserManager.resetAppData();
                    UserManager.saveUser();
                }
                if (null != result && result.isActivated()) {
                    UserManager.applyActivation(result.checkInfo);
                    PrefStore.putLong("sp_active_check_time_key", System.currentTimeMillis());
                    // Returns the server's own object on success, so callers see its code and
                    // checkInfo unchanged.
                    return result;
                }
                ServerCheckInfo ret = new ServerCheckInfo(result);
                ret.msgInfo = ResponseMessages.resultMessage(ret);
                return ret;
            } else {
                return new ServerCheckInfo(ResponseMessages.responseMessage(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ServerCheckInfo(ResponseMessages.networkErrorMessage(e));
        }
    }
}
