/*
 * Drives the advanced settings screen under Robolectric and checks that its switches and timer
 * rows write their preferences and schedule or cancel daily alarms. Each test opens the screen
 * with Rows.open, finds a control by the label text of its row inside config_table_three, clicks
 * it, and reads the stored values back through AutoWakeLock.getPreferences. Timer rows open a
 * TimePickerDialog, which setTimer fills in and confirms. The resulting alarms are read from the
 * shadow AlarmManager and matched to receivers by the class name of each PendingIntent's saved
 * intent.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Job 4: the advanced settings screen (AdvancedTabIntent). */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

	/**
	 * Robolectric's application instance; preferences are read through it and the alarm service is
	 * taken from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this service lists every alarm the screen has scheduled, and both tests
	 * inspect it after setting the timers.
	 */
	private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

	@Test
	public void switchesSaveAndTimersSetDailyAlarmsForTheReceivers() {
		AdvancedTabIntent a = open(AdvancedTabIntent.class);
		// One click per switch row; afterwards each of the five keys below is expected to read
		// "True".
		int[] switches = {R.string.twotab_call_off_yn, R.string.threetab_dim_title, R.string.threetab_orient_title,
				R.string.threetab_orient_title_toast_summary, R.string.app_setting_low_battery_yn};
		for (int label : switches) {
			under(a, label, ImageView.class).performClick();
		}
		for (String key : new String[] {"call_yn", "dim_yn", "orient_yn", "orientToast_yn", "exeLowBattery"}) {
			assertEquals(key, "True", pref(key));
		}

		// Stop timer at 23:30 and start timer at 7:05. Each confirm is expected to save the switch
		// as "True" and the hour and minute as plain decimal strings, so minute 5 is stored as
		// "5", not "05".
		setTimer(a, R.string.threetab_alarm_stop_summary, 23, 30);
		setTimer(a, R.string.threetab_alarm_start_summary, 7, 5);
		assertEquals(Arrays.asList("True", "23", "30"), Arrays.asList(pref("pickerTimerStop_yn"),
				pref("pickerTimerStop_int_hour_value"), pref("pickerTimerStop_int_min_value")));
		assertEquals(Arrays.asList("True", "7", "5"), Arrays.asList(pref("pickerTimerStart_yn"),
				pref("pickerTimerStart_int_hour_value"), pref("pickerTimerStart_int_min_value")));
		// The sleep receiver's alarm must fall at 23:30 and the awake receiver's at 7:05, and both
		// must repeat daily as wake-up alarms.
		assertDailyAlarm(AlarmReceiverSleep.class, 23, 30);
		assertDailyAlarm(AlarmReceiverAwake.class, 7, 5);

		// The joined missed-call row is on screen; its switch offers the pro version.
		under(a, R.string.threetab_missedcall_title, ImageView.class).performClick();
		// Only checks that an alert dialog is showing after the tap, not what it says.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void turningATimerOffCancelsOnlyItsAlarm() {
		AdvancedTabIntent a = open(AdvancedTabIntent.class);
		setTimer(a, R.string.threetab_alarm_stop_summary, 23, 30);
		setTimer(a, R.string.threetab_alarm_start_summary, 7, 5);

		// A second click on the stop row's switch turns that timer off. Afterwards exactly one
		// alarm may remain, the one aimed at the awake receiver.
		under(a, R.string.threetab_alarm_stop_summary, ImageView.class).performClick();
		assertEquals("False", pref("pickerTimerStop_yn"));
		assertEquals(Collections.singletonList(AlarmReceiverAwake.class.getName()), alarmTargets());
	}

	/**
	 * Clicks the switch in the timer row, treats the latest dialog as the TimePickerDialog it
	 * opened, sets the time and presses the positive button.
	 */
	private void setTimer(Activity a, int label, int hour, int minute) {
		under(a, label, ImageView.class).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Work started by the button may be posted to the main looper; idling runs it before the
		// caller reads preferences or alarms.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the first scheduled alarm whose PendingIntent targets the receiver: the hour and
	 * minute of its trigger time in the default time zone, its RTC_WAKEUP type and its one-day
	 * interval. If no alarm targets the receiver, it fails and lists every target found.
	 */
	private void assertDailyAlarm(Class<?> receiver, int hour, int minute) {
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				Calendar at = Calendar.getInstance();
				at.setTimeInMillis(alarm.getTriggerAtMs());
				assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
				assertEquals(minute, at.get(Calendar.MINUTE));
				assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
				assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
				return;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getSimpleName() + " in " + alarmTargets());
	}

	/**
	 * Class names of each scheduled alarm's target component, in the shadow's order; used for the
	 * exact-list check and for failure messages.
	 */
	private List<String> alarmTargets() {
		List<String> targets = new ArrayList<>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		return targets;
	}

	private String pref(String key) {
		return AutoWakeLock.getPreferences(app, key);
	}

	/**
	 * Returns the view of the given type in the row whose label equals the string resource,
	 * searching only the advanced table.
	 */
	private static <T extends View> T under(Activity a, int label, Class<T> type) {
		return Rows.under(a.findViewById(R.id.config_table_three), a.getString(label), type);
	}
}
