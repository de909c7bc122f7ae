/*
 * Exercises the white-list feature under Robolectric in three tests. The first walks from the
 * smart tab to the white-list screen and then to the picker, marks the installed package, and
 * checks both the saved preference and the list shown afterwards. The second checks that no dialog
 * stays showing when the picker restarts before its background loads finish. The third drives a
 * proximity cover with the optimizer set to the Safe level, then checks which fake processes were
 * killed. setUp makes background tasks run at once and installs the test package, and tearDown
 * destroys any service a test built.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: apps on the white list are spared by the optimizer that runs after a lock. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

	private static final String PKG = "com.example.reader";
	private Application app;
	/**
	 * Only the optimizer test sets this, and JUnit makes a fresh instance per test, so in the
	 * other tests it stays null and tearDown skips destroy.
	 */
	private ServiceController<SensorOnService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The list loads on a background task; run it in place.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SpecialAppsTest.installApp(PKG);
	}

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			service.destroy();
		}
		// This runs even when no service was built, so every test waits on the shared service
		// threads before the next one starts.
		SensorServiceTest.awaitServiceThreads();
	}

	@Test
	public void appMarkedFromTheSmartTabIsOnTheWhiteList() {
		SmartTabIntent smart = Robolectric.buildActivity(SmartTabIntent.class).setup().get();
		// This clicks the row in the third config table whose label is "- " followed by the
		// exception title string, and that click should start the white-list screen.
		row(smart.findViewById(R.id.config_table_three), "- " + smart.getString(R.string.ram_except_sub_title), R.id.table_row_image_screen_display).performClick();
		Intent open = shadowOf(smart).getNextStartedActivity();
		assertEquals(WhiteListIntent.class.getName(), open.getComponent().getClassName());

		ActivityController<WhiteListIntent> screen = Robolectric.buildActivity(WhiteListIntent.class, open).setup();
		screen.get().findViewById(R.id.table_row_image_whitelist).performClick();
		open = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(WhiteList.class.getName(), open.getComponent().getClassName());
		// The screen is paused and stopped here so that restart().resume() later replays the
		// lifecycle of coming back from the picker.
		screen.pause().stop();

		WhiteList picker = Robolectric.buildActivity(WhiteList.class, open).setup().get();
		// Idling the main looper delivers the finished list load to the adapter, so the loop below
		// sees the installed apps.
		shadowOf(Looper.getMainLooper()).idle();
		ListView apps = picker.findViewById(R.id.listViewWhiteList);
		for (int i = 0; i < apps.getAdapter().getCount(); i++) {
			if (PKG.equals(((SysListVO) apps.getAdapter().getItem(i)).getValue())) {
				// Each row whose value equals PKG gets an item click, using a view built fresh by
				// getView.
				apps.performItemClick(apps.getAdapter().getView(i, null, apps), i, i);
			}
		}
		// The same key and value are written directly at the start of the optimizer test to
		// white-list PKG without the picker.
		assertEquals("WhiteList", AutoWakeLock.getPreferences(app, PKG + "_WhiteList"));
		picker.finish();

		// Back on the white-list screen, its switch shows the marked app.
		screen.restart().resume();
		screen.get().findViewById(R.id.table_row_image_on).performClick();
		ListView listed = screen.get().findViewById(R.id.listView1);
		// Exactly one entry means only the marked package is listed, not the other installed apps.
		assertEquals(1, listed.getAdapter().getCount());
		assertEquals(PKG, ((SysListVO) listed.getAdapter().getItem(0)).getValue());
	}

	@Test
	public void returningBeforeTheLoadEndsLeavesNoSpinnerBehind() {
		List<Runnable> loads = new ArrayList<>();
		// Queuing the background loads instead of running them lets the lifecycle finish first, so
		// the loads end after the screen has come back.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<WhiteList> screen = Robolectric.buildActivity(WhiteList.class).setup();
		screen.pause().stop().restart().resume();
		// The two queued loads come from the first setup and from the restart and resume.
		assertEquals(2, loads.size());
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			// Running both late loads must not leave any of the dialogs shown along the way still
			// showing.
			assertFalse(shown.isShowing());
		}
	}

	@Test
	public void optimizerAfterALockSparesWhiteListedAndSystemAppsAtTheSafeLevel() throws Exception {
		SmartTabIntent smart = Robolectric.buildActivity(SmartTabIntent.class).setup().get();
		Spinner level = (Spinner) row(smart.findViewById(R.id.config_table_three), smart.getString(R.string.threetab_optimizer_title),
				R.id.table_row_covertiming_spinner);
		level.setSelection(3); // Safe
		// The idle lets the spinner's selection listener run before the service reads the level.
		shadowOf(Looper.getMainLooper()).idle();

		installSystemApp("com.example.system");
		AutoWakeLock.savePreferences(app, PKG + "_WhiteList", "WhiteList");
		SpecialAppsTest.installApp("com.example.game");
		// There are four processes, with pids 5001 to 5004: the white-listed app, the system app,
		// this app itself and an ordinary game.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
				process(PKG, 5001), process("com.example.system", 5002),
				process(app.getPackageName(), 5003), process("com.example.game", 5004)));
		// The device admin is made active so the lock that the cover triggers can run.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		service = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);

		// A reading of 5 and then 0 moves the sensor from far to near, which is the cover that
		// starts the lock.
		for (float distance : new float[] {5f, 0f}) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
		}
		SensorServiceTest.awaitServiceThreads();

		// Only 5004 is killed: 5001 is white-listed, 5002 carries FLAG_SYSTEM and 5003 is this
		// app's own package.
		assertTrue(ShadowProcess.wasKilled(5004));
		assertFalse(ShadowProcess.wasKilled(5001));
		assertFalse(ShadowProcess.wasKilled(5002));
		assertFalse(ShadowProcess.wasKilled(5003));
	}

	/**
	 * The process lists its own name as its only package, and it gets importance SERVICE.
	 */
	private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		return info;
	}

	/**
	 * FLAG_SYSTEM on the application info is what sets this package apart from those installed
	 * through SpecialAppsTest.installApp.
	 */
	private void installSystemApp(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
