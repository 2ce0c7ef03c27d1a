/*
 * Wraps one shared default Gson instance, turning empty input and parse failures into null and
 * serialisation failures into an empty string.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * JSON序列化的封装类
 */
public class JsonUtil {

    private static Gson gson = new GsonBuilder().create();

    /**
     * json转对象
     * @param json json字符串
     * @param clazz 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json))
            return null;

        // Any exception, including a type mismatch, becomes null, so callers cannot tell bad JSON
        // from empty input.
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type clazz) throws JsonParseException {
        if (TextUtils.isEmpty(json))
            return null;

        // Only JsonParseException becomes null; other runtime exceptions still propagate.
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 对象转json
     * @param data 对象
     */
    public static String toJson(Object data) {
        try {
            return gson.toJson(data);
        } catch (Exception e) {
        }
        return "";
    }

}
