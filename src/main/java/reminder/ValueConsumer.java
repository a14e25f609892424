package reminder;

import android.content.Context;

import java.util.function.Consumer;

import common.AppTrace;

/** 0: stores a chosen default reminder under its key in the main settings file. */
public final class ValueConsumer implements Consumer<Context> {
    private final String key;
    private final String value;
    private final int type;

    public ValueConsumer(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    @Override
    public void accept(Context context) {
        if (type != 0) {
            throw new IllegalArgumentException("type " + type);
        }
        AppTrace.putString(context, key, value);
    }
}
