package json;

import com.google.gson.GsonBuilder;

/**
 * Writes the phone-watch messages as JSON: only the fields marked {@code @Expose}, nulls
 * included, field names as written.
 */
public final class JsonBuilder {
    private final GsonBuilder builder = new GsonBuilder();

    public JsonBuilder configure() {
        builder.excludeFieldsWithoutExposeAnnotation();
        return this;
    }

    public JsonBuilder configureNulls() {
        builder.serializeNulls();
        return this;
    }

    public JsonBuilder configureFields() {
        builder.setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.IDENTITY);
        return this;
    }

    public String toJson(Object message) {
        return builder.create().toJson(message);
    }
}
