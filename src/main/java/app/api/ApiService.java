/*
 * Declares the account and activation calls the app makes to its server. Each call returns an
 * HttpCall typed by the response model it yields. Most calls that send data take a request model;
 * changeAvatar is the exception and takes the avatar as a plain string. getFirstStarter,
 * pullDevices, ping, getWebLoginToken and logout take no arguments. How a call is executed and
 * answered is up to HttpCall and whatever implements this interface.
 */
package app.api;

import http.HttpCall;
import model.ActivationRequest;
import model.ActiveCheckRequest;
import model.LoginResponse;
import model.DeviceList;
import model.LogoutResult;
import model.LoginRequest;
import model.ProfileResponse;
import model.DeactivateRequest;
import model.ServerCheckInfo;
import model.RegisterRequest;
import model.NicknameRequest;
import model.WebTokenResponse;
import response.ApiResponse;

/** The app's server API; each method is the path of its call (see network.ServiceFactory). */
public interface ApiService {
    HttpCall<ApiResponse> activateCode(ActivationRequest request);

    HttpCall<ServerCheckInfo> checkCode(ActiveCheckRequest request);

    HttpCall<ApiResponse> changeAvatar(String avatar);

    HttpCall<ApiResponse> changeUsername(NicknameRequest request);

    HttpCall<ApiResponse> getFirstStarter();

    HttpCall<ApiResponse> deactivateCode(DeactivateRequest request);

    HttpCall<DeviceList> pullDevices();

    HttpCall<ProfileResponse> ping();

    HttpCall<WebTokenResponse> getWebLoginToken();

    HttpCall<LoginResponse> requestToken(LoginRequest request);

    HttpCall<LogoutResult> logout();

    HttpCall<ApiResponse> register(RegisterRequest request);
}
