/*
 * Serves every path under /api/ from one handler on a port the system picks, so callers must read
 * baseUrl after construction. The handler takes the method name from the rest of the path, treats
 * an empty body as an empty object, and maps the bearer token to an email and then to the stored
 * account. The register, token and code calls answer without a token. Any other call gets HTTP 401
 * with an empty object unless the token resolves to an account; otherwise it goes to signedIn,
 * where the name and avatar changes edit the stored account object in place.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the app's own server (not the real one): accounts, sign-in, profile, nickname,
 * avatar, devices, sign-out and the web token, kept in memory on 127.0.0.1. Licence activation
 * and the activation check always refuse. Each call is POST /api/<method> with a JSON body.
 */
public class AppServerStub {
    private final HttpServer server;
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public AppServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL that the app's "api_base_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The account stored under the email, or null. */
    public JsonObject account(String email) {
        return accounts.get(email);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String email = auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
        JsonObject account = email == null ? null : accounts.get(email);
        JsonObject reply = new JsonObject();
        switch (method) {
            case "register": {
                JsonObject request = body.getAsJsonObject();
                String mail = request.get("email").getAsString();
                if (accounts.containsKey(mail)) {
                    reply(reply, 105, "邮箱已注册");
                } else {
                    request.addProperty("level", 1);
                    accounts.put(mail, request);
                    reply(reply, 100, "注册成功");
                }
                break;
            }
            case "requestToken": {
                JsonObject request = body.getAsJsonObject();
                JsonObject found = accounts.get(request.get("email").getAsString());
                if (found == null || !found.get("password").equals(request.get("password"))) {
                    reply(reply, 106, "账号或密码错误");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, found.get("email").getAsString());
                    reply(reply, 100, "登录成功");
                    reply.add("username", found.get("username"));
                    reply.add("email", found.get("email"));
                    reply.addProperty("authToken", token);
                    reply.addProperty("refreshToken", UUID.randomUUID().toString());
                }
                break;
            }
            case "activateCode":
                reply(reply, 102, "激活码无效");
                break;
            case "checkCode":
                reply.addProperty("code", 101);
                reply.addProperty("msgInfo", "设备未激活");
                break;
            case "deactivateCode":
            case "getFirstStarter":
                reply(reply, 100, "");
                break;
            default:
                if (account == null) {
                    send(exchange, 401, "{}");
                    return;
                }
                signedIn(method, body, account, auth, reply);
        }
        send(exchange, 200, new Gson().toJson(reply));
    }

    private void signedIn(String method, JsonElement body, JsonObject account, String auth, JsonObject reply) {
        switch (method) {
            case "ping":
                reply(reply, 100, "");
                reply.add("username", account.get("username"));
                reply.add("email", account.get("email"));
                reply.add("avatar", account.get("avatar"));
                reply.add("level", account.get("level"));
                break;
            case "changeUsername":
                account.add("username", body.getAsJsonObject().get("username"));
                reply(reply, 100, "修改成功");
                break;
            case "changeAvatar":
                account.add("avatar", body);
                reply(reply, 100, "修改成功");
                break;
            case "pullDevices":
                reply(reply, 100, "");
                reply.add("devices", new com.google.gson.JsonArray());
                break;
            case "getWebLoginToken":
                reply(reply, 100, "");
                reply.addProperty("data", UUID.randomUUID().toString());
                break;
            case "logout":
                tokens.remove(auth.replace("Bearer ", ""));
                reply(reply, 100, "已退出");
                break;
            default:
                reply(reply, 404, "unknown call " + method);
        }
    }

    private static void reply(JsonObject reply, int code, String msg) {
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in until the process is stopped; prints its base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(new AppServerStub().baseUrl());
    }
}
