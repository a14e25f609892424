package v1;

import android.util.Pair;

/**
 * Two values that belong together: a device type's description and icon (the kit's UI meta), or
 * the place an app keeps its smart-home switch, read as {@link #holderName} (where) and
 * {@link #keyName} (under which key) when both are texts.
 */
public class MetaPair extends Pair<Object, Object> {
    public final String holderName;
    public final String keyName;

    public MetaPair(Object first, Object second) {
        super(first, second);
        this.holderName = first instanceof String ? (String) first : null;
        this.keyName = second instanceof String ? (String) second : null;
    }
}
