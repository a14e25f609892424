/*
 * Maps a PackageInfo to its version code, boxed as a Long, when built with kind 15; any other kind
 * fails on its first value.
 */
package mapper;

import android.content.pm.PackageInfo;

import java.util.function.Function;

/** Value mappers; 15: a package's version code. */
public final class VersionCodeMapper implements Function<Object, Object> {
    public final int kind;

    public VersionCodeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 15) {
            // A value that is not a PackageInfo fails this cast.
            return ((PackageInfo) value).getLongVersionCode();
        }
        throw new IllegalStateException("unknown mapper " + kind);
    }
}
