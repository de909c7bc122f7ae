/*
 * Static helpers for screen, keyguard, torch, sound, Wi-Fi and app-list tasks. Most keep no state
 * of their own, but several share static fields. mWakeLock links the acquire methods to the
 * release methods. cam, p and isLighOn link executeFlash to releaseCamera. km and keyLock link the
 * two keyguard methods, and sound_pool persists across soundOff calls. Per-app flags live in
 * SharedPreferences through getPreferences and savePreferences. The app-list builders read those
 * flags back to tag each SysListVO.
 */
package com.renratro.sensornearcover.vo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renratro.sensornearcover.R;
import com.renratro.sensornearcover.WidgetProvider_power;
import com.renratro.sensornearcover.service.MyAccessibilityService;
import com.renratro.sensornearcover.service.ToucherService;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AutoWakeLock {
	/**
	 * Holds the lock from the latest wakeLock or alwaysScreenOn call. Each of those calls replaces
	 * the reference, so the release methods reach only the most recent lock.
	 */
	private static PowerManager.WakeLock mWakeLock;
	/**
	 * Opened lazily by executeFlash through setCamera, and set back to null only by releaseCamera.
	 * p is the parameters object that is edited and reapplied on each toggle.
	 */
	private static Camera cam;
	private static Camera.Parameters p;
	private static final String TAG = "AutoWakeLock";
	/**
	 * Created on first use and then kept, so setRockScreenOff and setRockScreenOn act on the same
	 * KeyguardLock. reenableKeyguard undoes only a disable made through that same instance.
	 */
	public static KeyguardManager km= null;
	public static KeyguardManager.KeyguardLock keyLock= null;
	/**
	 * Orders by display name ascending using the default locale's collation rules.
	 */
	public static final Comparator<SysListVO> myComparatorNameAsc = new Comparator<SysListVO>() {
		private final Collator collator = Collator.getInstance();
		@Override
		public int compare(SysListVO object1, SysListVO object2) {
			return collator.compare(object1.getName(), object2.getName());
		}
	};
	
	/**
	 * Torch state flipped by executeFlash and forced to false by releaseCamera. It is not read
	 * back from the camera, so it only reflects calls made through this class.
	 */
	private static boolean isLighOn = false; 
	
	  @SuppressWarnings("deprecation")
	public static boolean currentScreenOnOff(Context context){
	    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    if (powerManager.isScreenOn())
	      return  true;
	    else
	      return false;
	  }
	  public static void wakeLock(Context context) throws Exception{
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // The flags make the screen come on bright when the lock is acquired. ON_AFTER_RELEASE
	    // resets the user-activity timer on release, so the screen stays on a little longer. No
	    // timeout is given, so the lock is held until a release method runs.
	    mWakeLock =  pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
	    mWakeLock.acquire();     
	  }
	  public static void releaseWakeLock()
	  {
	    // The isHeld check avoids the RuntimeException that release throws on a reference-counted
	    // lock that is not held. It also makes repeated calls harmless.
	    if (mWakeLock != null && mWakeLock.isHeld() )
	    {
	      mWakeLock.release();
	    }
	  }
	  public static void alwaysScreenOn(Context context)
	  {
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); 
	    // FULL_WAKE_LOCK keeps the screen and keyboard bright. Without ACQUIRE_CAUSES_WAKEUP it
	    // does not turn a screen on that is already off.
	    mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,TAG);
	    mWakeLock.acquire();
	  } 
	  public static void alwaysScreenOnOff()
	  {
	    // Releases through the same field as releaseWakeLock, so either method frees whichever
	    // lock was stored last.
	    if (mWakeLock != null && mWakeLock.isHeld() )
	    {
	      mWakeLock.release();
	    }
	  }  
	  
	   public static void screenOff( Activity act )
	    {
	        Window mywindow = act.getWindow(); 
	        WindowManager.LayoutParams lp = mywindow.getAttributes(); 
	        // Brightness 0 is the minimum of the 0 to 1 window override. It affects the screen
	        // only while this window is in front and does not switch the display off.
	        lp.screenBrightness = 0; 
	        mywindow.setAttributes(lp);
	    }
	   
	   public static void screenOn( Activity act )
	    {
		    Window win = act.getWindow();

		    // Together these flags show the activity over the lock screen, turn the screen on when
		    // the activity is shown, dismiss a non-secure keyguard and keep the screen on. They
		    // stay set on the window until cleared.
		    win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		    win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		    win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		    win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    
	    }
	   
	   public static void StopScreenOff( Activity act )
	    {
		    Window win = act.getWindow();

		    // Keeps the screen on only while this window is visible. The flag is never cleared in
		    // this class.
		    win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    
	    }

	   /**
	    * Reads SCREEN_OFF_TIMEOUT in milliseconds. It falls back to 15000
	    * (15 s) when the setting cannot be read.
	    */
	   public static int getScreenOffTimeout(Context context) {
			int screenOffTimeout = 15000;
			try {
				// A missing setting throws SettingNotFoundException, which is caught here.
				screenOffTimeout = android.provider.Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT);
			} catch (Exception e) {
				
			}
			return screenOffTimeout;
		}
	   
	   
	   
		public static void setBrightTimeOut(Context context, int interVal ) {
			try{
				// interVal is in milliseconds, for example 30000 for 30 s. Writing Settings.System
				// needs the write-settings permission. Without it the exception is printed and the
				// timeout stays unchanged.
				android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, interVal);
	        }catch(Exception e){
	        	e.printStackTrace() ;
	        }
	    }
		  
	   public static void setRockScreenOff(Context context){
	       // The Context passed on the first call creates the shared manager and lock. Later
	       // contexts are ignored for them.
	       if(km == null)
	    	   km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
	       if(keyLock == null)
	         keyLock= km.newKeyguardLock("keyguard");
	       // Disables the keyguard for this app until reenableKeyguard is called on the same lock.
	       keyLock.disableKeyguard();
	    }
	  

		public static void setRockScreenOn(Context context) {
			if (km == null)
				km = (KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE);
			if (keyLock == null)
				keyLock = km.newKeyguardLock("keyguard");
			keyLock.reenableKeyguard();
		}
		  
	
		public static String getPreferences(Context context, String writePkgName) {
			// Each key gets its own preferences file named after that key and stores one string
			// under the same name. An absent value reads as the empty string.
			SharedPreferences value = context.getSharedPreferences(writePkgName,Activity.MODE_PRIVATE);
			return value.getString(writePkgName, "");
		}
		public static void savePreferences( Context context, String writePkgName, String Value ){
		  	  SharedPreferences jumsu = context.getSharedPreferences(writePkgName,Activity.MODE_PRIVATE);
		  	  SharedPreferences.Editor editor = jumsu.edit();
	    	  editor.putString(writePkgName,Value); 
	    	  // commit writes to disk before returning. Its boolean result is ignored.
	    	  editor.commit();
		}
		public static void deletePreferences( Context context, String writePkgName ){
		  	  SharedPreferences jumsu = context.getSharedPreferences(writePkgName,Activity.MODE_PRIVATE);
		  	  SharedPreferences.Editor editor = jumsu.edit();
	    	  // Removes only the value. The per-key preferences file itself remains.
	    	  editor.remove(writePkgName); 
	    	  editor.commit();
		}
	  
	  public static void goSettingSystem(Context context,String setting) throws Exception
	  {
	    // setting must be an intent action, such as a Settings.ACTION_ constant. NEW_TASK is
	    // required when context is not an Activity. If no activity handles the action, the
	    // exception propagates to the caller.
	    Intent intent = new Intent(setting);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	  }
	  
	  public static boolean runningSpecialProcess(Context context){
	       boolean isSpecial = false;
	       try{
	    	// Only the first task from getRunningTasks is read. Any exception, including get(0) on
	    	// an empty list, leaves the result false.
	    	ActivityManager.RunningTaskInfo recentTask = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
		    String compare = recentTask.topActivity.getPackageName();
		    // A package counts as special when the value saved under its own package name is
		    // exactly "Special App".
		    isSpecial = "Special App".equals(AutoWakeLock.getPreferences(context, compare));
	           
	       }catch(Exception e){
	    	   
	       }
	       return isSpecial;
	    }
	  /**
	   * With allFlag "all" every installed app is listed. Any other value, including null, keeps
	   * only apps without FLAG_SYSTEM. The last constructor argument carries the app's saved flag,
	   * which is "" if none is saved. An exception mid-loop returns the entries built so far.
	   */
	  public static ArrayList<SysListVO> runningSpecialListProcess(Context context ,String allFlag){
	    	ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
	        try{
	            final PackageManager pm = context.getPackageManager();
	            List<ApplicationInfo> packs =
	                  pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
	            for (ApplicationInfo app : packs){
	            	if("all".equals(allFlag)){
	            		listVo.add(new SysListVO( "1", app.loadLabel(pm).toString(), app.packageName, null, 0,0, "", "0",0,"", AutoWakeLock.getPreferences(context, app.packageName)));
	            	} else{
	            		if(((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)){
	            			listVo.add(new SysListVO( "1", app.loadLabel(pm).toString(), app.packageName, null, 0, 0, "", "0",0,"",AutoWakeLock.getPreferences(context, app.packageName) ));
	            		}
	            	}
	            }
	        }catch(Exception e)
	        {
	            e.printStackTrace();
	        }
			return listVo;
		 }
    public static ArrayList<SysListVO> runningWhiteProcess(Context context){
        ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
       try{
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            // Lists launcher activities, not packages. A package with two launcher entries
            // therefore yields two SysListVO items.
            List<ResolveInfo> homeAppList = packageManager.queryIntentActivities(intent,PackageManager.GET_ACTIVITIES);
            for (ResolveInfo resolveInfo : homeAppList) {
            	 String whiteYn = "";
            	 // The whitelist flag uses a separate key, the package name plus "_WhiteList", so
            	 // it never collides with the "Special App" value stored under the bare package
            	 // name.
            	 if ("WhiteList".equals(AutoWakeLock.getPreferences(context, resolveInfo.activityInfo.packageName+"_WhiteList"))) {
            		 whiteYn = "WhiteList";
	             }
	             // Every launcher app is added. Only whitelisted ones carry "WhiteList" in the
	             // last field, and the rest carry "".
	             listVo.add(new SysListVO( "1", resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.loadIcon(packageManager), 0,0, "", "",0,"",whiteYn));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
		return listVo;
	 }
	
public static ArrayList<SysListVO> runningOnlySpecialProcess(Context context){
        
        ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
       try{
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            List<ResolveInfo> homeAppList = packageManager.queryIntentActivities(intent,PackageManager.GET_ACTIVITIES);
            for (ResolveInfo resolveInfo : homeAppList) {
            	// Same launcher query as runningWhiteProcess, but it keeps only entries whose
            	// package-name preference is "Special App".
            	if ("Special App".equals(AutoWakeLock.getPreferences(context, resolveInfo.activityInfo.packageName))) {
            		String whiteYn = "Special App";
            		listVo.add(new SysListVO( "1", resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.loadIcon(packageManager), 0,0, "", "",0,"",whiteYn));
               }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
		return listVo;
	 }
	 public static ArrayList<SysListVO> runningOnlyWhiteProcess(Context context){
         ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
         try
         {
		   PackageManager packageManager = context.getPackageManager();
		   Intent intent = new Intent(Intent.ACTION_MAIN, null);
		   intent.addCategory(Intent.CATEGORY_LAUNCHER);
		   
		   List<ResolveInfo> homeAppList = packageManager.queryIntentActivities(intent,PackageManager.GET_ACTIVITIES);
		   for (ResolveInfo resolveInfo : homeAppList)
		   {
			 // Keeps only launcher entries whose package name plus "_WhiteList" key holds
			 // "WhiteList". Unlike runningWhiteProcess, the others are dropped.
			 if ("WhiteList".equals(AutoWakeLock.getPreferences(context, resolveInfo.activityInfo.packageName+"_WhiteList")))
				{
				    String whiteYn = "WhiteList";
			       listVo.add(new SysListVO( "1", resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.loadIcon(packageManager),0, 0, "", "",0,"",whiteYn));
			}
			 }
		 }
		 catch (Exception e)
		 {
		     e.printStackTrace();
		 }
        return listVo;
     }
	  
	 
	  public static void jinDong(Context context)
	  {
	       Vibrator vibe = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	       // Vibrates once for 1000 ms. This needs the VIBRATE permission.
	       vibe.vibrate(1000);   
	  }
	  
	  /** The pool of the last soundOff; the next call releases it, so at most one is held. */
	  private static SoundPool sound_pool;

	  /**
	   * A new SoundPool is made on every call. The sound is played once load has finished, as
	   * play() before that gives no sound.
	   */
	  public static void soundOff(Context context) {
        if (sound_pool != null) {
            sound_pool.release();
        }
        // Allows up to 5 simultaneous streams on the music stream. The quality argument 0 is the
        // usual value.
        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //파라미터 : 사운드 ID, 왼쪽 볼륨, 오른쪽 볼륨, 우선 순위, 루프 횟수, 재생율
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
        // Priority 1. Loading is asynchronous, and the listener above receives the sample ID once
        // it is ready.
        sound_pool.load(context, R.raw.camera, 1);
	  }
	  
	   public static void executeWifiToggle(Context context , String flag)
	    {
	          try
	          {
	                 WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	                 localWifiManager.getWifiState();
	                 
	                 // The flag is compared case-sensitively. Any value other than "True" or
	                 // "False", including null, leaves Wi-Fi unchanged.
	                 if ("True".equals(flag) )
	                 {
	                     localWifiManager.setWifiEnabled(true);
	                 }else if ( "False".equals(flag ) ) {
	                     localWifiManager.setWifiEnabled(false);
	                 }
	          }
	          catch (Exception e)
	          {
	               e.printStackTrace();
	          }
  }
	   
	  public static int displaySizeSetting(int iConHeight)
     {
         // Thresholds are checked from the top down and the first match wins. For example, 1280
         // gives 100, 1279 gives 80, and anything below 600 gives 30.
         if(iConHeight >= 1920){
             return  150;
         }else if(iConHeight >= 1500){
             return  120;
         }else if(iConHeight >= 1280){
             return  100;
         }else if(iConHeight >= 1024){
             return  80;
         }else if(iConHeight >= 800){
             return  60;
         }else if(iConHeight >= 600){
             return  45;
         }else{
             return  30;
         }
     }
	   
	    public static void executeHomeEvent(Context context)
	    {
	             try
	             {
	                     Intent intent = new Intent();
	                     intent.setAction(Intent.ACTION_MAIN);
	                     intent.addCategory(Intent.CATEGORY_HOME);
	                     // NEW_TASK lets this start from a non-Activity context. The result is the
	                     // home screen brought to the front, with no recents entry for this
	                     // launch.
	                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                         | Intent.FLAG_ACTIVITY_FORWARD_RESULT
	                         | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
	                         | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
	                         | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	                     context.startActivity(intent);
	             }catch(Exception e)
	             {
	                     e.printStackTrace();
	             }
	    }
	    
	   public static boolean isRockScreen(Context context){
	     KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
	     // True while the keyguard is showing or the device is locked.
	     return km.inKeyguardRestrictedInputMode();
	   }
	    
	    
	   public static ArrayList<SysListVO> getNotificationList(Context context){
	       ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
	       try{
	          // Any exception leaves the initial empty list as the result.
	          listVo = MyAccessibilityService.select( );
	       }catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        return listVo;
	   }
	  
	    public static ArrayList<SysListVO> getDownLoadAppInfo(Context context ,String allFlag) throws Exception{
	    	ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
	        PackageManager pm = context.getPackageManager();
	        // Unlike runningSpecialListProcess, a failure here propagates to the caller. Failures
	        // inside the loop are swallowed and a partial list is returned. The flag field is
	        // always "".
	        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
	        
	        try {
	            for (ApplicationInfo app : installedApplications){
	            	if("all".equals(allFlag)){
	            		listVo.add(new SysListVO( "1", app.loadLabel(pm).toString(), app.packageName, null, 0,0, "", "0",0,"",""));
	            	} else{
	            		if(((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)){
	            			listVo.add(new SysListVO( "1", app.loadLabel(pm).toString(), app.packageName, null,0, 0, "", "0",0,"",""));
	            		}
	            	}
	            }
	        } catch (Exception e) {
	        }
			return listVo;
	     }
	   
	   public static int getLowBatteryWarningLevel()
	   {
	       int iLowBatteryWarningLevel = -1;
	       try
	       {
	           Resources resources = Resources.getSystem();
	           // Looks up the framework integer by name. If it is absent, getIdentifier gives 0,
	           // getInteger then throws, and the method returns -1.
	           iLowBatteryWarningLevel =
	               resources.getInteger(resources.getIdentifier(
	                   "config_lowBatteryWarningLevel", "integer", "android"));
	       }
	       catch (Exception e)
	       {
	          
	       }
	       return iLowBatteryWarningLevel;
	   }
	   
	   private static void setCamera() {
	     // Opens the first back-facing camera. If none exists this yields null, and the
	     // NullPointerException that follows is caught by executeFlash.
	     cam = Camera.open();
	       p = cam.getParameters();
	   }
	   
	    /**
	     * Each call flips the torch. The first call opens the camera and turns the torch on. The
	     * camera stays open after the torch is turned off, and only releaseCamera frees it.
	     */
	    public static void executeFlash(){
	        try {
	            if ( cam == null) {
	                setCamera();
	            }
	            if (!isLighOn) {
	            
	                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	                cam.setParameters(p);
	                cam.startPreview();
	                isLighOn = true;
	            } else {
	                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	                cam.setParameters(p);
	                cam.stopPreview();
	                isLighOn = false;
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
	    
	    public static boolean isLighOn(){
	        return isLighOn;
	    }
	 
	    /**
	     * isLighOn is reset even when no camera is open. If an exception occurs before cam is
	     * nulled, cam keeps its value.
	     */
	    public static void releaseCamera() {
	        try{
	        	if (cam != null) {
	                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	        		cam.setParameters(p);
	        		cam.stopPreview();
	        		cam.release();
	        		cam = null;
	        		p = null;
	        	}
	        	isLighOn =false;
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
	    	
	    }
	   
	    public static void executeLongPressHomeEvent(Context context)
	    {
	             try
	             {
	                     // Uses reflection on the hidden statusbar service. It gets its binder,
	                     // loads the interface named by the binder's descriptor, and calls
	                     // asInterface on that interface's first public nested class. It then
	                     // invokes toggleRecentApps. Any failure is silently ignored.
	                     Class serviceManagerClass = Class.forName("android.os.ServiceManager");
	                     Method getService = serviceManagerClass.getMethod("getService", String.class);
	                     Object  retbinder = getService.invoke(serviceManagerClass, "statusbar");
	                     Class statusBarClass = Class.forName(((IBinder)retbinder).getInterfaceDescriptor());
	                     Object statusBarObject = statusBarClass.getClasses()[0].getMethod("asInterface",IBinder.class).invoke(null, new Object[] {retbinder});
	                     Method toggleRecentApps = statusBarClass.getMethod("toggleRecentApps");
	                     toggleRecentApps.setAccessible(true);
	                     toggleRecentApps.invoke(statusBarObject);
	             }catch(Exception e)
	             {
	             }
	     }
	    
	    public static void executePowerOnoff(Context context){
	    	try{
	    		// Runs only if the device-admin component held by ToucherService is active.
	    		// Otherwise a toast is shown. Exceptions, including those from unset static
	    		// fields, are swallowed.
	    		boolean active = ToucherService.mDPM.isAdminActive(ToucherService.mAdminName);
	            if(active){
	            	WidgetProvider_power.ScreenOnOffSleepTimerWidget lt= new WidgetProvider_power.ScreenOnOffSleepTimerWidget(context);
		            lt.start();
	            } else{
	            	Toast.makeText(context, context.getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();
	            }
	        }catch(Exception e){
	        }
	    }
	    
		 public static void executeNotificationFloatingDown(Context context,Object sbservice)
		 {
		         try
		         {
		             String methodName;
		             Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
		             Method expandmethod;

		             // API 16 and lower expose expand. Later levels use expandNotificationsPanel.
		             // Either method is invoked on sbservice, which must be an
		             // android.app.StatusBarManager, and failures are ignored.
		             if (Build.VERSION.SDK_INT <= 16) {
		                 methodName = "expand";
		                 expandmethod = statusbarManager.getMethod(methodName);
		             }
		             else {
		                 methodName = "expandNotificationsPanel";
		                 expandmethod = statusbarManager.getMethod(methodName);
		             }
		             expandmethod.invoke(sbservice);
		         }
		         catch (Exception e)
		         {
		         }
		 }
		 
		 public static int displayTextSize(int iConHeight)
	     {
			 
	         // Same top-down threshold scheme as displaySizeSetting, with an extra 2500 tier. For
	         // example, 2500 gives 400, 1920 gives 370, and 599 gives 120.
	         if(iConHeight >= 2500){
	             return  400;
	         }else  if(iConHeight >= 1920){
	             return  370;
	         }else if(iConHeight >= 1500){
	             return  330;
	         }else if(iConHeight >= 1280){
	             return  280;
	         }else if(iConHeight >= 1024){
	             return  240;
	         }else if(iConHeight >= 800){
	             return  200;
	         }else if(iConHeight >= 600){
	             return  150;
	         }else{
	             return  120;
	         }
	     }
		 
		 public static String getPhoneNumber(Context mContext) throws Exception{
			   TelephonyManager mgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
			   // May return null or an empty string when the SIM does not store the number. It
			   // needs phone-state permission.
			   return mgr.getLine1Number(); 
			 }
		 
		 @SuppressLint("NewApi")
		public static String contactslookup( Context mContext,String number,ImageView photo) throws Exception{
		        String name;

		            String [] projection = new String[]{
		                ContactsContract.PhoneLookup.DISPLAY_NAME
		                , ContactsContract.PhoneLookup._ID
		            };

		            // Uri.encode escapes characters such as '+' or '#' so the number survives as a
		            // single path segment.
		            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		            Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);

		            if(cursor.moveToFirst()){
		                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
		                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		                InputStream input=null;
		                if (Build.VERSION.SDK_INT >= 14) {
		                    Uri my_contact_Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		                    // From API 14 the true argument asks for the high-resolution photo
		                    // when one exists.
		                    input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), my_contact_Uri,true);
		                }else{
		                	Uri my_contact_Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		                	input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), my_contact_Uri);
		                }
		                if(input!=null) {
		                	BufferedInputStream buf =new BufferedInputStream(input);
		                	// decodeStream returns null for undecodable data, in which case the
		                	// ImageView is cleared rather than given the default icon.
		                	Bitmap my_btmp = BitmapFactory.decodeStream(buf);
		                	buf.close();
		                	photo.setImageBitmap(my_btmp);
		                } else{
		                	photo.setImageResource(R.drawable.main_icon);
		                }
		            }else {
		                name = mContext.getResources().getString(R.string.app_flip_cover_call_unknown_contacts);
		                photo.setImageResource(R.drawable.main_icon);
		            }
		            cursor.close();
		        return name;
		    }
}
