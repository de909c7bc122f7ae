/*
 * Watches the accelerometer, and the magnetometer when muting is wanted, while a call rings. Two
 * readings over the shake threshold send headset-hook key events to answer the call. A face-down
 * reading saves the current ringer mode and switches to silent. sensorStop unregisters both
 * sensors and restores the saved mode. Listening starts only after sensorStart, and the threshold
 * should be set first.
 */
package com.renratro.sensornearcover.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;

public class ShakeSensor implements SensorEventListener {
	private Context mContext;
	private long lastTime;
	private float x, y, z;
	private float lastX, lastY, lastZ;
	private float speed;
	/**
	 * Default threshold, also restored when an empty string is given to setShakeThreshold.
	 */
	private int SHAKE_THRESHOLD = 800; 
	private boolean isAnswer = false;
	/**
	 * Cumulative and never reset, so any two over-threshold readings trigger an answer, even if
	 * far apart.
	 */
	private int shakeCount = 0; 
	private boolean shakeFlag = false;
	private boolean muteFlag = false;
	private SensorManager sensorManager;
	private Sensor accelerormeterSensor;
	private Sensor magSensor;
	private float[] mGrivity;  
    private float[] mGeomagnetic; 
    private float azimut; 
    private float pitch; 
    private float roll; 
    private AudioManager audioManager; 
    /**
     * 999 marks that no ringer mode has been saved yet; once set, it blocks further orientation
     * checks.
     */
    private int currentRINGER_MODE = 999;
	public ShakeSensor(Context context,boolean shakeFlag, boolean muteFlag) throws Exception{
		mContext = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(muteFlag){
			// The magnetic sensor is only fetched for muting, so it stays null and is never
			// registered otherwise.
			magSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); 
		}
		this.shakeFlag = shakeFlag;
		this.muteFlag = muteFlag;
	}
    public void sensorStart() throws Exception {
    	if (accelerormeterSensor != null){
	    	sensorManager.registerListener(this, accelerormeterSensor,
	    	SensorManager.SENSOR_DELAY_NORMAL);
    	}
    	if (magSensor != null){
	    	sensorManager.registerListener(this, magSensor,
	    	SensorManager.SENSOR_DELAY_NORMAL);
    	}
    }
    public void sensorStop() throws Exception{
    	if(currentRINGER_MODE != 999){
    		 // Puts back the ringer mode saved when the phone was laid face down.
    		 executeBellVibrateSilen(currentRINGER_MODE);
    	}
		if (sensorManager != null){
    		sensorManager.unregisterListener(this);
    	}
    }
    public void setShakeThreshold(String val) throws Exception{
    	if("".equals(val)){
    		SHAKE_THRESHOLD = 800;
    	}else{
    		// A non-numeric or null value makes parseInt throw NumberFormatException, leaving the
    		// previous threshold in place.
    		SHAKE_THRESHOLD = Integer.parseInt(val);
    	}
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try{
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				if(shakeFlag){
					long currentTime = System.currentTimeMillis();
					long gabOfTime = (currentTime - lastTime);
					// Readings are sampled at most every 100 ms. The first one compares against
					// lastTime 0, so its huge gap keeps the speed near zero.
					if (gabOfTime > 100) {
						lastTime = currentTime;
						x = event.values[SensorManager.DATA_X];
						y = event.values[SensorManager.DATA_Y];
						z = event.values[SensorManager.DATA_Z];
						// Worked example: if the x+y+z sum changes by 10 over 110 ms, then
						// 10/110*10000 ≈ 909, which is above 800 and counts. The same change over
						// 200 ms gives 500 and does not count.
						speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;
						if (speed > SHAKE_THRESHOLD) {
							shakeCount++;
							if(shakeCount >= 2){
								// isAnswer ensures the answer broadcast is sent only once per
								// instance, even if events already queued arrive after
								// unregistering.
								if(!isAnswer){
									System.out.println("555");
									isAnswer = true;
									sensorStop();
									answerCall();
								}
							}
						}
						lastX = x;
						lastY = y;
						lastZ = z;
					}
				}
				if(muteFlag){
					 // Holds a reference to the event's array, not a copy.
					 mGrivity = event.values; 
				}
			}
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) { 
				if(muteFlag){
					mGeomagnetic = event.values; 
				}
			} 
        	// Orientation is checked only after both gravity and magnetic readings exist and
        	// before a ringer mode has been saved, so silencing happens at most once.
        	if((mGrivity != null) && (mGeomagnetic!= null) && (currentRINGER_MODE == 999)){
        		  float R[] = new float[9]; 
        		  float I[] = new float[9]; 
        		  boolean success = SensorManager.getRotationMatrix(R, I, mGrivity, mGeomagnetic); 
        		  if (success) { 
        		    float orientation[] = new float[3]; 
        		    SensorManager.getOrientation(R, orientation); 
        		    // at this point, orientation contains the azimuth(direction), pitch and roll values. 
        		    azimut = Math.round(Math.toDegrees(orientation[0])); 
        		    pitch = Math.round(Math.toDegrees(orientation[1])); 
        		    roll = Math.round(Math.toDegrees(orientation[2])); 
        		    
	        		    // Roll beyond ±170° with pitch within ±5° means the phone lies flat and
	        		    // face down.
	        		    if ((roll < -170 || roll > 170) && pitch > -5
	            			    && pitch < 5) {
	    	        		  currentRINGER_MODE = isBellVibrateSilen();
	    	        		  executeBellVibrateSilen(AudioManager.RINGER_MODE_SILENT);
	            		} 
        		  }
        	}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void answerCall(){
		try {
			// A DOWN then UP headset-hook key event is broadcast, and each send fails silently on
			// its own.
			Intent new_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			new_intent.putExtra(Intent.EXTRA_KEY_EVENT,
					new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_HEADSETHOOK));
			mContext.sendOrderedBroadcast(new_intent, null);
		} catch (Exception e) {

		}
		try {
			Intent answer = new Intent(Intent.ACTION_MEDIA_BUTTON);
			answer.putExtra(Intent.EXTRA_KEY_EVENT,
					new KeyEvent(KeyEvent.ACTION_UP,
							KeyEvent.KEYCODE_HEADSETHOOK));
			mContext.sendOrderedBroadcast(answer, null);
		} catch (Exception e) {

		}
	}
    private void executeBellVibrateSilen(int key){ 

            try{ 
            	audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);  
               // Only the three standard ringer modes are applied, and any other key is ignored.
               if(AudioManager.RINGER_MODE_NORMAL == key){  
            	   audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);  
               }else if (key == AudioManager.RINGER_MODE_SILENT){  
            	   audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);  
               } else if(AudioManager.RINGER_MODE_VIBRATE  == key){  
            	   audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE ); 
               }  

            }catch(Exception e){
            	e.printStackTrace();
            }

     } 
    /**
     * Returns the current ringer mode so it can be saved and restored later.
     */
    private int isBellVibrateSilen() throws Exception{ 

    	   audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);    

    	   return audioManager.getRingerMode(); 

    } 
   
}
