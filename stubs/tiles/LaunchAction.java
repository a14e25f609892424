package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A tap that starts an activity. */
public class LaunchAction {
    private final AndroidActivity activity;

    private LaunchAction(AndroidActivity activity) {
        this.activity = activity;
    }

    public AndroidActivity getAndroidActivity() {
        return activity;
    }

    public static class Builder {
        private AndroidActivity activity;

        public Builder setAndroidActivity(AndroidActivity activity) {
            this.activity = activity;
            return this;
        }

        public LaunchAction build() {
            return new LaunchAction(activity);
        }
    }
}
