package resolver;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Optional;
import java.util.TimeZone;

/** Completes a (home time zone enabled, zone id) pair: a missing zone id becomes the device zone. */
public final class PairResolver {
    private PairResolver() {
    }

    public static Optional<Pair<Boolean, String>> resolve(Pair<Boolean, String> pair) {
        if (TextUtils.isEmpty(pair.second)) {
            return Optional.of(Pair.create(pair.first, TimeZone.getDefault().getID()));
        }
        return Optional.of(pair);
    }
}
