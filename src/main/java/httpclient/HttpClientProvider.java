/*
 * Lazily builds one shared OkHttpClient with a 15 s connect timeout and a 30 s read timeout, under
 * the class lock so concurrent callers get the same instance. Its interceptor adds a bearer
 * Authorization header only when the token and the base URL are both non-empty and the request URL
 * starts with that base.
 */
package httpclient;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import user.account.UserManager;

/** The app's one HTTP client; calls to the app's own server carry the signed-in user's token. */
public class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token and base URL are read on each request, so a later sign-in
                        // takes effect without rebuilding the client.
                        String token = UserManager.getUser().authToken;
                        String base = AppConfig.getBaseUrl();
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(base) && request.url().toString().startsWith(base)) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }
}
