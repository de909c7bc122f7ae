/*
 * Blinks the camera flash on a Timer and stops on its own after a chosen number of seconds.
 * flashTimerStart schedules FlashTimerTask, which calls AutoWakeLock.executeFlash each period, and
 * a one-second StopTimerTask that counts in stopTimerCnt and calls flashTimerStop once the count
 * passes its limit. flashTimerStop cancels both timers and tasks and releases the camera, so it
 * serves both the automatic and a manual stop.
 */
package com.renratro.sensornearcover.util;

import android.content.Context;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import java.util.Timer;
import java.util.TimerTask;

public class Flash {
	//변수선언
	private Context mContext;
	private FlashTimerTask task; //플래시켰다 껏다  타이머
	private Timer timer;

	private int stopTimerCnt = 0; // 플래시 타이머 중지위해 카운트변수
	private StopTimerTask stopTask; //중지타이머
	private Timer stopTimer;

	//생성자
	public Flash(Context context){ //constructer
		mContext = context;
	}
		
	//메소드
	public void flashTimerStart(){
		try {
			stopTimerCnt = 0; //최초 플래시 시작시 초기값을 지정
			
			task = new FlashTimerTask();
			timer = new Timer();
			String spinnerFlashPerSecPosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashPerSecPosition");
			// Spinner positions 1, 2 and 3 give 600, 250 and 100 ms periods; missing, "0" or any
			// other value gives 1000 ms, always after a 500 ms delay.
			if(spinnerFlashPerSecPosition != null && !"".equals(spinnerFlashPerSecPosition) && !"0".equals(spinnerFlashPerSecPosition)){
		        if("1".equals(spinnerFlashPerSecPosition)){
		        	timer.schedule(task, 500, 600);   //0.6초 주기
		        } else if("2".equals(spinnerFlashPerSecPosition)){
		        	timer.schedule(task, 500, 250);   //0.25초 주기
		        } else if("3".equals(spinnerFlashPerSecPosition)){
		        	timer.schedule(task, 500, 100);   //0.1초 주기
		        } else {  //normal
		            timer.schedule(task, 500, 1000);   //1초 주기
		        }
			} else {  //normal
		        timer.schedule(task, 500, 1000);   //1초 주기
			}
						
			String spinnerFlashTimePosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashTimePosition");
			if(spinnerFlashTimePosition != null && !"".equals(spinnerFlashTimePosition) && !"0".equals(spinnerFlashTimePosition)){
		        if("1".equals(spinnerFlashTimePosition)){
		        	// Positions 1 to 5 map to limits 2, 3, 5, 10 and 15; any other non-zero value
		        	// gives 60, and a missing or "0" value gives 1.
		        	stopTask = new StopTimerTask(2);
		        } else if("2".equals(spinnerFlashTimePosition)){
		        	stopTask = new StopTimerTask(3);
		        } else if("3".equals(spinnerFlashTimePosition)){
		        	stopTask = new StopTimerTask(5);
		        } else if("4".equals(spinnerFlashTimePosition)){
		        	stopTask = new StopTimerTask(10);
		        } else if("5".equals(spinnerFlashTimePosition)){
		        	stopTask = new StopTimerTask(15);
		        } else {
		        	stopTask = new StopTimerTask(60);
		        }
			} else {  //normal
				stopTask = new StopTimerTask(1);
			}
	        stopTimer = new Timer();
	        stopTimer.schedule(stopTask, 1*1000, 1*1000); //처음 1초 후 시작, 그 이후 주기 1초
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public void flashTimerStop(){
		 try {		     
		    	// This may run on the stop timer's own thread, since StopTimerTask calls it;
		    	// cancelling a Timer from inside its task is allowed.
		    	stopTimerCnt = 0; //카운트 초기화
		    	
		        if (timer != null){
		            timer.cancel();
		            timer = null;
		        }
		        if (task != null){
		            task.cancel();
		            task = null;
		        }
		        if (stopTimer != null){
		            stopTimer.cancel();
		            stopTimer = null;
		        }
		        if (stopTask != null){
		            stopTask.cancel();
		            stopTask = null;
		        }
		        // The camera is released only after both timers are cancelled, so no later flash
		        // task runs against a released camera.
		        AutoWakeLock.releaseCamera();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}	
		
	//서브 클래스-------------------------------------------------------
	private class FlashTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				AutoWakeLock.executeFlash();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	   
    //서브 클래스-------------------------------------------------------		
	private class StopTimerTask extends TimerTask {
		private int stopSettingvalue;
		public StopTimerTask(int stopSettingvalue){
			this.stopSettingvalue = stopSettingvalue;
		}
		
		@Override
	    public void run(){ //카운트가 설정값보다 커지면 Flash 중지
			try {			
				// The count is 0 on the first run at 1 s and the check is strict, so a limit n
				// stops the flash on run n+2: the default limit 1 stops it at about 3 s.
				if (stopTimerCnt > stopSettingvalue){
					flashTimerStop();
				}
				stopTimerCnt++; //카운트 쌓기 초단위
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} //start, stop timer 각각 초기화시켜야 하므로 따로 선언		
}//end
