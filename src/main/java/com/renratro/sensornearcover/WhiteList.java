/*
 * Shows a list of entries returned by AutoWakeLock.runningWhiteProcess and lets the user mark or
 * unmark each one as whitelisted, and choose how the list is sorted. Each resume starts
 * WhiteListExe, which shows a spinner, loads the data in the background into the shared
 * sortArrayData field, then sorts it on the main thread and installs a fresh
 * WhiteListCustomAdapter with an entry animation. Tapping a row flips a per-entry
 * SharedPreferences flag and the adapter's check state together. The sort button opens a
 * single-choice dialog that reloads and re-sorts on the main thread, and a banner ad is added to
 * the layout once in onCreate.
 */
package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;
import com.renratro.sensornearcover.vo.WhiteListCustomAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class WhiteList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private Button btnSettingWhiteListSubTitle;
	private ProgressDialog mDialog;
	private WhiteListCustomAdapter whiteListCustomAdapter;
	private ArrayList<SysListVO> sortArrayData;
	/**
	 * Id passed to showDialog; onCreateDialog maps it to the sort dialog, while id 99 builds no
	 * dialog at all.
	 */
	private static final int ALERT_DIALOG_WHITELIST = 2;
	private AdView adView;
	private LinearLayout layoutAds;
	/**
	 * Order matters: dialog position 0 sorts with myComparatorWhiteListAsc, position 1 with
	 * AutoWakeLock.myComparatorNameAsc.
	 */
	private String[] taskItems = { "Sort By WhiteList", "Sort By Name " };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_list);
		listView 							= (ListView) findViewById(R.id.listViewWhiteList);
		btnSettingWhiteListSubTitle			= (Button) findViewById(R.id.btnSettingWhiteListSubTitle);
		btnSettingWhiteListSubTitle.setOnClickListener(this);
		// Starts empty so the field is non-null before the first background load replaces it.
		sortArrayData 						= new ArrayList<SysListVO>();
		
		displayAdView();
		
	}
	@Override
	protected void onDestroy() {
		// The ad view and the load's spinner are released before super.onDestroy, while the
		// activity is still valid.
		if(adView != null){
			adView.destroyDrawingCache();
			adView.destroy();
		}
		if(mDialog != null){
			mDialog.dismiss();
		}
		super.onDestroy();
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
		try{
			// Every resume starts a new load, so returning to this screen re-reads the data and
			// the stored flags; a failure to start the task is swallowed.
			new WhiteListExe().execute();  
		}catch(Exception e){
			
		}
		
	}
	
	private void dialogStart(){
		// A load started on an earlier resume may still be running; its spinner goes before the
		// new one takes its place, so no spinner is left without a task to dismiss it.
		if(mDialog != null){
			mDialog.dismiss();
		}
		mDialog 		= new ProgressDialog(this);
		mDialog.setCancelable(false);
		mDialog.setMessage("Please wait a moment....");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}
	
	private void dialogEnd(){
		// Relies on onPreExecute having called dialogStart, which sets mDialog before this runs.
		mDialog.dismiss();	
	}
	
	
	class WhiteListExe extends AsyncTask<Void, Void, ArrayList<SysListVO>>{
		private ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
		@Override
		public void onPreExecute(){
			dialogStart();
		}
		@Override
		protected ArrayList<SysListVO> doInBackground(Void... params) {
			// The loaded data reaches onPostExecute through the activity field, not the task's
			// result; the returned listVo stays empty and resultVoList is not read.
			sortArrayData				= AutoWakeLock.runningWhiteProcess(getApplicationContext());
			return listVo;
		}
		@Override
		public void onPostExecute(ArrayList<SysListVO> resultVoList){
			try{
				dialogEnd();
				// Sorting happens on the main thread, after the spinner closes and before the
				// adapter wraps the list.
				Collections.sort	(sortArrayData, StringUtil.myComparatorWhiteListAsc);
				whiteListCustomAdapter 			= new WhiteListCustomAdapter(getApplicationContext(), R.layout.white_list_rows, sortArrayData);
				listView.setOnItemClickListener(WhiteList.this);
				listView.setDividerHeight		(1);
				listView.setAdapter				(whiteListCustomAdapter);
				listViewAnimation				();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // Applied after super.onBackPressed finishes the activity, so the exit uses the zoom
        // animations instead of the default transition.
        overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onClick(View view) {
		try{
			switch(view.getId()){
				case R.id.btnSettingWhiteListSubTitle :
					showDialog(ALERT_DIALOG_WHITELIST);
				break;
			default:
			break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same string is both the preferences file name and the key inside it, e.g. an item
		// value "abc" gives file and key "abc_WhiteList". A stored "WhiteList" means marked, so
		// the tap deletes it; a missing key reads as "", so the tap saves it.
		if("WhiteList".equals(getPreferences(whiteListCustomAdapter.getItem(position).getValue()+"_WhiteList"))){
			deletePreferences(whiteListCustomAdapter.getItem(position).getValue()+"_WhiteList");
		}else{
			savePreferences(whiteListCustomAdapter.getItem(position).getValue()+"_WhiteList");
		}
		// The adapter's check mark is flipped alongside the preference, and notifyDataSetChanged
		// redraws the row to match.
		whiteListCustomAdapter.setChecked(position);
                whiteListCustomAdapter.notifyDataSetChanged();
	}
	
	
	private String getPreferences(String writePkgName){
		SharedPreferences sharedPreferenceInfo	= getSharedPreferences(writePkgName , MODE_PRIVATE);
		return sharedPreferenceInfo.getString(writePkgName, "");
	}
	
	
	private void savePreferences(String writePkgName){
		SharedPreferences sharedPreferenceInfo	= getSharedPreferences(writePkgName , MODE_PRIVATE);
		SharedPreferences.Editor editor 		= sharedPreferenceInfo.edit();
		editor.putString	(writePkgName , "WhiteList");
		// commit writes synchronously, so the next getPreferences on this key already sees the new
		// value.
		editor.commit		();
	}
	
	private void deletePreferences(String writePkgName){
		SharedPreferences sharedPreferenceInfo	= getSharedPreferences(writePkgName , MODE_PRIVATE);
		SharedPreferences.Editor editor 		= sharedPreferenceInfo.edit();
		editor.remove		(writePkgName);
		editor.commit		();
	}
	
	private void listViewAnimation(){
		// Each row fades in over 50 ms while sliding down from one row height above over 200 ms;
		// the controller's 0.5 delay staggers rows by half the set's duration, about 100 ms apart.
		AnimationSet set 					= new AnimationSet(true);
		Animation animation 			= new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration			(50);
		set.addAnimation					(animation);
		animation 						= new TranslateAnimation(  Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
				                                           Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration			(200);
		set.addAnimation					(animation);
		LayoutAnimationController controller 	= new LayoutAnimationController(set, 0.5f);
		// The animation plays the next time the list lays out its rows, which setAdapter triggers.
		listView.setLayoutAnimation			(controller);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		Dialog dlg = null;
		switch(id) {
		// showDialog creates the dialog once and reuses it, so the checked item only starts at 0
		// the first time.
		case ALERT_DIALOG_WHITELIST:
			dlg = new AlertDialog.Builder(this).setIcon(R.drawable.icon_sort)
							.setTitle("Sort")
							.setSingleChoiceItems(taskItems, 0, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int position) {
									if(position == 0){
										String message = taskItems[position]+" ";
										// Reloads on the main thread with no spinner, so the
										// whitelist ordering reflects flags toggled since the last
										// load.
										sortArrayData				= AutoWakeLock.runningWhiteProcess(getApplicationContext());
										Collections.sort			(sortArrayData, StringUtil.myComparatorWhiteListAsc);
									} else {
										String message = taskItems[position]+" ";
										sortArrayData				= AutoWakeLock.runningWhiteProcess(getApplicationContext());
										Collections.sort			(sortArrayData, AutoWakeLock.myComparatorNameAsc);
									}
									// A new adapter is built each time, so row check states come
									// from the freshly loaded list rather than the previous
									// adapter.
									whiteListCustomAdapter 				= new WhiteListCustomAdapter(getApplicationContext(), R.layout.white_list_rows, sortArrayData);
									listView.setOnItemClickListener		(WhiteList.this);
									listView.setDividerHeight			(1);
									listView.setAdapter					(whiteListCustomAdapter);	
									listViewAnimation					();
									// Closing the dialog right after choosing makes one tap both
									// pick the order and dismiss it.
									dialog.dismiss();
								}
							})
							.create();
		break;
		// No dialog is built for this id; it leaves the screen through onBackPressed and returns
		// null.
		case 99 :
		onBackPressed();
		break;
		}
		return dlg;
	}
	
	private void displayAdView(){
		try{
			layoutAds  		= (LinearLayout)findViewById(R.id.adLayout);
			adView 			= new AdView(WhiteList.this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The ad unit id comes from StaticVoSetting; SMART_BANNER sizes the banner to the
			// screen width.
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The returned number picks the entrance animation: 1 center, 2 right, 3 left,
					// 4 bottom, and any other value from the top.
					int random = StringUtil.randomNumber();
					if(layoutAds != null){
						if(random == 1 ){
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						} else if(random == 2 ){
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						} else if(random == 3 ){
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						} else if(random == 4 ){
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));	
						} else {
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
			// The view is attached before loadAd so onAdLoaded has a laid-out container to
			// animate; if adLayout is absent, the failure is caught and printed and no ad shows.
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
}
