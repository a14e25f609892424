/*
 * Forwards each key to the builder's addKey, but only for a collector built with kind 27; kind is
 * final, so any other kind makes every call to accept throw.
 */
package collector;

import android.content.Context;

import java.util.function.Consumer;

import index.SearchIndexBuilder;

/** Collects preference keys; 27: each key goes into the search index builder. */
public final class PreferenceKeyCollector implements Consumer<String> {
    public final int kind;
    public final SearchIndexBuilder builder;
    public final Context context;

    public PreferenceKeyCollector(int kind, SearchIndexBuilder builder, Context context) {
        this.kind = kind;
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void accept(String key) {
        // With 27 the key is added once per call, with no check for duplicates here.
        if (kind == 27) {
            builder.addKey(key);
        } else {
            throw new IllegalStateException("unknown collector " + kind);
        }
    }
}
