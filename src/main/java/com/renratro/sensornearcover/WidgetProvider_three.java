/*
 * Home-screen widget with three buttons, a toggle, a power button and a home button, each wired to
 * a broadcast with its own custom action that this same provider receives. onUpdate builds the
 * layout, attaches the three broadcast PendingIntents and picks which toggle image shows from the
 * stored "coverMainYn" preference. onReceive dispatches on the action: the toggle starts or stops
 * SensorOnService and flips that preference, the power action calls lockNow in an order chosen by
 * the "patch_yn" preference, and the home action opens this app's launch activity. The toggle and
 * power actions first require the device admin component to be active, using the
 * DevicePolicyManager fields filled by setKeyguardManager.
 */
package com.renratro.sensornearcover;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

/**
 * 
 * [widet 서비스 클래스]
 */
public class WidgetProvider_three extends AppWidgetProvider {
	/**
	 * Launch intent looked up by convertAppDetail and then passed to startActivity.
	 */
	private Intent intentSetting = null;

	// Widget으로 실행할 action 설정
	private String ACTION_SERVICE = "com.record.widget.free.SERVICE";
	/**
	 * Each button's PendingIntent carries one of these actions, and onReceive compares the
	 * incoming action against the same fields to choose a branch.
	 */
	private String ACTION_POWER = "com.record.widget.free.POWER";
	private String ACTION_HOME = "com.record.widget.free.HOME";

	// 디바이스 기능 제어
	private DevicePolicyManager mDPM;
	/**
	 * Admin component that isAdminActive is asked about before the toggle or power actions run; it
	 * points at InitIntent.MyAdmin and is set lazily by setKeyguardManager.
	 */
	private ComponentName mAdminName;

	/**
	 * 
	 * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context,
	 *      android.appwidget.AppWidgetManager, int[])
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Any failure while building the views is printed and swallowed, so super.onUpdate below
		// still runs.
		try {
			// RemoteView는 Widget으로 표현될 View Create
			RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_three);
			// Only fills the admin fields here; onUpdate does not check admin status, so the
			// buttons are wired even before admin is granted.
			setKeyguardManager(context);

			Intent recordIntent = new Intent(ACTION_SERVICE);
			// Rebuilding the widget refreshes the extras of an existing pending intent instead of
			// creating another one.
			PendingIntent recordPendingIntent = PendingIntent.getBroadcast(context, 0, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Both toggle images share one PendingIntent, so either image sends ACTION_SERVICE and
			// onReceive decides start or stop from the stored preference, not from which image was
			// tapped.
			rViews.setOnClickPendingIntent(R.id.image_servce_start, recordPendingIntent);
			rViews.setOnClickPendingIntent(R.id.image_servce_stop, recordPendingIntent);

			Intent recordIntentPower = new Intent(ACTION_POWER);
			// All three PendingIntents use request code 0 yet stay distinct, because their intents
			// differ in action, which is part of the intent equality PendingIntent uses to match
			// existing entries.
			PendingIntent pendoinPower = PendingIntent.getBroadcast(context, 0, recordIntentPower, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_power, pendoinPower);

			Intent recordIntentHome = new Intent(ACTION_HOME);
			PendingIntent pendoinHome = PendingIntent.getBroadcast(context, 0, recordIntentHome, PendingIntent.FLAG_UPDATE_CURRENT);
			rViews.setOnClickPendingIntent(R.id.image_home, pendoinHome);

			// Only the exact string "True" counts as on; a missing or any other value takes the
			// else branch. When on, image_servce_start is shown and image_servce_stop hidden, the
			// same pairing the toggle handler in onReceive uses.
			if ("True".equals(AutoWakeLock.getPreferences(context, "coverMainYn"))) {
				rViews.setViewVisibility(R.id.image_servce_start, View.VISIBLE);
				rViews.setViewVisibility(R.id.image_servce_stop, View.INVISIBLE);
			} else {
				rViews.setViewVisibility(R.id.image_servce_start, View.INVISIBLE);
				rViews.setViewVisibility(R.id.image_servce_stop, View.VISIBLE);
			}

			// One RemoteViews instance is pushed to every widget id; each update replaces that
			// widget's whole view, so every instance shows the same state.
			final int N = appWidgetIds.length;
			for (int i = 0; i < N; i++) {
				int widgetID = appWidgetIds[i];
				appWidgetManager.updateAppWidget(widgetID, rViews);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * 
	 * [device policy manager 및 관리자 컴포넌트 생성]
	 * 
	 * @param context
	 * @throws Exception
	 */
	private void setKeyguardManager(Context context) throws Exception {

		// Fills each field only while it is still null, so repeated calls on the same instance
		// reuse the first service and component.
		if (mDPM == null) {
			mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		}
		if (mAdminName == null) {
			mAdminName = new ComponentName(context, InitIntent.MyAdmin.class);
		}

	}

