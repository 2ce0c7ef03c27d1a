package network;

import android.os.Handler;
import android.os.Looper;

import app.license.ResponseMessages;
import http.HttpResponse;

/** Hands a call's outcome to an {@link ApiCallback} on the main thread. */
public class MainThreadCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ApiCallback<T> callback;

    public MainThreadCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    public void onResponse(HttpResponse<T> response) {
        MAIN.post(() -> {
            if (response.isSuccessful() && response.body() != null) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(new ApiError(response.code(), ResponseMessages.responseMessage(response)));
            }
            callback.onComplete();
        });
    }

    public void onFailure(Exception e) {
        MAIN.post(() -> {
            callback.onError(new ApiError(-1, ResponseMessages.networkErrorMessage(e)));
            callback.onComplete();
        });
    }
}
