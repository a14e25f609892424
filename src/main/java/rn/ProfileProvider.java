package rn;

import android.os.Process;
import android.os.UserHandle;

/** The user profile the app runs in. */
public class ProfileProvider {
    public static UserHandle get() {
        return Process.myUserHandle();
    }
}
