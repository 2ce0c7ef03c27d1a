/*
 * Converts between JSON and objects through a lazily built shared Gson instance, mapping rejected
 * input to null and failed serialization to an empty string. parseShared cuts the JSON part out of
 * a shared text before parsing it.
 */
package me.app.skip.utils;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class JsonUtils {
    private static Gson mapper = null;

    public static <T> T parseJson(String json, Class<T> clz) {
        // Null or empty text, and text Gson rejects with JsonParseException, both yield null.
        if (!TextUtils.isEmpty(json)) {
            try {
                return getMapper().fromJson(json, clz);
            } catch (JsonParseException e) {

            }
        }

        return null;
    }

    public static <T> T parseJsonType(String json, Type type) throws JsonParseException {
        if (!TextUtils.isEmpty(json)) {
            try {
                return getMapper().fromJson(json, type);
            } catch (JsonParseException e) {

            }
        }

        return null;
    }

    public static Gson getMapper() {
        if (mapper == null) {
            // The date pattern quotes Z, so it is written and read as a literal character, not as
            // a zone offset.
            Gson m = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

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
            // A fresh Gson without the shared date format and with HTML escaping off, so
            // characters such as < and = stay literal instead of becoming unicode escapes; a null
            // obj gives "null".
            return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
        } catch (Exception e) {

        }

        return "";
    }

    /** The JSON object within a shared text (a title line, then JSON), or null. */
    public static <T> T parseShared(String text, Class<T> clz) {
        if (text == null || text.indexOf('{') < 0) {
            return null;
        }
        // The slice runs from the first '{' to the last '}' inclusive, so "Title\n{\"a\":1}" is
        // parsed as {"a":1}.
        return parseJson(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1), clz);
    }
}
