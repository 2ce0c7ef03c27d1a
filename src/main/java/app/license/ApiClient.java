/*
 * Sends GET requests through the shared HTTP client from HttpClientProvider. enqueueRaw runs a
 * call asynchronously, reads the whole body on the network thread and posts onSuccess or onError,
 * then onComplete, to the main thread. enqueueModel wraps enqueueRaw and turns the body into the
 * callback's declared type with Gson. fetchRaw makes the same request synchronously and returns
 * the code with the body rebuilt from its bytes.
 */
package app.license;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.HttpResponse;
import httpclient.HttpClientProvider;
import network.ApiCallback;
import network.ApiError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plain downloads: GET a URL and hand its body to the callback on the main thread. */
public class ApiClient {
    /**
     * One shared main-looper Handler, so every callback method runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void enqueueRaw(String url, ApiCallback<ResponseBody> callback) {
        HttpUrl target = HttpUrl.parse(url);
        // A malformed URL parses to null, and its error is still posted, so callers see it the
        // same way as a network failure.
        if (target == null) {
            MAIN.post(() -> {
                callback.onError(new ApiError(-1, ResponseMessages.networkErrorMessage(new IOException("bad url " + url))));
                callback.onComplete();
            });
            return;
        }
        HttpClientProvider.getClient().newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    callback.onError(new ApiError(-1, ResponseMessages.networkErrorMessage(e)));
                    callback.onComplete();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    int code = r.code();
                    MediaType type = r.body() == null ? null : r.body().contentType();
                    // The body is read fully before try-with-resources closes the response, so the
                    // posted ResponseBody holds bytes that outlive the response.
                    byte[] bytes = r.body() == null ? new byte[0] : r.body().bytes();
                    MAIN.post(() -> {
                        // Only 2xx counts as success; for example, a 404 gives onError with code
                        // 404. onComplete follows in either case.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(ResponseBody.create(bytes, type));
                        } else {
                            callback.onError(new ApiError(code, "服务器错误: " + code));
                        }
                        callback.onComplete();
                    });
                } catch (IOException e) {
                    // a body that breaks off is a failed call
                    onFailure(call, e);
                }
            }
        });
    }

    /** GETs the URL and reads its JSON as the type the callback takes. */
    public static <T> void enqueueModel(String url, ApiCallback<T> callback) {
        // T is read from the callback's first generic interface, so the callback must directly
        // implement ApiCallback with a concrete type, as an anonymous new ApiCallback<Info>() {}
        // does; otherwise this cast or lookup throws.
        Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        enqueueRaw(url, new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                T model;
                // Parse errors, including Gson's runtime exceptions, become onError, and
                // enqueueRaw still sends onComplete after this returns.
                try {
                    model = new Gson().fromJson(body.string(), type);
                } catch (IOException | RuntimeException e) {
                    callback.onError(new ApiError(-1, String.valueOf(e.getMessage())));
                    return;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /** GETs the URL on this thread; the answer with its body, or null when it can't be reached. */
    public static HttpResponse<ResponseBody> fetchRaw(String url) {
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            return null;
        }
        // Blocks the calling thread in execute(). Non-2xx codes are returned as they are, and null
        // means only a bad URL or an IOException.
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(target).build()).execute()) {
            MediaType type = response.body() == null ? null : response.body().contentType();
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new HttpResponse<>(response.code(), ResponseBody.create(bytes, type));
        } catch (IOException e) {
            return null;
        }
    }
}
