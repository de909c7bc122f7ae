/*
 * Tests the special-app list and its effect on the proximity service. Before each test one
 * launchable user app is installed into the shadow package manager and background tasks run
 * inline, so lists are filled by the time a screen is shown. One test marks the app in the
 * SpecialList picker, checks it on SpecialTabIntent and removes it through a confirmation dialog;
 * the other puts a marked or an unmarked package in front and checks whether covering locks.
 * tearDown destroys any service a test started and waits for its threads.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.SysListVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

/** Job 6: apps marked special keep the screen on while they are in front. */
@RunWith(RobolectricTestRunner.class)
public class SpecialAppsTest {

	/**
	 * Installed in setUp, marked in both tests and found by tapApp.
	 */
	private static final String PKG = "com.example.reader";
	private Application app;
	private ServiceController<SensorOnService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The lists load on a background task; run it in place.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Installed after the executor override so it is in place before any screen loads its
		// lists.
		installApp(PKG);
	}

	@After
	public void tearDown() throws Exception {
		// Only the lock test starts the service.
		if (service != null) {
			service.destroy();
		}
		// Also runs when no service was started; no matching thread is found then.
		SensorServiceTest.awaitServiceThreads();
	}

	@Test
	public void markedAppIsListedOnTheSpecialTabAndCanBeRemoved() {
		ActivityController<SpecialTabIntent> tab = Robolectric.buildActivity(SpecialTabIntent.class).setup();
		tab.get().findViewById(R.id.table_row_image_whitelist).performClick();
		Intent open = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(SpecialList.class.getName(), open.getComponent().getClassName());
		// Paused and stopped while the picker is open, so restart and resume later act as a return
		// to the tab.
		tab.pause().stop();

		SpecialList picker = Robolectric.buildActivity(SpecialList.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tapApp((ListView) picker.findViewById(R.id.listViewWhiteList));
		// Marking stores "Special App" under the package name itself.
		assertEquals("Special App", AutoWakeLock.getPreferences(app, PKG));
		picker.finish();

		// Coming back to the tab is expected to reload the list and show the new mark.
		tab.restart().resume();
		ListView listed = tab.get().findViewById(R.id.listView1);
		assertEquals(1, listed.getAdapter().getCount());
		assertEquals(PKG, ((SysListVO) listed.getAdapter().getItem(0)).getValue());
		assertEquals("- Apps : 1", countText(tab.get()));

		// A tap on the listed app asks, and the confirmation removes it.
		tapApp(listed);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After removal the key reads "", the same as a package never marked.
		assertEquals("", AutoWakeLock.getPreferences(app, PKG));
		assertEquals(0, ((ListView) tab.get().findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("- Apps : 0", countText(tab.get()));
	}

	@Test
	public void coverDoesNotLockWhileASpecialAppIsInFront() throws Exception {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		// An active admin leaves the front app as the only thing that can stop the first cover
		// from locking.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		AutoWakeLock.savePreferences(app, "special_yn", "True");
		AutoWakeLock.savePreferences(app, PKG, "Special App");
		// The marked package is put in front before the service starts.
		inFront(PKG);
		service = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);

		cover(sensors, proximity);
		assertFalse(keyguard.isKeyguardLocked());

		// Same service and marks, other package in front: covering now locks, showing the front
		// app made the difference.
		inFront("com.example.other");
		cover(sensors, proximity);
		assertTrue(keyguard.isKeyguardLocked());
	}

	/** Uncovers, then covers the sensor, and waits for the service's lock thread. */
	private static void cover(SensorManager sensors, Sensor proximity) throws Exception {
		// Uncovered then covered each time, so the covered reading is a change even right after an
		// earlier cover.
		for (float distance : new float[] {5f, 0f}) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
		}
		SensorServiceTest.awaitServiceThreads();
	}

	private void inFront(String pkg) {
		// Marked foreground with top state; setProcesses replaces the whole list, so this process
		// is the only one running.
		ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo(pkg, 4000, new String[] {pkg});
		top.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		top.processState = ActivityManager.PROCESS_STATE_TOP;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(top));
	}

	private static String countText(SpecialTabIntent tab) {
		// The count text sits in the same row as the whitelist image, so the row is reached
		// through that image's parent.
		View row = (View) tab.findViewById(R.id.table_row_image_whitelist).getParent();
		return ((TextView) row.findViewById(R.id.table_row_text)).getText().toString();
	}

	private static void tapApp(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (PKG.equals(((SysListVO) list.getAdapter().getItem(i)).getValue())) {
				// The row view is built fresh with no recycled view; position and id are both the
				// index.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// Fails loudly when the package is not in the adapter instead of tapping nothing.
		throw new AssertionError(PKG + " is not listed");
	}

	/** An installed user app with a launcher entry and an icon. */
	static void installApp(String pkg) throws Exception {
		// A bare ApplicationInfo with no flags set; the MAIN and LAUNCHER filter lets launcher
		// queries find its activity, and the icon gives list rows something to draw.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(pm).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
		shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(0xffff0000));
	}
}