	/**
	 * 
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// The toggle rebuilds the full layout, because updateAppWidget replaces the widget's views
		// and a layout without the click intents would leave the buttons with no action.
		if (action.equals(ACTION_SERVICE)) {
			// 서비스 시작 및 중지
			try {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_three);
				setKeyguardManager(context);
				// Without an active admin nothing is toggled; only the widget_first_message toast
				// is shown.
				boolean adminActive = mDPM.isAdminActive(mAdminName);
				if (adminActive) {

					Intent recordIntent = new Intent(ACTION_SERVICE);
					PendingIntent recordPendingIntent = PendingIntent.getBroadcast(context, 0, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					rViews.setOnClickPendingIntent(R.id.image_servce_start, recordPendingIntent);
					rViews.setOnClickPendingIntent(R.id.image_servce_stop, recordPendingIntent);

					Intent recordIntentPower = new Intent(ACTION_POWER);
					PendingIntent pendoinPower = PendingIntent.getBroadcast(context, 0, recordIntentPower, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_power, pendoinPower);

					Intent recordIntentHome = new Intent(ACTION_HOME);
					PendingIntent pendoinHome = PendingIntent.getBroadcast(context, 0, recordIntentHome, PendingIntent.FLAG_UPDATE_CURRENT);
					rViews.setOnClickPendingIntent(R.id.image_home, pendoinHome);
					// Explicit intent naming SensorOnService by package and class, used for both
					// starting and stopping.
					ComponentName cn = new ComponentName(context.getPackageName(), SensorOnService.class.getName());
					Intent intentService = new Intent();
					intentService.setComponent(cn);

					// The state flips from the stored preference: "True" stops the service and
					// saves "False", anything else starts it and saves "True", and the images are
					// then swapped to match onUpdate's rule for the new value.
					if ("True".equals(AutoWakeLock.getPreferences(context, "coverMainYn"))) {
						context.stopService(intentService);

						AutoWakeLock.savePreferences(context, "coverMainYn", "False");

						rViews.setViewVisibility(R.id.image_servce_start, View.INVISIBLE);
						rViews.setViewVisibility(R.id.image_servce_stop, View.VISIBLE);

						Toast.makeText(context,
								context.getApplicationContext().getString(R.string.app_toast_smart_cover_cancel), Toast.LENGTH_SHORT).show();

					} else {
						context.startService(intentService);

						AutoWakeLock.savePreferences(context, "coverMainYn", "True");
						rViews.setViewVisibility(R.id.image_servce_start, View.VISIBLE);
						rViews.setViewVisibility(R.id.image_servce_stop, View.INVISIBLE);

						Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_start), Toast.LENGTH_SHORT)
								.show();
					}

					// Targets every placed instance of this provider at once rather than a single
					// widget id.
					ComponentName watchWidget = new ComponentName(context, WidgetProvider_three.class);
					appWidgetManager.updateAppWidget(watchWidget, rViews);
				} else {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals(ACTION_POWER)) {
			// 화면 켜기 및 끄기
			try {

				setKeyguardManager(context);
				if (mDPM.isAdminActive(mAdminName)) {
					// patch_yn picks the lock sequence below and screenLock_OnOff picks which
					// AutoWakeLock call runs inside it; both are compared as exact strings.
					String patch = AutoWakeLock.getPreferences(context, "patch_yn");
					String screenLock_OnOff = AutoWakeLock.getPreferences(context, "screenLock_OnOff");

					// Steps 1, 3 and 5 share one shape: lockNow, a pause of 300, 500 or 400 ms,
					// the AutoWakeLock on or off call, then lockNow again. Steps 2, 6 and 7 call
					// setRockScreenOff first, lock, pause 300, 400 or 500 ms, call setRockScreenOn
					// only when enabled, then lock again. Step 4 makes the on or off call, waits
					// 400 ms and locks once.
					if ("1 Step".equals(patch)) {
						mDPM.lockNow();
						Thread.sleep(300);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						} else {
							AutoWakeLock.setRockScreenOff(context);
						}
						mDPM.lockNow();
					} else if ("2 Step".equals(patch)) {
						AutoWakeLock.setRockScreenOff(context);
						mDPM.lockNow();
						Thread.sleep(300);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						}
						mDPM.lockNow();
					} else if ("3 Step".equals(patch)) {
						mDPM.lockNow();
						Thread.sleep(500);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						} else {
							AutoWakeLock.setRockScreenOff(context);
						}
						mDPM.lockNow();
					} else if ("4 Step".equals(patch)) {
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						} else {
							AutoWakeLock.setRockScreenOff(context);
						}
						Thread.sleep(400);
						mDPM.lockNow();
					} else if ("5 Step".equals(patch)) {
						mDPM.lockNow();
						Thread.sleep(400);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						} else {
							AutoWakeLock.setRockScreenOff(context);
						}
						mDPM.lockNow();
					} else if ("6 Step".equals(patch)) {
						AutoWakeLock.setRockScreenOff(context);
						mDPM.lockNow();
						Thread.sleep(400);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						}
						mDPM.lockNow();
					} else if ("7 Step".equals(patch)) {
						AutoWakeLock.setRockScreenOff(context);
						mDPM.lockNow();
						Thread.sleep(500);
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						}
						mDPM.lockNow();
					} else {
						// Any other or missing patch_yn value makes the on or off call and then
						// locks once, with no pause.
						if ("True".equals(screenLock_OnOff)) {
							AutoWakeLock.setRockScreenOn(context);
						} else {
							AutoWakeLock.setRockScreenOff(context);
						}
						mDPM.lockNow();
					}
				} else {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.widget_first_message), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals(ACTION_HOME)) {
			// 어플 실행
			try {
				// Opens this app's own launch activity; a failure such as a missing launch intent
				// is printed and ignored.
				convertAppDetail(context, context.getPackageName()); // 어플 실행 패키지
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Other actions, including the standard widget update broadcast, fall through to
			// AppWidgetProvider, which routes them to onUpdate and the other callbacks.
			super.onReceive(context, intent);
		}

	}

	/**
	 * 실행할 패키지명을 넘겨 받아서, 그 패키지의 어플을 실행한다.
	 * 
	 * @param context
	 * @param pkgName
	 */
	public void convertAppDetail(Context context, String pkgName) throws Exception {

		// getLaunchIntentForPackage returns null when the package has no launcher activity, and
		// the addFlags call then throws, so callers must handle the exception.
		intentSetting = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		// NEW_TASK lets startActivity work from the receiver's non-activity context; CLEAR_TOP
		// with SINGLE_TOP brings an existing instance forward instead of stacking a new one.
		intentSetting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intentSetting);

	}
}
