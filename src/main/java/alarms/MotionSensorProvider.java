package alarms;

/**
 * Tells whether the watch's motion readings are ready for an alarm: the receiver prepares them
 * before it waits for the off-body sensor, and the swipe alarm then leaves shake detection to
 * them while a cover is closed.
 */
public final class MotionSensorProvider {
    private static final MotionSensorProvider INSTANCE = new MotionSensorProvider();
    private volatile boolean prepared;

    private MotionSensorProvider() {
    }

    public static MotionSensorProvider getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isAvailable() {
        return prepared;
    }
}
