// Stand-in for the maker's flip-cover SDK state (maker-only SDK, not served).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean switchState;

    public ScoverState(boolean switchState) {
        this.switchState = switchState;
    }

    /** True while the cover is open. */
    public boolean getSwitchState() {
        return switchState;
    }
}
