/*
 * Shows a list of installed apps, loaded off the UI thread by TaskRefrshThread and sorted by name,
 * and lets the user toggle a "WhiteList" preference per package by tapping a row. A spinner
 * chooses which set of apps is loaded. Its position is stored under
 * "spinnerDowqnLoadKindPosition", and every refresh rereads that preference, so the value must be
 * saved before the task starts. onCreate builds the spinner adapter before displayScreen uses it,
 * then shows a banner ad and starts the first refresh.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.adapter.AccessibilityAppCustomAdapter;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;
import java.util.Collections;

public class AccessibilityAppList extends Activity implements
		View.OnClickListener ,AdapterView.OnItemClickListener {

	private Context					mContext;
	private LinearLayout 			layoutAds;
	private AdView 					adView;
	
	private Spinner					spinnerDownLoadKind;
	private ArrayAdapter<CharSequence> arrayAdapterspinnerDownLoadKind;
	/**
	 * True only until the spinner's first selection callback, which reports the initial selection
	 * rather than a user choice. That callback just clears the flag, so it neither rewrites the
	 * preference nor starts a second refresh on top of the one from onCreate. displayScreen resets
	 * it to true.
	 */
	private boolean					isDefaultSelectionDownLoadKind = true;

    private ProgressDialog          mDialog;
	private ListView 				listView;
	private ArrayList<SysListVO>    sortArrayData;

    private AccessibilityAppCustomAdapter mAccessibilityCustomAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.accessibility_app_intent);


		try {
			mContext = this.getApplicationContext();

			// Must run before displayScreen, which hands this adapter to the spinner.
			arrayAdapterspinnerDownLoadKind = ArrayAdapter.createFromResource(this,
					R.array.downloadkindvalue, R.layout.spinner_item);
			arrayAdapterspinnerDownLoadKind.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


			displayAdView();
        	displayScreen();

        	new TaskRefrshThread().execute();
					
		}catch (Exception e) {
			e.printStackTrace();
		}
	}//onCreate
	
	private void displayScreen() {
		try {
			listView = (ListView)findViewById(R.id.listViewSys);

			isDefaultSelectionDownLoadKind = true;
	    	spinnerDownLoadKind = (Spinner) findViewById(R.id.download_spinner);
	    	spinnerDownLoadKind.setAdapter(arrayAdapterspinnerDownLoadKind);
	    	spinnerDownLoadKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, 
						int position, long id) {

					// Saving before execute matters because doInBackground reads the position back
					// from preferences rather than from the spinner.
					if(!isDefaultSelectionDownLoadKind) {
						AutoWakeLock.savePreferences(getApplicationContext(), "spinnerDowqnLoadKindPosition",
                                String.valueOf(position));

						new TaskRefrshThread().execute();
					}

					isDefaultSelectionDownLoadKind = false;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	    	
	    	// Only "0" and "1" are accepted. A missing or other value falls back to position 0 and
	    	// is stored, so later refreshes read "0" too.
	    	String spinnerLevelPosition = AutoWakeLock.getPreferences(this, "spinnerDowqnLoadKindPosition");
	    	if("0".equals(spinnerLevelPosition)) {
	    		spinnerDownLoadKind.setSelection(0);
	    	} else if("1".equals(spinnerLevelPosition)) {
	    		spinnerDownLoadKind.setSelection(1);
	    	} else {
	    		spinnerDownLoadKind.setSelection(0);
	    		AutoWakeLock.savePreferences(this, "spinnerDowqnLoadKindPosition", "0");
	    	}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}//displayScreen	
	
	@Override
	public void onClick(View v) {
	}//onClick

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		try {

			try {
				// The row's value is a package name. It is the key checked through AutoWakeLock,
				// and in savePreferences it is both the preferences file name and the key. A
				// stored "WhiteList" is deleted; anything else, including no value, is replaced by
				// "WhiteList", so each tap flips the state.
				String pkgname = mAccessibilityCustomAdapter.getItem(position).getValue();

                if ("WhiteList".equals(AutoWakeLock.getPreferences(mContext, pkgname))) {
                    AutoWakeLock.deletePreferences(mContext, pkgname);
                } else {
                    savePreferences(pkgname);
				}

                // The adapter is then told which row was tapped and redrawn, without rerunning the
                // load task.
                mAccessibilityCustomAdapter.setChecked(position);
                mAccessibilityCustomAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}//onItemClick(AdapterView<?> adapterView, View v, int position, long id)

    /**
     * Writes "WhiteList" into a private preferences file named after the package, under the
     * package name as key. commit() writes synchronously, so the value is stored before the row is
     * redrawn.
     */
    private void savePreferences(String writePkgName) {
        SharedPreferences jumsu = getSharedPreferences(writePkgName, MODE_PRIVATE);
        SharedPreferences.Editor editor = jumsu.edit();
        editor.putString(writePkgName,"WhiteList");
        editor.commit();
    }
	
    /**
     * Each row fades in over 50 ms while sliding down over 100 ms from one own-height above its
     * place. The set lasts 100 ms, its longest child, and the 0.5 delay staggers rows by half of
     * that, so the row at index 2 starts about 100 ms after the first.
     */
    private void listViewAnimation() throws Exception {
		
		// ListView animation
    	AnimationSet set = new AnimationSet(true);
 
    	Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
 
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);
 
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
		
	}

    /**
     * Each refresh creates a new cancelable spinner dialog in mDialog; dialogEnd dismisses
     * whichever one is stored there.
     */
    private void dialogStart() {
        try {
            mDialog = new ProgressDialog(this); 
            mDialog.setCancelable(true);
            mDialog.setMessage("Please...Wait a moment...");
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dialogEnd() {
        mDialog.dismiss();  
    }

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// adView is only set once displayAdView has run, so it is checked before being destroyed
		// ahead of super.onDestroy.
		if (adView != null) {
			adView.destroyDrawingCache();
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
    public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
    }
	
	/**
	 * Copies references into a fresh sortArrayData, so that list keeps the order from before
	 * listVo is sorted in place.
	 */
	private void sortCacheList(ArrayList<SysListVO> sysListVO) throws Exception {
		sortArrayData = new ArrayList<SysListVO>();	
		for(int i=0;i < sysListVO.size();i++) {
			sortArrayData.add(sysListVO.get(i));
		}
	}

	private void displayAdView() {
		try {
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);

			adView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					// Only values 1 to 4 select a specific zoom; any other value uses the
					// top-to-center zoom.
					int random = StringUtil.randomNumber();
					if(layoutAds != null) {
						if(random == 1) {
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} else if(random == 2) {
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} else if(random == 3) {
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} else if(random == 4) {
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						} else {
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});

			layoutAds.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}catch (Exception e) {
			e.printStackTrace();
		}//try
	}//displayAdView

	class TaskRefrshThread extends AsyncTask<Void, Void, ArrayList<SysListVO>> {
		
		private String spinnerLevelPosition;
		/**
		 * Starts empty, so if loading throws, the task still returns and an empty list is
		 * displayed.
		 */
		ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
		/**
		 * onPreExecute and onPostExecute run on the UI thread, which is why the dialog and list
		 * view are touched only there and never in doInBackground.
		 */
		public void onPreExecute() {
			dialogStart();
		}
		@Override
		protected ArrayList<SysListVO> doInBackground(Void... voids) {
			try {
				// Position "1" passes "all" to the loader; "0" or any other value passes an empty
				// string.
				spinnerLevelPosition = AutoWakeLock.getPreferences(mContext, "spinnerDowqnLoadKindPosition");
				if("0".equals(spinnerLevelPosition)) {
					listVo = AutoWakeLock.getDownLoadAppInfo(mContext,"");
				} else if("1".equals(spinnerLevelPosition)) {
					listVo = AutoWakeLock.getDownLoadAppInfo(mContext,"all");
				} else {
					listVo = AutoWakeLock.getDownLoadAppInfo(mContext,"");
				}
			} catch (Exception e) {
			}
			return listVo;
		}
		@Override
		public void onPostExecute(ArrayList<SysListVO> resultVoList) {
			try {
				dialogEnd();

				// resultVoList is the same list object as listVo, since doInBackground returns the
				// field.
				sortCacheList(listVo);

				// Sort ArrayList
				Collections.sort(listVo,AutoWakeLock.myComparatorNameAsc);

                // A new adapter is built on each refresh, replacing the one onItemClick reads
                // from.
                mAccessibilityCustomAdapter = new AccessibilityAppCustomAdapter(getApplicationContext(),
                        R.layout.accessibility_app_list, listVo);

				listView.setOnItemClickListener(AccessibilityAppList.this);
				listView.setAdapter(mAccessibilityCustomAdapter);

				listViewAnimation();

			}catch (Exception e) {
				e.printStackTrace();
			}
		}//onPostExecute
	}//TaskRefrshThread
	

}
