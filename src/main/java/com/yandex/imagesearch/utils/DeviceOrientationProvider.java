package com.yandex.imagesearch.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.yandex.imagesearch.ImageSearchActivityScope;

import javax.inject.Inject;

/**
 * Follows how the device is held, from the accelerometer, while started. The orientation is a
 * point: x is the tilt out of the flat position (0 lying flat, 1 upright), y the turn of the
 * screen in degrees (0 portrait, 90 with the top to the left, 180 upside down, 270 top to the
 * right).
 */
@ImageSearchActivityScope
public class DeviceOrientationProvider implements SensorEventListener {

    /**
     * Below this tilt the device lies too flat for its turn to mean anything.
     */
    private static final float MIN_TILT = 0.5f;

    @NonNull
    private final Activity activity;
    @NonNull
    private final PointF orientation = new PointF(0f, 0f);
    private boolean started = false;

    @Inject
    DeviceOrientationProvider(@NonNull Activity activity) {
        this.activity = activity;
    }

    public static boolean isOrientationAvailable(float tilt) {
        return tilt >= MIN_TILT;
    }

    /**
     * The turn rounded to whole quarters: 80 degrees gives 1, 330 gives 0.
     */
    public static int getRotationQuarters(float degrees) {
        return Math.round(degrees / 90f) % 4;
    }

    public void start() {
        if (started) {
            return;
        }
        final SensorManager sensorManager = getSensorManager();
        final Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            started = true;
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        final SensorManager sensorManager = getSensorManager();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    /**
     * A copy of the last reading; (0, 0), which reads as unavailable, before the first one.
     */
    @NonNull
    public synchronized PointF getOrientation() {
        return new PointF(orientation.x, orientation.y);
    }

    @Override
    public void onSensorChanged(@NonNull SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        final float gravity = (float) Math.sqrt(x * x + y * y + z * z);
        if (gravity == 0f) {
            return;
        }
        final float tilt = (float) Math.sqrt(x * x + y * y) / gravity;
        float degrees = (float) Math.toDegrees(Math.atan2(x, y));
        if (degrees < 0f) {
            degrees += 360f;
        }
        synchronized (this) {
            orientation.set(tilt, degrees);
        }
    }

    @Override
    public void onAccuracyChanged(@NonNull Sensor sensor, int accuracy) {
    }

    private SensorManager getSensorManager() {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }
}
