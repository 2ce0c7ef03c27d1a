package network;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

import env.ApiEnvironment;
import http.HttpCall;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds an API service: each method posts its one argument (or nothing) as JSON to
 * base URL + method name, and its {@code HttpCall<T>} parses the answer into T.
 */
public class ServiceFactory {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <S> S create(ApiEnvironment environment, Class<S> service, OkHttpClient client, String baseUrl) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            ParameterizedType callType = (ParameterizedType) method.getGenericReturnType();
            HttpUrl base = HttpUrl.parse(baseUrl == null ? "" : baseUrl);
            if (base == null) {
                return new HttpCall<>(null, callType.getActualTypeArguments()[0]);
            }
            String body = args == null || args.length == 0 ? "{}" : GSON.toJson(args[0]);
            Request request = new Request.Builder().url(base.resolve(method.getName()))
                    .header("X-Api-Env", environment.name()).post(RequestBody.create(body, JSON)).build();
            return new HttpCall<>(client.newCall(request), callType.getActualTypeArguments()[0]);
        });
    }
}
