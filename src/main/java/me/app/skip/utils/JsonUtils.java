package me.app.skip.utils;

import android.text.TextUtils;

import java.lang.reflect.Type;

import json.JsonCodec;
import json.JsonConverter;
import json.JsonException;

public class JsonUtils {
    private static JsonConverter mapper = null;

    public static <T> T parseJson(String json, Class<T> clz) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return (T) getMapper().fromJson(json, clz);
            } catch (JsonException e) {

            }
        }

        return null;
    }

    public static <T> T parseJsonType(String json, Type type) throws JsonException {
        if (!TextUtils.isEmpty(json)) {
            try {
                return (T) getMapper().fromJsonType(json, type);
            } catch (JsonException e) {

            }
        }

        return null;
    }

    public static JsonConverter getMapper() {
        if (mapper == null) {
            JsonConverter m = new JsonCodec().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").build();

            synchronized (JsonUtils.class) {
                mapper = m;
            }
        }

        return mapper;
    }

    public static String toJson(Object obj) {
        if (obj != null) {
            try {
                return getMapper().toJson(obj);
            } catch (Exception e) {

            }
        }

        return "";
    }

    public static String toJsonSimple(Object obj) {
        try {
            return new JsonCodec().disableHtmlEscaping().build().toJson(obj);
        } catch (Exception e) {

        }

        return "";
    }

    /** The JSON object within a shared text (a title line, then JSON), or null. */
    public static <T> T parseShared(String text, Class<T> clz) {
        if (text == null || text.indexOf('{') < 0) {
            return null;
        }
        return parseJson(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1), clz);
    }
}
