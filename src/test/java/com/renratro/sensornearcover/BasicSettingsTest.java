/*
 * Checks that the basic settings screen stores the choices made in its switch rows and sound
 * spinners, and that a fresh instance of the screen shows those stored choices again. Views are
 * found by label text in config_table through Rows.under, and stored values are read with
 * AutoWakeLock.getPreferences. The vibration test pins down the offset of 50 between seek bar
 * progress and the saved value. The sound kind test checks when a spinner pick is saved and when
 * it stops and starts the service.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.open;
import static com.renratro.sensornearcover.Rows.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the basic settings screen (BasicTabIntent). */
@RunWith(RobolectricTestRunner.class)
public class BasicSettingsTest {

	/**
	 * Robolectric's application, used as the context for every preference read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// Switch rows and their keys; the last two are shown under the notification bar switch.
	private static final int[] SWITCHES = {R.string.twotab_booting_auto_start, R.string.twotab_alimbar_yn,
			R.string.twotab_jindong_on_yn, R.string.alim_memory_sound_yn, R.string.alim_rotation_jindon_yn};
	/**
	 * Keys expected to read "True" once each switch in SWITCHES has been clicked. They are only
	 * checked as a set, so their order is not asserted.
	 */
	private static final String[] KEYS = {"system_onOff", "system_alimMsg", "jinDong_yn", "memory_sounYn",
			"rotation_jinYn"};

	@Test
	public void choicesAreSavedAndShownTheSameOnReturn() {
		BasicTabIntent a = open(BasicTabIntent.class);
		for (int label : SWITCHES) {
			ImageView toggle = under(a, label, ImageView.class);
			// Every row must be visible when the loop reaches it. That includes the last two,
			// which are reached after the notification bar switch has already been turned on.
			assertEquals(View.VISIBLE, toggle.getVisibility());
			toggle.performClick();
		}
		// Position 1 of the screen-off spinner is expected to store "Camera" and position 2 of the
		// screen-on spinner "Click", so these keys hold the item text, not the index.
		pick(under(a, R.string.twotab_soundOff_yn_summary, Spinner.class), 1);
		pick(under(a, R.string.twotab_soundOn_yn_summary, Spinner.class), 2);
		for (String key : KEYS) {
			assertEquals(key, "True", pref(key));
		}
		assertEquals("Camera", pref("spinnerScreenSound"));
		assertEquals("Click", pref("spinnerScreenSoundOn"));

		// A second instance of the screen has to build its state from preferences alone.
		BasicTabIntent back = open(BasicTabIntent.class);
		for (int label : SWITCHES) {
			ImageView toggle = under(back, label, ImageView.class);
			// An on switch must show the setting_start drawable; the row's label is used as the
			// failure message.
			assertEquals(back.getString(label), R.drawable.setting_start,
					shadowOf(toggle.getBackground()).getCreatedFromResId());
		}
		assertEquals(1, under(back, R.string.twotab_soundOff_yn_summary, Spinner.class).getSelectedItemPosition());
		assertEquals(2, under(back, R.string.twotab_soundOn_yn_summary, Spinner.class).getSelectedItemPosition());
		// Showing the stored picks again must not overwrite them.
		assertEquals("Camera", pref("spinnerScreenSound"));
		assertEquals("Click", pref("spinnerScreenSoundOn"));
	}

	@Test
	public void vibrationStrengthIsSavedPlus50AndRestoredWithoutDrift() {
		BasicTabIntent a = open(BasicTabIntent.class);
		// Vibration is turned on first, and only then is the seek bar expected to be enabled.
		under(a, R.string.twotab_jindong_on_yn, ImageView.class).performClick();
		SeekBar bar = under(a, R.string.twotab_jindong_on_yn_summary, SeekBar.class);
		assertTrue(bar.isEnabled());
		// Progress 250 is saved as 250 + 50 = "300", and the row's button shows the same number.
		bar.setProgress(250);
		assertEquals("300", pref("shake_jindong_int_value"));
		assertEquals("300", under(a, R.string.twotab_jindong_on_yn_summary, Button.class).getText().toString());

		BasicTabIntent back = open(BasicTabIntent.class);
		// The fresh screen subtracts the 50 again, so the stored "300" becomes progress 250.
		// Nothing drifts and the stored value stays "300".
		assertEquals(250, under(back, R.string.twotab_jindong_on_yn_summary, SeekBar.class).getProgress());
		assertEquals("300", under(back, R.string.twotab_jindong_on_yn_summary, Button.class).getText().toString());
		assertEquals("300", pref("shake_jindong_int_value"));
	}

	@Test
	public void soundKindSavesAUserPickButNotTheDefault() {
		BasicTabIntent a = open(BasicTabIntent.class);
		Spinner kind = under(a, R.string.app_basic_soundkind, Spinner.class);
		// Nothing stored: the music stream is shown, and showing it saves nothing.
		assertEquals(1, kind.getSelectedItemPosition());
		assertEquals("", pref("spinnerSoundKind"));
		assertNull(shadowOf(app).getNextStartedService());

		// With the cover feature off, a pick is saved and the service stays down.
		pick(kind, 2);
		// The stored value is the position as a string, unlike the sound spinners above, which
		// store item text.
		assertEquals("2", pref("spinnerSoundKind"));
		assertNull(shadowOf(app).getNextStartedService());

		// With coverMainYn stored as "True", a pick is expected to both stop and start the service
		// besides being saved.
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		pick(kind, 3);
		assertEquals("3", pref("spinnerSoundKind"));
		assertNotNull(shadowOf(app).getNextStoppedService());
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	private String pref(String key) {
		return AutoWakeLock.getPreferences(app, key);
	}

	/**
	 * Returns the view of the given type in the row whose label equals the string resource,
	 * searching config_table.
	 */
	private static <T extends View> T under(Activity a, int label, Class<T> type) {
		return Rows.under(a.findViewById(R.id.config_table), a.getString(label), type);
	}
}
