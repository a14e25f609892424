package b3;

import android.content.ComponentName;

import java.util.HashMap;

/** The work enqueuers of the job services, one per service component, guarded by {@link #lock}. */
public final class JobSchedulerRegistry {
    private JobSchedulerRegistry() {
    }

    public static final Object lock = new Object();
    public static final HashMap<ComponentName, Object> enqueuers = new HashMap<>();
}
