package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Reads a phone-watch message from its JSON: the {@code @Expose} fields, as {@link JsonBuilder} writes them. */
public final class EmptyTileBuilder {
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
