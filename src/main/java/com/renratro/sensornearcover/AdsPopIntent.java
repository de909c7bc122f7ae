/*
 * Runs a memory cleanup as soon as the screen opens and then shows the result. It asks
 * ActivityManager to stop every running process except this app's own and counts them, then lists
 * RAM figures taken from StringUtil.getRamTotUsage. KillOptimizerMethodFromNoti must run before
 * displayScreen because the message shows killingAppCount. A sound plays only when the
 * "memory_sounYn" preference is "True".
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.ListCustomAdapter;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdsPopIntent extends Activity implements View.OnClickListener {

	private Button 					btnPulldown;
	private SoundPool 				sound_pool;
    private TextView                tvRamReleased;
	private TextView 				tvRamReleasedNumber;
	private TextView 				tvRamReleasedNumberEtc;
    private LinearLayout            adLayoutAlpha;
    private LinearLayout            changeLayout;
	private int 					sound_ring_1;
    private ListView                listViewSys;
    
    /**
     * Counts the processes the loop attempted to stop, not confirmed terminations, since the stop
     * calls report no result.
     */
    private int killingAppCount = 0;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

	    	setContentView(R.layout.ads_pop_intent);
	    	
            btnPulldown = (Button) findViewById(R.id.btnPulldown);
	        tvRamReleased = (TextView) findViewById(R.id.tvRamReleased);
	        tvRamReleasedNumber = (TextView) findViewById(R.id.tvRamReleasedNumber);
	        tvRamReleasedNumberEtc = (TextView) findViewById(R.id.tvRamReleasedNumberEtc);
			tvRamReleasedNumberEtc.setTextColor(getResources().getColor(R.color.dim_black));
			
			listViewSys = (ListView)findViewById(R.id.listViewSys);

            btnPulldown.setOnClickListener(this);


            adLayoutAlpha   = (LinearLayout)findViewById(R.id.adLayoutAlpha);
            changeLayout    = (LinearLayout)findViewById(R.id.changeLayout);

            adLayoutAlpha.setVisibility(LinearLayout.INVISIBLE);
            changeLayout.setVisibility(LinearLayout.VISIBLE);


            if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"memory_sounYn"))){
                // One stream is enough for the single sample loaded here. sound_pool stays null
                // when the preference is not "True", which onDestroy checks.
                sound_pool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
                // SoundPool loads the sample asynchronously and play() before that produces no
                // sound, so it plays once the load has completed.
                sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(sampleId, 1,1,0,0, 1);
                    }
                });
                sound_ring_1 = sound_pool.load(getApplicationContext(),R.raw.ring_one,1);
            }

			// Comes before displayScreen so the killed-process count is final when it is printed.
			KillOptimizerMethodFromNoti(getApplicationContext());
			
			displayScreen(getApplicationContext());

		} catch (Exception e) {
            e.printStackTrace(); 
		}//try

	}

	private void KillOptimizerMethodFromNoti(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
			// The app's own process is skipped by name so it does not stop itself. For each other
			// process, three stop calls are made in turn and the counter rises. An exception ends
			// the loop, leaving the count at the processes handled so far.
			for(ActivityManager.RunningAppProcessInfo rapi : appProcessInfo) {
                if(rapi.processName.equals(context.getPackageName()))
                    continue;
                activityManager.killBackgroundProcesses(rapi.processName);
                android.os.Process.killProcess(rapi.pid);
                activityManager.restartPackage(rapi.processName);
                killingAppCount++;
            }
		}catch (Exception e) {
            e.printStackTrace(); 
		}
	}

	private void displayScreen(Context mContext) throws Exception {
		
		tvRamReleased.setText(getString(R.string.ads_ram_recoverd_completed));	
		String popOptiMizerMessage = getString(R.string.ads_killed_process) + " : " + killingAppCount;
		tvRamReleasedNumberEtc.setText(popOptiMizerMessage);
		
		HashMap<String,String> hmRamMemory = StringUtil.getRamTotUsage();
		
		// Every value is expected as a numeric string. A missing key makes the parse below throw,
		// and the exception reaches the catch in onCreate with the views only partly filled.
		String RAM_TOT_MEMORY 			= hmRamMemory.get("RAM_TOT_MEMORY");
		String RAM_FREE_MEMORY 			= hmRamMemory.get("RAM_FREE_MEMORY");
		String RAM_FREE_TOT_MEMORY 		= hmRamMemory.get("RAM_FREE_TOT_MEMORY");
		String RAM_USE_MEMORY 			= hmRamMemory.get("RAM_USE_MEMORY");
		String RAM_BUFFERS_MEMORY 		= hmRamMemory.get("RAM_BUFFERS_MEMORY");
		String RAM_CACHED_MEMORY 		= hmRamMemory.get("RAM_CACHED_MEMORY");
		String RAM_SWAPCACHED_MEMORY 	= hmRamMemory.get("RAM_SWAPCACHED_MEMORY");
		
		
		// The free total is treated as kilobytes and scaled to bytes. The long literal keeps the
		// product from overflowing: "2097152" × 1024 = 2147483648, just above Integer.MAX_VALUE.
		tvRamReleasedNumber.setText(StringUtil.getByteToGigaFormatSize( Integer.parseInt(RAM_FREE_TOT_MEMORY) *1024L ));
			//listViewSys
		int RamUsedPercentage = (int) ((Float.valueOf(hmRamMemory.get("RAM_USE_MEMORY")) / Float.valueOf(hmRamMemory.get("RAM_TOT_MEMORY"))) * 100);
		ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
		listVo.add(new SysListVO("Free", 	RAM_FREE_MEMORY , "+" , 												Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Buffers", RAM_BUFFERS_MEMORY , "+" , 												Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Cached", 	RAM_CACHED_MEMORY , "+" , 												Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Swapcached", RAM_SWAPCACHED_MEMORY , (100 - RamUsedPercentage) + "%", 			Color.parseColor("#b6283c99")));
		listVo.add(new SysListVO("Used", 	RAM_USE_MEMORY , RamUsedPercentage + "%",								getResources().getColor(R.color.red)
		));	
    					
		listVo.add(new SysListVO("= Total", RAM_TOT_MEMORY , "100%", 												getResources().getColor(R.color.white)
		));	
		
	    // Six rows in fixed order, with Used in red and the Total row in white.
	    ListCustomAdapter listCustomAdapter = new ListCustomAdapter(getApplicationContext(), R.layout.list_row, listVo);
		listViewSys.setAdapter(listCustomAdapter);
		
	}
		
    @Override
    public void onClick(View v) {
    }



    @Override
    protected void onDestroy() {
        if (sound_pool != null) {
            // Frees the SoundPool's native resources; it exists only when the sound preference was
            // on.
            sound_pool.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
    public void onBackPressed() {
		// Finishes directly instead of calling super.onBackPressed.
		this.finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
