/*
 * Tests both paths that open the big ad popup: tapping the ads row on the main screen, and the
 * proximity sensor service counting wakes. The first test builds the main screen with device admin
 * active and the cover on, then taps the ads row found by its label. It then builds the popup from
 * the intent the screen started and checks that its ad layout holds one AdView. The second test
 * seeds the wake counter and feeds proximity readings through the shadow SensorManager. It polls
 * preferences because the service saves them on its own thread.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 18: the big ad popup (PopupBigAd), from the main screen's ads row and from SensorOnService's wakes. */
@RunWith(RobolectricTestRunner.class)
public class BigAdTest {

	/**
	 * Robolectric's application, used for preferences, system services and started activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void adsRowOnTheMainScreenShowsTheAdPopup() {
		// Device admin is marked active for InitIntent.MyAdmin, and coverMainYn is set, before the
		// screen is built.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent screen = Robolectric.buildActivity(InitIntent.class).setup().get();
		// The ads row is looked up in config_table_middle, and tapping its text is expected to
		// start PopupBigAd.
		adsRow(screen.findViewById(R.id.config_table_middle)).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PopupBigAd.class.getName(), next.getComponent().getClassName());

		// The popup is built from the very intent the main screen started.
		PopupBigAd popup = Robolectric.buildActivity(PopupBigAd.class, next).setup().get();
		ViewGroup adLayout = popup.findViewById(R.id.adLayoutAlpha);
		assertEquals(1, adLayout.getChildCount());
		AdView ad = (AdView) adLayout.getChildAt(0);
		assertEquals(1, ad.getChildCount());
	}

	@Test
	public void sensorServiceOpensThePopupOnTheHundredthWakeOfTheDay() throws Exception {
		// 100 is a multiple of both steps the service uses: 20, and 50 on the day it was installed.
		AutoWakeLock.savePreferences(app, "cntBigAd", "98");
		// A proximity sensor is added to the shadow manager so the service has one to register on,
		// and the screen is reported as off.
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		shadowOf(app.getSystemService(PowerManager.class)).setIsScreenOn(false);
		// Starts the service with flags 0 and start id 1. It is destroyed in finally, so its
		// listener and thread end even when an assertion fails.
		ServiceController<SensorOnService> service = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		try {
			// The first reading after the listener is registered only arms it.
			uncover(sensors, proximity);

			// 98 becomes 99. The count is saved but no popup may start, and the 200 ms sleep gives
			// a late start time to show up before the check.
			uncover(sensors, proximity);
			waitFor("cntBigAd", "99");
			Thread.sleep(200);
			assertNull(shadowOf(app).getNextStartedActivity());

			// 99 becomes 100, a multiple of the step. The service is expected to store
			// realViewBigAd as "1" and start the popup with FLAG_ACTIVITY_NEW_TASK, which Android
			// requires when an activity is started from a service.
			uncover(sensors, proximity);
			waitFor("realViewBigAd", "1");
			assertEquals("100", AutoWakeLock.getPreferences(app, "cntBigAd"));
			Intent popup = shadowOf(app).getNextStartedActivity();
			assertEquals(PopupBigAd.class.getName(), popup.getComponent().getClassName());
			assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		} finally {
			service.destroy();
		}
	}

	/**
	 * Sends a reading of 5 to every registered listener; these tests use 5 as the uncovered value.
	 */
	private static void uncover(SensorManager sensors, Sensor proximity) {
		shadowOf(sensors).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
	}

	/** The wake runs on the service's own thread; wait (at most 5 s) for the value it saves. */
	private void waitFor(String key, String value) throws InterruptedException {
		// Polls every 50 ms, at most 100 times, then asserts, so a timeout fails showing the key
		// and the last value read.
		for (int i = 0; i < 100 && !value.equals(AutoWakeLock.getPreferences(app, key)); i++) {
			Thread.sleep(50);
		}
		assertEquals(key, value, AutoWakeLock.getPreferences(app, key));
	}

	/**
	 * Returns the first row text in the table that equals the ads label; rows without
	 * table_row_text are skipped.
	 */
	private TextView adsRow(TableLayout table) {
		for (int i = 0; i < table.getChildCount(); i++) {
			TextView text = table.getChildAt(i).findViewById(R.id.table_row_text);
			if (text != null && app.getString(R.string.app_bigbanner_summary).equals(text.getText().toString())) {
				return text;
			}
		}
		throw new AssertionError("no ads row");
	}
}
