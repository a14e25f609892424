package ik;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.function.Consumer;

/** Tells a content resolver's observers that a URI changed; the number picks how (20: plain notify). */
public class UriNotifier implements Consumer<Object> {
    private final Uri uri;
    private final int kind;

    public UriNotifier(Uri uri, int kind) {
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void accept(Object target) {
        switch (kind) {
            case 20:
                ((ContentResolver) target).notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("UriNotifier " + kind);
        }
    }
}
