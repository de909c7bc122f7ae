/*
 * Covers the shake and call settings screen, ShakeSensor's face-down ringer mute, and the
 * incoming-call popup, all under Robolectric. Settings checks click rows of the config table by
 * child index, read values back through AutoWakeLock, and expect each switch to stop and then
 * start SensorOnService. The mute test feeds ShakeSensor synthetic accelerometer and magnetic
 * readings built by lie for a given roll and pitch. The popup tests install PhoneHost first, then
 * build CallWaitPopup either from a hand-made ringing intent or from the intent
 * MyPhoneStateListener starts.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.util.MyPhoneStateListener;
import com.renratro.sensornearcover.util.ShakeSensor;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 9: the shake/call settings, the face-down mute and the incoming-call popup. */
@RunWith(RobolectricTestRunner.class)
public class ShakeCallTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void switchesSaveTheirKeysAndTheJoinedRowsWork() {
		// setup runs create, start and resume; idling afterwards lets posted work fill the table
		// before rows are read.
		ShakeTabIntent screen = Robolectric.buildActivity(ShakeTabIntent.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TableLayout table = (TableLayout) screen.findViewById(R.id.config_table_three);

		// Rows are found by child index, so a row added or moved above one of these indexes
		// changes which setting gets clicked.
		table.getChildAt(0).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app, "shake_call_yn"));
		// Each switch is expected to restart the service, checked as one stop followed by one
		// start.
		assertServiceRestarted();
		table.getChildAt(8).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app, "phone_upper_call_mute_yn"));
		assertServiceRestarted();
		table.getChildAt(18).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app, "phone_call_flash_yn"));
		assertServiceRestarted();

		((Spinner) table.getChildAt(20).findViewById(R.id.table_row_covertiming_spinner)).setSelection(3);
		((Spinner) table.getChildAt(22).findViewById(R.id.table_row_covertiming_spinner)).setSelection(2);
		// A spinner's new selection reaches its listener only once the main looper runs, so the
		// keys are read after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", AutoWakeLock.getPreferences(app, "spinnerFlashTimePosition"));
		assertEquals("2", AutoWakeLock.getPreferences(app, "spinnerFlashPerSecPosition"));

		// The screen-display image in row 12 opens CallWaitIntent rather than saving a value.
		table.getChildAt(12).findViewById(R.id.table_row_image_screen_display).performClick();
		assertEquals(CallWaitIntent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyAPhoneLyingFaceDownMutesTheRingerUntilTheCallEnds() throws Exception {
		AudioManager audio = app.getSystemService(AudioManager.class);
		// The ringer starts normal, so a silent mode can only come from the sensor.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		// Beyond 170 degrees of roll on either side, flat: muted. -175 was once missed.
		for (int roll : new int[] {-175, 175}) {
			ShakeSensor sensor = new ShakeSensor(app, false, true);
			lie(sensor, roll, 0);
			assertEquals("roll " + roll, AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
			// Stopping the sensor is expected to restore the mode it silenced, so the next roll
			// starts from normal again.
			sensor.sensorStop();
			assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		}

		// Face up, on its side, or face down but tilted: rings on.
		int[][] notFaceDown = {{0, 0}, {-160, 0}, {-175, 30}};
		// Each pose gets a fresh sensor and no stop; a pose that muted would leave silent mode
		// behind and fail this and every later pose.
		for (int[] pose : notFaceDown) {
			lie(new ShakeSensor(app, false, true), pose[0], pose[1]);
			assertEquals("roll " + pose[0] + " pitch " + pose[1], AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		}
	}

	@Test
	public void callPopupIsLaidOutFromTheSavedKeys() {
		PhoneHost.install();
		// Position and size values are saved before the popup is created, since the assertions
		// below read its layout right after setup.
		AutoWakeLock.savePreferences(app, "rlPhotoViewer_X_Value", "40");
		AutoWakeLock.savePreferences(app, "rlPhotoViewer_Y_Value", "60");
		AutoWakeLock.savePreferences(app, "rlTimerCallOnSize_Value", "90");
		AutoWakeLock.savePreferences(app, "rlBlinkViewerSize_Value", "20");

		// As MyPhoneStateListener starts it when the phone rings.
		Intent ringing = new Intent(app, CallWaitPopup.class);
		ringing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ringing.putExtra("incomingNumber", "01099998888");
		ActivityController<CallWaitPopup> controller = Robolectric.buildActivity(CallWaitPopup.class, ringing).setup();
		CallWaitPopup popup = controller.get();

		ViewGroup.MarginLayoutParams photo = (ViewGroup.MarginLayoutParams) popup.findViewById(R.id.rlPhotoViewer).getLayoutParams();
		assertEquals(40, photo.leftMargin);
		assertEquals(60, photo.topMargin);
		assertEquals(90, popup.findViewById(R.id.btnCallOn).getLayoutParams().width);
		assertEquals(140, popup.findViewById(R.id.tvBlink).getLayoutParams().width);
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.tvTimer).getVisibility());
		String caller = ((TextView) popup.findViewById(R.id.tvContactName)).getText().toString();
		// An unknown number is shown after the unknown-contact text; stripping non-digits lets any
		// grouping of the number still match.
		assertTrue(caller, caller.startsWith(app.getString(R.string.app_flip_cover_call_unknown_contacts)));
		assertTrue(caller, caller.replaceAll("\\D", "").contains("01099998888"));
		// Runs the popup through pause, stop and destroy so it does not stay alive after the test.
		controller.pause().stop().destroy();
	}

	@Test
	public void theCallEndingClosesThePopupAfterItsBlink() throws Exception {
		PhoneHost.install();
		// Both flags are set so the listener reacts to the ringing state by starting the popup.
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		AutoWakeLock.savePreferences(app, "flipCoverCallScreenYn", "True");
		MyPhoneStateListener listener = MyPhoneStateListener.getInstance(app);
		listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "0312223333");
		// 700 ms of main-looper time lets any posted or delayed start from the ringing state run
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent ringing = shadowOf(app).getNextStartedActivity();
		CallWaitPopup popup = Robolectric.buildActivity(CallWaitPopup.class, ringing).setup().get();

		// Going idle should hide the end-call button at once and start the blink that finishes the
		// popup.
		listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.btnCallOff).getVisibility());
		// The blink runs on a java.util.Timer, ten ticks of 300 ms.
		for (long end = System.currentTimeMillis() + 6000; !popup.isFinishing() && System.currentTimeMillis() < end; ) {
			// The timer thread runs on wall-clock time, so the loop really sleeps and idles the
			// main looper to deliver what the ticks post; 10 ticks of 300 ms is 3 seconds, half
			// the 6-second limit.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(popup.isFinishing());
	}

	private void assertServiceRestarted() {
		// The shadow records stops and starts in queues and each call takes one entry, so every
		// check consumes exactly one stop and one start.
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/** Feeds the sensor the gravity and a magnetic field of a phone held at this roll and pitch. */
	private static void lie(ShakeSensor sensor, int rollDegrees, int pitchDegrees) {
		// The gravity vector for a roll about y and a pitch about x: roll 0, pitch 0 gives (0, 0,
		// 9.81), face up; roll -175, pitch 0 gives about (0.855, 0, -9.77), nearly face down.
		double roll = Math.toRadians(rollDegrees);
		double pitch = Math.toRadians(pitchDegrees);
		float g = 9.81f;
		float[] gravity = {(float) (-Math.sin(roll) * Math.cos(pitch)) * g, (float) -Math.sin(pitch) * g,
				(float) (Math.cos(roll) * Math.cos(pitch)) * g};
		sensor.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(gravity).build());
		// The magnetic reading is the same for every pose, so only the gravity vector differs
		// between them; it is sent after the accelerometer reading.
		sensor.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] {0f, 30f, -20f}).build());
	}
}
