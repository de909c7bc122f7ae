/*
 * Drives the floating button end to end under Robolectric. FloatIntent's config rows pick the tap
 * action, size and alpha, and its switch saves "float_yn" and asks for ToucherService. Robolectric
 * only records that request, so each test builds the service from the recorded intent itself. The
 * service's overlay is then found through the shadow window manager and fed touch events, and the
 * results are read back as preferences, started activities and keyguard state. The switch must be
 * clicked before startedService(), because the intent that helper consumes exists only after the
 * screen has asked for it.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TableLayout;

import com.renratro.sensornearcover.service.ToucherService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Job 8: the floating button, from FloatIntent's switch to a tap on ToucherService's overlay. */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

	private Application app;
	private FloatIntent screen;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The power widget keeps its device policy manager in statics that outlive the test's
		// application; a phone has one application per process.
		WidgetProvider_power.mDPM = null;
		WidgetProvider_power.mAdminName = null;
		// setup() runs create, start and resume, so the config table's rows exist before any test
		// clicks them.
		screen = Robolectric.buildActivity(FloatIntent.class).setup().get();
	}

	@Test
	public void switchOnShowsTheChosenButtonAndATapRunsTheAction() {
		pickAction(1); // Home
		// The row's 130 plus the base 20 gives the 150 that both width and height must equal
		// below.
		seekBar(12).setProgress(130); // size 20 + 130
		seekBar(16).setProgress(128); // alpha
		// Row 0 holds the on/off switch: this first click turns the button on, and the second
		// click further down turns it off.
		row(0).findViewById(R.id.table_row_image_on).performClick();

		assertEquals("True", AutoWakeLock.getPreferences(app, "float_yn"));
		// Build the service before reading ToucherService.mPopupView, which is checked only after
		// the service has been created.
		ServiceController<ToucherService> service = startedService();
		View button = ToucherService.mPopupView;
		assertEquals(150, button.getLayoutParams().width);
		assertEquals(150, button.getLayoutParams().height);
		assertEquals(128, button.getBackground().getAlpha());
		assertTrue(overlays().contains(ToucherService.viewlayout));

		// An offset of zero gives a press and release at one point, which counts as a tap, so the
		// Home action starts the launcher intent.
		tap(ToucherService.viewlayout, 0);
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		row(0).findViewById(R.id.table_row_image_on).performClick();
		assertEquals("False", AutoWakeLock.getPreferences(app, "float_yn"));
		// Turning the button off saves False and records a stop, but Robolectric does not destroy
		// the service, so the test does that itself to check that the overlay goes away.
		assertEquals(ToucherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Keep the view so it can still be compared by reference once destroy() has run.
		View overlay = ToucherService.viewlayout;
		service.destroy();
		assertFalse(overlays().contains(overlay));
	}

	@Test
	public void aChangeRestartsTheButtonOnlyWhileItIsOn() {
		// While the button is off, picking an action only saves float_item; no service is stopped
		// or started.
		pickAction(3);
		assertEquals("3", AutoWakeLock.getPreferences(app, "float_item"));
		assertNull(shadowOf(app).getNextStoppedService());
		assertNull(shadowOf(app).getNextStartedService());

		row(0).findViewById(R.id.table_row_image_on).performClick();
		// Drains the start that the switch caused, so the next read sees only the restart.
		shadowOf(app).getNextStartedService();
		pickAction(0);
		assertEquals("0", AutoWakeLock.getPreferences(app, "float_item"));
		// While the button is on, a new action saves float_item and then stops and starts
		// ToucherService again.
		assertEquals(ToucherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(ToucherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aDragMovesTheButtonAndAPowerTapLocksThroughTheAdmin() throws Exception {
		// The screen-off action locks through the device admin, so that admin is made active
		// before the tap.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, InitIntent.MyAdmin.class));
		KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
		pickAction(0); // Screen off
		row(0).findViewById(R.id.table_row_image_on).performClick();
		startedService();

		// Moved 40 px: not a tap, so nothing runs and the place is kept.
		tap(ToucherService.viewlayout, 40);
		// The press at x 100 and release at x 140 leave lastX at 40.
		assertEquals("40", AutoWakeLock.getPreferences(app, "lastX"));
		assertFalse(keyguard.isKeyguardLocked());

		tap(ToucherService.viewlayout, 0);
		// The lock runs on the power widget's worker thread.
		long end = SystemClock.uptimeMillis() + 5000;
		// Polls every 10 ms for up to 5 s, because the lock happens off the main thread and idling
		// the looper would not reach it.
		while (!keyguard.isKeyguardLocked() && SystemClock.uptimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(keyguard.isKeyguardLocked());
	}

	@Test
	public void aSecondStartKeepsOneButtonAndALeftDragSurvivesARotation() {
		// One service given two start commands (ids 1 and 2) must still hold a single button
		// overlay.
		ServiceController<ToucherService> service = Robolectric.buildService(ToucherService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		assertEquals(1, buttons());

		// Left of the centre is a negative offset, which a rotation keeps.
		tap(ToucherService.viewlayout, -40);
		// A configuration change, as on rotation, is delivered directly; the drag from x 100 to 60
		// must leave lastX at -40 afterwards.
		service.get().onConfigurationChanged(new Configuration());
		assertEquals("-40", AutoWakeLock.getPreferences(app, "lastX"));

		service.destroy();
		// Destroying the service removes every button overlay.
		assertEquals(0, buttons());
	}

	private long buttons() {
		// Counts only overlays that contain the button's position text view, so the activity's own
		// window is left out.
		return overlays().stream().filter(v -> v.findViewById(R.id.textviewOnePosition) != null).count();
	}

	private View row(int index) {
		// Rows are addressed by fixed index: 0 is the switch, 4 the action picker, 12 the size and
		// 16 the alpha. Reordering the layout shifts every one of them.
		return ((TableLayout) screen.findViewById(R.id.config_table)).getChildAt(index);
	}

	private SeekBar seekBar(int rowIndex) {
		return (SeekBar) row(rowIndex).findViewById(R.id.row_seekbar);
	}

	/** Picks a tap action in the row's dialog, as a user does. */
	private void pickAction(int position) {
		row(4).findViewById(R.id.table_row_image_screen_display).performClick();
		// Clicking the row opens an AlertDialog, and the most recent dialog is taken to be that
		// one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(position);
		// Lets any work posted by the item click run before the caller checks preferences or
		// services.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service that the screen asked for, as the system would. */
	private ServiceController<ToucherService> startedService() {
		// Consumes one recorded start request per call.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ToucherService.class.getName(), intent.getComponent().getClassName());
		// startCommand(0, 1) delivers the intent with no flags and start id 1.
		return Robolectric.buildService(ToucherService.class, intent).create().startCommand(0, 1);
	}

	private List<View> overlays() {
		// The window manager's shadow keeps every added view in a list, and that list is how
		// overlays are found.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
		return wm.getViews();
	}

	/** A finger down at (100, 100) and up again after moving dx to the right. */
	private static void tap(View view, int dx) {
		long now = SystemClock.uptimeMillis();
		// The down, move and up events carry times of 0, 50 and 100 ms after now, all at y 100.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		if (dx != 0) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
	}
}
