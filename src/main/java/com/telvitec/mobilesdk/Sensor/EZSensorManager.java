/*
 * Reads the accelerometer through Android's SensorManager and keeps the latest reading, remapped
 * to the current display rotation, in fields that callers poll. Init gets the system sensor
 * service and registers this object for accelerometer and magnetic field events. The platform then
 * calls onSensorChanged, which overwrites the shared fields on each accelerometer event. The
 * getters only return those fields. Before Init or after Close they log a notice and return the
 * last stored or initial zero values. Close undoes Init so updates stop.
 */
package com.telvitec.mobilesdk.Sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Surface;

@SuppressWarnings("unused")
public class EZSensorManager implements SensorEventListener{

	// Android activity
	private Activity m_Activity = null;
	
	// Sensor
	private SensorManager m_SensorManager = null;
	private Sensor m_AccelerometerSensor = null;
	private Sensor m_MagneticFieldSensor = null;

	private float [] m_AccelerometerValues = null;
	private float [] m_MagneticFieldValues = null;

	// Sensor value
	private float m_AccelerometerX = 0.0f;
	private float m_AccelerometerY = 0.0f;
	private float m_AccelerometerZ = 0.0f;
	/**
	 * Distance of the last reading's magnitude from 9.81 m/s², standard gravity; it is near zero
	 * while the device is at rest.
	 */
	private float m_AccelerometerPerturbation = 0.0f;
	
	/**
	 * Unit vector of the last reading, with the same axes and signs as the accelerometer fields;
	 * all three are zero when the reading had zero length.
	 */
	private float m_GravityX = 0.0f;
	private float m_GravityY = 0.0f;
	private float m_GravityZ = 0.0f;
	
	public EZSensorManager(Activity a_Ctx) {
		m_Activity = a_Ctx;
		m_AccelerometerValues = new float[3];
		m_MagneticFieldValues = new float[3];
		
		m_AccelerometerX = 0.0f;
		m_AccelerometerY = 0.0f;
		m_AccelerometerZ = 0.0f;
		m_AccelerometerPerturbation = 0.0f;
		
		m_GravityX = 0.0f;
		m_GravityY = 0.0f;
		m_GravityZ = 0.0f;
		
		m_SensorManager = null;
	}
	/**
	 * The null check keeps repeated calls from registering the listener twice; SENSOR_DELAY_NORMAL
	 * sets how often events arrive.
	 */
	public void Init() {
		if(m_SensorManager == null) {
			m_SensorManager = (SensorManager) m_Activity.getSystemService(Context.SENSOR_SERVICE);
			m_AccelerometerSensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			m_MagneticFieldSensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			
			m_SensorManager.registerListener(this, m_AccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
			m_SensorManager.registerListener(this, m_MagneticFieldSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	/**
	 * unregisterListener(this) drops both registrations at once; clearing the manager lets a later
	 * Init register again and makes the getters log again.
	 */
	public void Close() {
		if (m_SensorManager != null) {
			m_SensorManager.unregisterListener(this);
		}
		m_SensorManager = null;
	}
	/**
	 * The log is only a notice: the value is still returned, and it stays 0.0 until a first
	 * accelerometer event arrives.
	 */
	public float GetAccelerometerX(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_AccelerometerX; 
		}
	public float GetAccelerometerY(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_AccelerometerY; 
		}
	public float GetAccelerometerZ(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_AccelerometerZ; 
		}	
	public float GetGravityX(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_GravityX; 
		}
	public float GetGravityY(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_GravityY; 
		}
	public float GetGravityZ(){
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_GravityZ; 
		}
	
	/**
	 * For example, a reading of length 9.81 gives 0, and a reading of (0, 0, 12.81) gives 3.
	 */
	public float GetAccelerometerValue() {
		if(m_SensorManager == null) {
			Log.i("EZMobileSdk","sensor deactivated missing \"sensor\" : true in json file");
		}
		return m_AccelerometerPerturbation;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		float portraitX = 0.0f;
		float portraitY = 0.0f;
		float portraitZ = 0.0f;
		
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			
			// Z points out of the screen, so display rotation, which turns around that axis,
			// leaves it unchanged.
			portraitZ = event.values[2];
			
			// Remap the axes according to the current display rotation
			switch (m_Activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				portraitX = event.values[0];
				portraitY = event.values[1];
				break;
			// Example: at ROTATION_90 a raw (3, 4, z) becomes portraitX = -4 and portraitY = 3, so
			// the axes match an upright portrait screen.
			case Surface.ROTATION_90:
				portraitX = -event.values[1];
				portraitY = event.values[0];
				break;
			case Surface.ROTATION_180:
				portraitX = -event.values[0];
				portraitY = -event.values[1];
				break;
			case Surface.ROTATION_270:
				portraitX = event.values[1];
				portraitY = -event.values[0];
				break;
			}
			
			double norme = Math.sqrt( portraitX * portraitX + portraitY * portraitY + portraitZ * portraitZ );		
			
			// Guards the divisions below against a zero-length reading.
			if ( norme > 0.0) {
				// Example: portrait (3, 0, 4) has norm 5, giving gravity (-0.6, 0, 0.8); X is
				// negated here and in m_AccelerometerX alike.
				m_GravityX = -portraitX / (float)norme;
				m_GravityY = portraitY / (float)norme;
				m_GravityZ = portraitZ / (float)norme;
			} else {
				m_GravityX = 0.0f;
				m_GravityY = 0.0f;
				m_GravityZ = 0.0f;
			}
			
			m_AccelerometerX = -portraitX;
			m_AccelerometerY = portraitY;
			m_AccelerometerZ = portraitZ;
			
			// Uses the unnormalised norm, so the result is in m/s².
			m_AccelerometerPerturbation = (float)Math.abs(norme - 9.81);
		} 
		if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) { 
			float magneticDirectionX = 0.0f;
			float magneticDirectionY = 0.0f;
			float magneticDirectionZ = 0.0f;
			
			magneticDirectionX = event.values[0];
			magneticDirectionY = event.values[1];
			magneticDirectionZ = event.values[2];
			
			
		}
	}
	/**
	 * Accuracy changes are ignored; readings are used whatever their accuracy.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}	
}
