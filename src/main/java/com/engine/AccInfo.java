/*
 * Listens to the accelerometer and passes the three axes of each reading straight to native code.
 * The constructor registers the listener at game rate, so creating an instance starts the stream
 * of readings.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** The accelerometer the game steers by: each reading goes to the engine. */
public class AccInfo implements SensorEventListener {
	public AccInfo(Activity activity) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0], [1] and [2] are the x, y and z axes in m/s², with gravity included.
		nativeOnAccelerometer(event.values[0], event.values[1], event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	static native void nativeOnAccelerometer(float x, float y, float z);
}
