/*
 * Shows the device's apps in a list loaded by AutoWakeLock.runningSpecialListProcess in either
 * "user" or "all" mode, and lets the user mark or unmark each one as a "Special App". Every load
 * goes through SpecialListExe: onPreExecute opens a spinner, doInBackground fetches the list, and
 * onPostExecute sorts it into sortArrayData and builds a new adapter. A row tap flips the stored
 * marker for that row's value in SharedPreferences. The sort dialog re-sorts sortArrayData in
 * place and rebuilds the adapter, and a banner ad is added once on creation.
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
import com.renratro.sensornearcover.vo.SpecialListCustomAdapter;
import com.renratro.sensornearcover.vo.StaticVoSetting;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import java.util.ArrayList;
import java.util.Collections;

public class SpecialList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Id passed to showDialog by the sort button and matched in onCreateDialog; the platform calls
	 * onCreateDialog only the first time an id is shown, so the same dialog and its chosen item
	 * are reused afterwards.
	 */
	private final static int ALERT_DIALOG_WHITELIST = 2;

	/**
	 * Sort dialog labels; their order is the position the dialog's click handler receives, 0 for
	 * the special-app comparator and 1 for the name comparator.
	 */
	private String[] taskItems = { "Sort By Special App ", "Sort By Name " };
	private Button btnUser, btnAll, btnSort;
	private ListView listView;
	private SpecialListCustomAdapter specialListCustomAdapter;
	/**
	 * List the adapter currently shows; the sort dialog sorts this same object in place, so it
	 * must be the list the last load put in.
	 */
	private ArrayList<SysListVO> sortArrayData;
	private ProgressDialog mDialog;
	private AdView adView;
	private LinearLayout layoutAds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_list);

		listView = (ListView) findViewById(R.id.listViewWhiteList);

		// 리스트 초기화
		sortArrayData = new ArrayList<SysListVO>();

		btnUser = (Button) findViewById(R.id.btnUser);
		btnUser.setOnClickListener(this);
		btnAll = (Button) findViewById(R.id.btnAll);
		btnAll.setOnClickListener(this);
		btnSort = (Button) findViewById(R.id.btnSort);
		btnSort.setOnClickListener(this);

		this.displayAdView();
	} // end onCreate

	@Override
	protected void onDestroy()
	{
		// The ad view is destroyed and the spinner dismissed before super.onDestroy so neither
		// outlives the activity's window; mDialog stays null only if no load ever started.
		if (adView != null)
		{
			adView.destroyDrawingCache();
			adView.destroy();
		}
		if (mDialog != null)
		{
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Runs on every return to the foreground, including the first one after onCreate, so
			// the list is reloaded in "user" mode and any earlier "all" view or chosen sort is
			// replaced.
			new SpecialListExe("user").execute();
		}
		catch (Exception e)
		{
		}
	}

	/***
	 * 다이얼로그 실행
	 ***/
	private void dialogStart()
	{
		// A new ProgressDialog is made on each run and only the newest is kept in mDialog, so the
		// spinner of a load that is still running goes first.
		if (mDialog != null)
		{
			mDialog.dismiss();
		}
		mDialog = new ProgressDialog(SpecialList.this);
		mDialog.setCancelable(true);
		mDialog.setMessage("Please wait a moment....");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	} // end dialogStart

	/***
	 * 다이얼로그 종료
	 ***/
	private void dialogEnd()
	{
		// Depends on dialogStart having run in onPreExecute, which sets mDialog before
		// onPostExecute can call this.
		mDialog.dismiss();
	} // end dialogEnd

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Called after super so the zoom transition applies to this activity's closing.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	} // end onBackPressed

	protected void onStart()
	{
		super.onStart();
	};// end onStart

	public void onClick(View view)
	{
		try
		{
			switch (view.getId())
			{
			case R.id.btnUser:
			{
				new SpecialListExe("user").execute();
			}
				break;

			case R.id.btnAll:
			{
				new SpecialListExe("all").execute();
			}
				break;

			case R.id.btnSort:
				// Uses the managed-dialog path, so onCreateDialog builds the sort dialog once and
				// later presses show the same one.
				showDialog(ALERT_DIALOG_WHITELIST);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // end onClick

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A row's value names both a private preferences file and the key inside it; for a value
		// "p" the marker is key "p" in file "p". A stored "Special App" is removed, and anything
		// else, including the empty default when absent, becomes "Special App", so each tap flips
		// the state.
		if ("Special App".equals(this.getPreferences(specialListCustomAdapter.getItem(position).getValue())))
		{
			this.deletePreferences(specialListCustomAdapter.getItem(position).getValue());
		}
		else
		{
			this.savePreferences(specialListCustomAdapter.getItem(position).getValue());
		}

		// The adapter is told which row was tapped and then redrawn, so the row reflects the new
		// marker without a reload.
		specialListCustomAdapter.setChecked(position);
		specialListCustomAdapter.notifyDataSetChanged();

	} // end onItemClick

	/**
	 * white list 저장
	 * **/
	private void savePreferences(String writePkgName)
	{
		// 스트링 저장
		final SharedPreferences jumsu = getSharedPreferences(writePkgName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = jumsu.edit();
		editor.putString(writePkgName, "Special App");
		// commit returns only after the write is done, so the marker holds even if the activity
		// ends right after the tap.
		editor.commit();
	} // end savePreferences

	/**
	 * white list 삭제
	 * **/
	private void deletePreferences(String writePkgName)
	{
		// 스트링 삭제
		final SharedPreferences jumsu = getSharedPreferences(writePkgName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = jumsu.edit();

		editor.remove(writePkgName);
		editor.commit();
	} // end deletePreferences

	/**
	 * white list 추출
	 * **/
	private String getPreferences(String writePkgName)
	{
		SharedPreferences jumsu = getSharedPreferences(writePkgName, Activity.MODE_PRIVATE);
		// Gives "" when the value was never marked or was unmarked, which onItemClick treats as
		// not special.
		return jumsu.getString(writePkgName, "");
	} // end getPreferences

	class SpecialListExe extends AsyncTask<Void, Void, ArrayList<SysListVO>>
	{
		/**
		 * "all" fetches with "all"; any other string, including "user", fetches with "user".
		 */
		private String searchLevel;
		private ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();

		public SpecialListExe(String searchLevel)
		{
			this.searchLevel = searchLevel;
		}// end SpecialListExe

		@Override
		public void onPreExecute()
		{
			dialogStart();
		}// end onPreExecute

		@Override
		protected ArrayList<SysListVO> doInBackground(Void... params)
		{
			if ("all".equals(searchLevel))
			{
				listVo = AutoWakeLock.runningSpecialListProcess(getApplicationContext(), "all");
			}
			else
			{
				listVo = AutoWakeLock.runningSpecialListProcess(getApplicationContext(), "user");
			}

			// The loaded list is handed to onPostExecute, which makes it sortArrayData on the UI
			// thread, so the sort dialog never sorts a list that this thread is writing.
			return listVo;
		}// end doInBackground

		@Override
		public void onPostExecute(ArrayList<SysListVO> resultVoList)
		{
			try
			{
				dialogEnd();
				// The result replaces sortArrayData and is sorted with the same comparator as item
				// 0 of the sort dialog, so a fresh load always opens in special-app order.
				sortArrayData = resultVoList;

				Collections.sort(sortArrayData, StringUtil.myComparatorWhiteListAsc);

				// A new adapter is built on each load instead of updating the old one, and the
				// item-click listener is set again with it.
				specialListCustomAdapter = new SpecialListCustomAdapter(getApplicationContext(), R.layout.special_list_rows, sortArrayData);
				listView.setOnItemClickListener(SpecialList.this);
				listView.setDividerHeight(1);
				listView.setAdapter(specialListCustomAdapter);

				// Only installs the layout animation; it plays when the list lays out its rows
				// after setAdapter.
				listViewAnimation();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}// end onPostExecute
	} // end SpecialListExe

	/**
	 * 리스트뷰 애니메이션 효과
	 * **/
	private void listViewAnimation()
	{
		// true makes both animations share the set's interpolator: each row fades in over 50 ms
		// while sliding down over 200 ms from one of its own heights above its place.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);

		// The 0.5 delay is a fraction of the set's length, which is its longest child at 200 ms,
		// so each row starts 100 ms after the row before it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		listView.setLayoutAnimation(controller);
	} // end listViewAnimation

	/***
	 * 다이얼로그 호출시 실행
	 **/
	@Override
	protected Dialog onCreateDialog(int id)
	{
		super.onCreateDialog(id);
		Dialog dlg = null;

		switch (id)
		{
		case ALERT_DIALOG_WHITELIST:
			dlg = new AlertDialog.Builder(this).setIcon(R.drawable.icon_sort).setTitle("Sort")
					.setSingleChoiceItems(taskItems, 0, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int position)
						{
							// Position 0 sorts by special app and any other position by name; the
							// list is sorted in place and wrapped in a new adapter, then the
							// dialog closes itself.
							if (position == 0)
							{
								Collections.sort(sortArrayData, StringUtil.myComparatorWhiteListAsc);
							}
							else
							{
								Collections.sort(sortArrayData, AutoWakeLock.myComparatorNameAsc);
							}

							specialListCustomAdapter = new SpecialListCustomAdapter(getApplicationContext(), R.layout.special_list_rows, sortArrayData);
							listView.setOnItemClickListener(SpecialList.this);
							listView.setDividerHeight(1);
							listView.setAdapter(specialListCustomAdapter);

							listViewAnimation();

							dialog.dismiss();
						}// end onClick
					}).create();
			break;
		// Id 99 leaves the activity through the back path and returns null, so no dialog is shown
		// for it.
		case 99:
			this.onBackPressed();
			break;
		} // end switch

		return dlg;
	} // end onCreateDialog

	private void displayAdView()
	{
		try
		{
			layoutAds = (LinearLayout) findViewById(R.id.adLayout);
			/** 구글 애드몹 광고 **/
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The unit id comes from StaticVoSetting.publisherId; the smart banner size fits the
			// screen width.
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					// The number from randomNumber picks the entrance animation: 1 centre, 2
					// right, 3 left, 4 bottom, and any other value top. The animation is set on
					// the banner's container, not on the ad view.
					int random = StringUtil.randomNumber();
					if (layoutAds != null)
					{
						if (random == 1)
						{
							layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext()));
						}
						else if (random == 2)
						{
							layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
						}
						else if (random == 3)
						{
							layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
						}
						else if (random == 4)
						{
							layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
						}
						else
						{
							layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
						}
					}
				}
			});
			// If adLayout is missing, layoutAds is null and this throws; the catch below prints
			// the error and the activity runs without a banner.
			layoutAds.addView(adView);

			// Request an ad.
			final AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
