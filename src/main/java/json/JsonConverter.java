package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Turns objects into JSON and back; malformed JSON throws {@link JsonException}. */
public class JsonConverter {
    private final Gson gson;

    public JsonConverter() {
        this(new Gson());
    }

    JsonConverter(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> type) throws JsonException {
        return fromJsonType(json, type);
    }

    public <T> T fromJsonType(String json, Type type) throws JsonException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
