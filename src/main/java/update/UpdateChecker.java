package update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.license.ApiClient;
import app.toast.ToastUtils;
import network.ApiCallback;
import network.ApiError;
import prefs.PrefStore;

/**
 * Reads the latest version's description (ApkInfo as JSON) from the update URL and tells the
 * listener whether it is newer than the running version and not ignored by the user.
 */
public class UpdateChecker {
    private final String url;
    private final int versionCode;

    private UpdateChecker(Builder builder) {
        url = builder.url;
        versionCode = builder.versionCode;
    }

    public void check(UpdateListener listener) {
        ApiClient.enqueueModel(url, new ApiCallback<ApkInfo>() {
            @Override
            public void onSuccess(ApkInfo info) {
                boolean newer = info != null && info.versionCode > versionCode && !PrefStore.getBoolean(info.version, false);
                listener.onLatestVersionResult(newer, newer ? info : null);
            }

            @Override
            public void onError(ApiError error) {
                listener.onLatestVersionResult(false, null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Tells the user why the download failed. */
    public static void showError(Activity activity, String reason) {
        new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(activity, reason));
    }

    public static class Builder {
        private String url;
        private int versionCode;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The check only reports to its listener, so it is always silent. */
        public Builder setSilent(boolean silent) {
            return this;
        }

        /** The user's choices (ignored versions) are read from the app's settings instead. */
        public Builder setPreferences(SharedPreferences preferences) {
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public UpdateChecker build() {
            return new UpdateChecker(this);
        }
    }
}
