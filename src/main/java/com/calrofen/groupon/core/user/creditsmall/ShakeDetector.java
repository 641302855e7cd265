/*
 * Turns raw accelerometer readings into discrete shake callbacks. start registers the detector
 * with the system sensor service and stop unregisters it. Each event is scaled to multiples of
 * gravity and its magnitude is compared with SHAKE_THRESHOLD. Shakes that come within
 * SHAKE_INTERVAL of the last accepted one are dropped. lastShakeTime is the only state kept
 * between events.
 */
package com.calrofen.groupon.core.user.creditsmall;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，合加速度超过重力的 SHAKE_THRESHOLD 倍算一次摇动；
 * 两次回调至少相隔 SHAKE_INTERVAL 毫秒，一次摇晃只回调一次。
 */
public class ShakeDetector implements SensorEventListener {

    /** 合加速度与重力之比超过它算摇动 */
    static final float SHAKE_THRESHOLD = 2.0f;
    /** 两次回调的最小间隔 */
    static final long SHAKE_INTERVAL = 1500L;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    /**
     * Holds the time of the last accepted shake. Because it starts at 0, the first shake always
     * passes the interval check.
     */
    private long lastShakeTime = 0;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /** 开始监听；设备没有加速度传感器时什么也不做 */
    public void start() {
        // getSystemService can return null when no sensor service exists. In that case both start
        // and stop do nothing.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored. An event with a null sensor still falls
        // through and is processed.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Each axis is scaled to units of gravity. For example, values (0, 9.81, 19.62) become (0,
        // 1, 2), which gives sqrt(5) ≈ 2.24. That reaches the 2.0 threshold, while a phone at rest
        // reads about 1.0.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(x * x + y * y + z * z);
        if (gForce < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // Rejected events do not update lastShakeTime. For example, after a shake accepted at 1000
        // ms, a peak at 2000 ms is dropped because 1000 < 1500, and a peak at 2600 ms is accepted.
        if (now - lastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        lastShakeTime = now;
        if (listener != null) {
            listener.onShake();
        }
    }

    /**
     * Accuracy changes are not used by the detection logic.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
