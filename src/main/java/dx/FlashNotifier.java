package dx;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import qs.Logger;

/** The camera flash that blinks with alerts when the user's flash notification setting is on. */
public final class FlashNotifier {
    private FlashNotifier() {
    }

    public static boolean isFlashNotificationOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "camera_flash_notification", 0) == 1;
    }

    /** Turns the torch of every camera with a flash off. */
    public static void stopFlashNotification(Context context) {
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        if (cameraManager == null) {
            return;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(id, false);
                }
            }
        } catch (CameraAccessException e) {
            Logger.error("FlashNotifier", "stopFlashNotification " + e);
        }
    }
}
