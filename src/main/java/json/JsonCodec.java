package json;

import com.google.gson.GsonBuilder;

/** Configures and builds a {@link JsonConverter}. */
public class JsonCodec {
    private final GsonBuilder builder = new GsonBuilder();

    public JsonCodec setDateFormat(String pattern) {
        builder.setDateFormat(pattern);
        return this;
    }

    public JsonCodec disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public JsonConverter build() {
        return new JsonConverter(builder.create());
    }
}
