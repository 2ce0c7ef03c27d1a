/*
 * Converts between JSON text and objects of a reflective Type through one lazily built Gson
 * instance, giving null or an empty string instead of throwing.
 */
package me.app.skip.utils;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class JsonTypeUtils {
    private static Gson mapper = null;

    public static <T> T parseJson(String json, Type type) throws JsonParseException {
        // Null or empty text, or text Gson rejects with JsonParseException, yields null because
        // the exception is caught here.
        if (!TextUtils.isEmpty(json)) {
            try {
                return getMapper().fromJson(json, type);
            } catch (JsonParseException e) {

            }
        }

        return null;
    }

    public static Gson getMapper() {
        // Built on first use and reused afterwards; dates carry milliseconds and a literal Z.
        if (mapper == null) {
            Gson m = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

            synchronized (JsonTypeUtils.class) {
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
}
