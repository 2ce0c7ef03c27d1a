package app.api;

import http.HttpCall;
import model.ActivationRequest;
import model.ActiveCheckRequest;
import model.ContentValuesHelper;
import model.DeviceList;
import model.LogoutResult;
import model.PackageRecordCleaner;
import model.ProfileResponse;
import model.RulesConfig;
import model.ServerCheckInfo;
import model.Task;
import model.TaskUiHelper;
import model.WuKongShareApp;
import response.ApiResponse;

/** The app's server API; each method is the path of its call (see network.ServiceFactory). */
public interface ApiService {
    HttpCall<ApiResponse> activateCode(ActivationRequest request);

    HttpCall<ServerCheckInfo> checkCode(ActiveCheckRequest request);

    HttpCall<ApiResponse> changeAvatar(String avatar);

    HttpCall<ApiResponse> changeUsername(TaskUiHelper request);

    HttpCall<ApiResponse> getFirstStarter();

    HttpCall<ApiResponse> deactivateCode(RulesConfig request);

    HttpCall<DeviceList> pullDevices();

    HttpCall<ProfileResponse> ping();

    HttpCall<WuKongShareApp> getWebLoginToken();

    HttpCall<ContentValuesHelper> requestToken(PackageRecordCleaner request);

    HttpCall<LogoutResult> logout();

    HttpCall<ApiResponse> register(Task request);
}
