package bundleutil;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;

/** Puts a value into a bundle; kind 7: the sticker picker's event titles, as the "titles" list. */
public final class BundleConsumer implements Consumer<Object> {
    public final int kind;
    public final Object owner;
    public final Bundle bundle;

    public BundleConsumer(int kind, Object owner, Bundle bundle) {
        this.kind = kind;
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object titles) {
        if (kind != 7) {
            throw new IllegalArgumentException("kind " + kind);
        }
        bundle.putStringArrayList("titles", new ArrayList<>((Collection<String>) titles));
    }
}
