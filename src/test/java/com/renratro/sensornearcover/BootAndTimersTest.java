/*
 * Covers the boot receiver and the two daily alarm receivers. Each test writes the switches
 * straight into preferences, broadcasts BOOT_COMPLETED and idles the main looper so the receivers
 * run. It then reads the started and stopped services from the application's shadow. The alarm
 * test relies on the boot having scheduled both alarms from the saved timer keys, and fires each
 * one through the shadow AlarmManager.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 14: after a boot the service comes back, and the daily alarms stop and restart it. */
@RunWith(RobolectricTestRunner.class)
public class BootAndTimersTest {

	/**
	 * Set afresh in setUp before each test.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void bootStartsTheServiceWhenBootStartAndTheServiceAreOn() {
		AutoWakeLock.savePreferences(app, "system_onOff", "True");
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		boot();
		// With both system_onOff and coverMainYn stored as "True", the boot must start
		// SensorOnService.
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootLeavesTheServiceOffWhenEitherSwitchIsOff() {
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		// coverMainYn alone, with system_onOff never written, starts nothing.
		boot();
		assertNull(shadowOf(app).getNextStartedService());

		AutoWakeLock.savePreferences(app, "system_onOff", "True");
		AutoWakeLock.savePreferences(app, "coverMainYn", "False");
		// system_onOff on with coverMainYn stored as "False" also starts nothing.
		boot();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void dailyAlarmsStopAndRestartTheService() {
		// Device admin is made active before the alarms fire.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		AutoWakeLock.savePreferences(app, "pickerTimerStop_yn", "True");
		// Only the hours are stored; the minute keys are left unwritten.
		AutoWakeLock.savePreferences(app, "pickerTimerStop_int_hour_value", "23");
		AutoWakeLock.savePreferences(app, "pickerTimerStart_yn", "True");
		AutoWakeLock.savePreferences(app, "pickerTimerStart_int_hour_value", "7");
		boot(); // sets both alarms again

		// The sleep alarm is expected to stop the service and store coverMainYn as "False". The
		// awake alarm then starts it again and stores "True".
		fire(AlarmReceiverSleep.class);
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("False", AutoWakeLock.getPreferences(app, "coverMainYn"));

		fire(AlarmReceiverAwake.class);
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("True", AutoWakeLock.getPreferences(app, "coverMainYn"));
	}

	private void boot() {
		// Idling the main looper delivers the broadcast to its receivers before the caller
		// asserts.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fires the scheduled alarm aimed at the given receiver. */
	private void fire(Class<?> receiver) {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Fires the first alarm whose saved intent targets the receiver and idles the looper so
		// that receiver runs. If no alarm matches, it throws.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				alarms.fireAlarm(alarm);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}
}
