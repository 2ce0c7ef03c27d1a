package app.license;

import http.HttpResponse;
import model.ServerCheckInfo;

/** Texts for the user about the server's answers. */
public class ResponseMessages {

    public static String resultMessage(ServerCheckInfo info) {
        if (info == null) {
            return "服务器没有返回结果~";
        }
        if (info.isRevoked()) {
            return "激活已失效，请重新激活~";
        }
        if (info.msgInfo != null && !info.msgInfo.isEmpty()) {
            return info.msgInfo;
        }
        return "未激活 (" + info.code + ")";
    }

    public static String responseMessage(HttpResponse<?> response) {
        return response == null ? "服务器没有响应~" : "服务器错误: " + response.code();
    }

    /** Why an activation was refused: the server's message, or a plain one when there is none. */
    public static String activationMessage(response.ApiResponse response) {
        if (response == null) {
            return "服务器没有返回结果~";
        }
        return response.msg != null && !response.msg.isEmpty() ? response.msg : "激活失败: " + response.code;
    }

    public static String networkErrorMessage(Exception e) {
        return "网络错误: " + e.getMessage();
    }
}
