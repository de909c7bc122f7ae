/*
 * Checks which choices the cover settings screen saves, depending on whether the cover service is
 * marked on. Spinners are picked and switches tapped through the Rows helpers on config_table.
 * Values are then read from AutoWakeLock preferences, and started services from the application's
 * shadow. The third test seeds preferences first and checks that the spinners show them without
 * writing or restarting anything.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.open;
import static com.renratro.sensornearcover.Rows.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the cover settings screen (CoverTabIntent). */
@RunWith(RobolectricTestRunner.class)
public class CoverSettingsTest {

	/**
	 * Robolectric's application, used for preferences and started services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void choicesAreSavedWhileTheServiceIsOn() {
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		CoverTabIntent a = open(CoverTabIntent.class);
		// Picks by position. Patch 2 is expected to store "3 Step", wake delay 1 "500", and cover
		// timing 5 "5".
		pick(under(a, R.string.onetab_patch_title, Spinner.class), 2);
		pick(under(a, R.string.twotab_screen_on_yn, Spinner.class), 1);
		pick(under(a, R.string.onetab_covertiming, Spinner.class), 5);
		// The first display turned screen on/off on; a tap turns each off and hides its delay.
		under(a, R.string.twotab_screen_on_yn, ImageView.class).performClick();
		under(a, R.string.onetab_covertiming, ImageView.class).performClick();
		// Screen lock starts off, so one tap stores "True".
		under(a, R.string.app_screen_lock, ImageView.class).performClick();

		assertEquals("3 Step", pref("patch_yn"));
		assertEquals("500", pref("spinnerCoverTimingOn"));
		assertEquals("5", pref("spinnerCoverTiming"));
		assertEquals("False", pref("screenOn_yn"));
		assertEquals("False", pref("screenOff_yn"));
		assertEquals("True", pref("screenLock_OnOff"));
		// With its switch off, the wake delay spinner is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, under(a, R.string.twotab_screen_on_yn, Spinner.class).getVisibility());
		// With the service on, the changes must start the service at least once.
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void withTheServiceOffOnlyTheWakeDelayIsSaved() {
		CoverTabIntent a = open(CoverTabIntent.class);
		pick(under(a, R.string.onetab_patch_title, Spinner.class), 2);
		pick(under(a, R.string.twotab_screen_on_yn, Spinner.class), 3);
		pick(under(a, R.string.onetab_covertiming, Spinner.class), 5);

		// Service off: patch and cover timing are not written, while wake delay position 3 stores
		// "2000" and no service starts.
		assertEquals("", pref("patch_yn"));
		assertEquals("", pref("spinnerCoverTiming"));
		assertEquals("2000", pref("spinnerCoverTimingOn"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void savedChoicesAreShownBackWithoutBeingSavedAgain() {
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		AutoWakeLock.savePreferences(app, "patch_yn", "3 Step");
		AutoWakeLock.savePreferences(app, "spinnerCoverTiming", "5");
		AutoWakeLock.savePreferences(app, "spinnerCoverTimingOn", "500");
		AutoWakeLock.savePreferences(app, "screenOn_yn", "False");
		CoverTabIntent a = open(CoverTabIntent.class);

		// The stored "3 Step" maps back to position 2, "5" to 5, and "500" to 1, the same pairs
		// the first test saves.
		assertEquals(2, under(a, R.string.onetab_patch_title, Spinner.class).getSelectedItemPosition());
		assertEquals(5, under(a, R.string.onetab_covertiming, Spinner.class).getSelectedItemPosition());
		Spinner wakeDelay = under(a, R.string.twotab_screen_on_yn, Spinner.class);
		assertEquals(1, wakeDelay.getSelectedItemPosition());
		// screenOn_yn stored as "False" hides the spinner, yet it still shows the stored position.
		assertEquals(View.INVISIBLE, wakeDelay.getVisibility());
		// Restoring the spinners is not a user's choice: nothing is saved or restarted.
		assertEquals("500", pref("spinnerCoverTimingOn"));
		assertNull(shadowOf(app).getNextStartedService());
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
