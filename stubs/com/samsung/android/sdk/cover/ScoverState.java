// Stand-in for the maker's flip-cover SDK state (maker-only SDK, not served).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean switchState;
    /** The kind of cover (the maker's numbering, e.g. 7 an NFC LED cover, 11 the neon cover). */
    public final int type;

    public ScoverState(boolean switchState) {
        this(switchState, 0);
    }

    public ScoverState(boolean switchState, int type) {
        this.switchState = switchState;
        this.type = type;
    }

    /** The kind of cover (the maker's numbering, e.g. 11 the neon cover). */
    public int getType() {
        return type;
    }

    /** True while the cover is open. */
    public boolean getSwitchState() {
        return switchState;
    }
}
