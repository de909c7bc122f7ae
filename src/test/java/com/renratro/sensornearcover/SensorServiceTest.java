/*
 * Drives the proximity-sensor service under Robolectric with a fake proximity sensor, a 30-second
 * screen timeout and an active device admin, all set up before each test. Each test saves
 * preferences through AutoWakeLock, starts the service, then sends distance readings to its
 * listener and checks the keyguard, the latest wake lock or the foreground notification. Locking
 * and waking run on the service's own threads, so tests call awaitServiceThreads before asserting.
 * tearDown destroys the service and waits again, so no thread from one test can act during the
 * next.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/** Job 13: the proximity service locks a covered phone, wakes it when uncovered, and shows its notification. */
@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

	private Application app;
	private SensorManager sensorManager;
	private Sensor proximity;
	/**
	 * Null until startService runs; tearDown relies on that to skip the destroy.
	 */
	private ServiceController<SensorOnService> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sensorManager = app.getSystemService(SensorManager.class);
		proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// Registering the shadow sensor lets the service find a proximity sensor to listen to.
		shadowOf(sensorManager).addSensor(proximity);
		// A phone's screen timeout, longer than the tests run.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		// With an admin active for InitIntent.MyAdmin the lock path is open; the second test
		// removes it to check that covering then does nothing.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
	}

	@After
	public void tearDown() throws Exception {
		// Stays null when a test fails before it starts the service.
		if (controller != null) {
			controller.destroy();
		}
		// Waiting after destroy keeps a late lock or wake thread from touching the next test's
		// keyguard or wake locks.
		awaitServiceThreads();
	}

	@Test
	public void coveredLocksAfterTheDelayAndUncoveredWakes() throws Exception {
		// The cover timing is saved before the service starts, so the service sees it from the
		// first reading.
		AutoWakeLock.savePreferences(app, "spinnerCoverTiming", "1");
		startService();

		sense(5f); // the first reading after registering only arms the sensor
		sense(0f);
		// Right after covering nothing is locked yet; the lock waits for the service's thread to
		// finish its delay.
		assertFalse(locked());
		awaitServiceThreads();
		assertTrue(locked());

		// The screen is reported off, so the uncovered reading has a screen to wake, shown by the
		// latest wake lock being held.
		shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
		sense(5f);
		awaitServiceThreads();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void coverIsNotLockedWithoutAdminOrWhenUncoveredWithinTheDelay() throws Exception {
		AutoWakeLock.savePreferences(app, "spinnerCoverTiming", "1");
		startService();
		sense(5f);
		sense(0f);
		// Uncovered again before any waiting, so the lock thread finds the sensor uncovered within
		// the delay and must not lock.
		sense(5f);
		awaitServiceThreads();
		assertFalse(locked());

		// With the admin gone, even a plain cover followed by a full wait must leave the keyguard
		// unlocked.
		app.getSystemService(DevicePolicyManager.class).removeActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		sense(0f);
		awaitServiceThreads();
		assertFalse(locked());
	}

	@Test
	public void notificationStopButtonStopsTheSensor() throws Exception {
		// Saved before the service starts so the service shows the notification whose toggle
		// button is clicked below.
		AutoWakeLock.savePreferences(app, "system_alimMsg", "True");
		SensorOnService service = startService();
		assertTrue(shadowOf(sensorManager).hasListener(service, proximity));

		// The notification's contentView is a RemoteViews; apply inflates it into real views so
		// the button can be clicked.
		View buttons = notification(service).contentView.apply(app, new FrameLayout(app));
		buttons.findViewById(R.id.service_togle).performClick();
		// The click's result is delivered through the main looper, so it is idled before the
		// listener is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(shadowOf(sensorManager).hasListener(service, proximity));
		// The receiver hands the stop to the service, whose notification then offers a start.
		controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		buttons = notification(service).contentView.apply(app, new FrameLayout(app));
		buttons.findViewById(R.id.service_togle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(sensorManager).hasListener(service, proximity));
	}

	private SensorOnService startService() {
		// Create, then one start command with flags 0 and start id 1; the service instance is kept
		// for assertions.
		controller = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		return controller.get();
	}

	private Notification notification(SensorOnService service) {
		// The id is checked first, so a notification posted under any other id fails here rather
		// than being inspected.
		assertEquals(7970, shadowOf(service).getLastForegroundNotificationId());
		return shadowOf(service).getLastForegroundNotification();
	}

	private void sense(float distance) {
		// The event goes to every registered listener; values[0] is the distance, 0 for covered
		// and 5 for uncovered.
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
	}

	private boolean locked() {
		return app.getSystemService(KeyguardManager.class).isKeyguardLocked();
	}

	/** The service locks and wakes on threads of its own; waits until they are done. */
	static void awaitServiceThreads() throws InterruptedException {
		// Threads are matched by class name, so any nested or anonymous Thread subclass of
		// SensorOnService is joined; threads that already ended are not in the map and need no
		// wait.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(SensorOnService.class.getName() + "$")) {
				// Each join is capped at 10 seconds, so a stuck thread slows the test instead of
				// hanging it.
				thread.join(10000);
			}
		}
	}
}
