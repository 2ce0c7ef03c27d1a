/*
 * Pairs an OkHttp call with the type its JSON body is parsed into. execute runs the call on the
 * caller's thread and throws on failure. enqueue runs it in the background and reports either the
 * result or the error to the callback. Both turn the raw response into an HttpResponse through
 * toResponse and close the response once it has been read.
 */
package http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import network.MainThreadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One call to the server: run it now ({@link #execute}) or in the background ({@link #enqueue}).
 * Without a server address (a null call) it fails as a network error.
 */
public class HttpCall<T> {
    private static final Gson GSON = new Gson();
    private final Call call;
    private final Type bodyType;

    public HttpCall(Call call, Type bodyType) {
        this.call = call;
        this.bodyType = bodyType;
    }

    public HttpResponse<T> execute() throws IOException {
        if (call == null) {
            throw new IOException("no server address");
        }
        // try-with-resources closes the response after toResponse has read its body.
        try (Response response = call.execute()) {
            return toResponse(response);
        }
    }

    public void enqueue(MainThreadCallback<T> callback) {
        if (call == null) {
            callback.onFailure(new IOException("no server address"));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Any exception from reading or parsing is passed to onFailure instead of being
                // thrown on OkHttp's thread.
                try (Response r = response) {
                    callback.onResponse(toResponse(r));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private HttpResponse<T> toResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        T value = null;
        // The body is parsed only for 2xx responses that have text. Other responses keep a null
        // body but still carry their code, so a 404 gives code 404 and body null.
        if (response.isSuccessful() && !text.isEmpty()) {
            try {
                value = GSON.fromJson(text, bodyType);
            } catch (RuntimeException e) {
                // Gson's runtime parse errors are turned into IOException, so callers deal with a
                // single failure type.
                throw new IOException("bad response: " + e.getMessage(), e);
            }
        }
        return new HttpResponse<>(response.code(), value);
    }
}
