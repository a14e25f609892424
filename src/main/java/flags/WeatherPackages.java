package flags;

import java.util.concurrent.atomic.AtomicBoolean;

/** Switch the month pagers use to turn their drawing on and off. */
public final class WeatherPackages {
    private WeatherPackages() {
    }

    public static void setEnabled(AtomicBoolean flag, boolean enabled) {
        flag.set(enabled);
    }
}
