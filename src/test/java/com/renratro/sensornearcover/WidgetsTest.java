package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Job 16: the home-screen widgets' buttons, pressed on the placed widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private Application app;
	private ShadowAppWidgetManager widgets;
	private KeyguardManager keyguard;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		keyguard = app.getSystemService(KeyguardManager.class);
		// The power widget keeps its device policy manager in statics that outlive the test's
		// application; a phone has one application per process.
		WidgetProvider_power.mDPM = null;
		WidgetProvider_power.mAdminName = null;
	}

	@Test
	public void threeButtonWidgetTogglesTheServiceLocksAndOpensTheApp() {
		// The service and power buttons act only with the admin active; the next test shows them
		// doing nothing without it.
		activateAdmin();
		View widget = place(WidgetProvider_three.class, R.layout.widget_button_three);

		press(widget, R.id.image_servce_stop);
		// Pressing image_servce_stop stores True and starts the service; image_servce_start stores
		// False and stops it.
		assertEquals("True", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		press(widget, R.id.image_servce_start);
		assertEquals("False", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		press(widget, R.id.image_power);
		// The admin's lock shows up as a locked keyguard.
		assertTrue(keyguard.isKeyguardLocked());

		// The app's launcher entry. (A phone picks InitIntent, the first in the manifest; the
		// host's package manager picks by name among the two launcher entries.)
		press(widget, R.id.image_home);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(app.getPackageName(), open.getComponent().getPackageName());
	}

	@Test
	public void withoutTheAdminTheServiceAndPowerButtonsChangeNothing() {
		// No admin is activated here, unlike the other button tests.
		View widget = place(WidgetProvider_four.class, R.layout.widget_button_four);
		press(widget, R.id.image_servce_stop);
		press(widget, R.id.image_power);
		// Nothing was stored, so the preference still reads as an empty string.
		assertEquals("", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(keyguard.isKeyguardLocked());
	}

	@Test
	public void fourButtonWidgetOpensTheRotationPopup() {
		View widget = place(WidgetProvider_four.class, R.layout.widget_button_four);
		press(widget, R.id.image_rotate);
		assertEquals(PopupRotation.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void powerWidgetLocksTheScreenThroughTheAdmin() throws Exception {
		activateAdmin();
		View widget = place(WidgetProvider_power.class, R.layout.widget_button_power);
		press(widget, R.id.image_power);
		// The lock runs on the widget's worker thread.
		long end = SystemClock.uptimeMillis() + 5000;
		while (!keyguard.isKeyguardLocked() && SystemClock.uptimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(keyguard.isKeyguardLocked());
	}

	private void activateAdmin() {
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
	}

	/** Places the widget: the provider's onUpdate builds the views a home screen shows. */
	private View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
		return widgets.getViewFor(widgets.createWidget(provider, layout));
	}

	/** A tap on a widget button sends its broadcast, which reaches the provider through the manifest. */
	private static void press(View widget, int id) {
		widget.findViewById(id).performClick();
		// The button's broadcast is queued on the main looper; idling delivers it to the provider
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
