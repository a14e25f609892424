/*
 * Watches the accelerometer between start and stop and calls the listener on each reading whose
 * total force passes the threshold. start keeps one anonymous sensor listener in a field, and stop
 * unregisters it and clears the field.
 */
package gesture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a listener of a gesture made with the device: a shake is a jolt of the accelerometer
 * beyond {@link #SHAKE_THRESHOLD_G} times gravity.
 */
public final class SmartGestureSdk {
    static final float SHAKE_THRESHOLD_G = 2.7f;

    public interface GestureListener {
        void onGesture(GestureType gestureType);
    }

    private SensorEventListener sensorListener;

    public void start(Context context, GestureListener listener, GestureType gestureType) {
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer or a listener already registered, start does nothing, so a second
        // start keeps the first listener and gesture type.
        if (accelerometer == null || sensorListener != null) {
            return;
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Each axis is divided by standard gravity, so a device at rest reads about 1; a
                // reading of (3, 0, 0) has magnitude 3, above 2.7, and every such reading calls
                // the listener again.
                float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
                float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
                float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
                if (gestureType == GestureType.SHAKE && Math.sqrt(gx * gx + gy * gy + gz * gz) > SHAKE_THRESHOLD_G) {
                    listener.onGesture(GestureType.SHAKE);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop(Context context, GestureListener listener, GestureType gestureType) {
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Cleared even when no sensor manager is found, so a later start can register afresh.
        sensorListener = null;
    }
}
