package dx;

import com.samsung.android.hardware.secinputdev.SemInputDeviceManager;

import qs.Logger;

/** Muting a ringing alert with a palm over the screen, through the device's input-device service. */
public class PalmMuteManager {
    public static final String TAG = Logger.makeTag("PalmMuteManager");
    public static SemInputDeviceManager inputDeviceManager;
    public static boolean isPalmMotionSupported;
}
