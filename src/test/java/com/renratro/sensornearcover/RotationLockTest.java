/*
 * Checks PopupRotation's mode buttons and the orientation lock applied by OrientLockerService. A
 * button saves ROTATION and SERVICE and asks for the service, which the test builds from that
 * intent and then sends later start commands by hand. The lock shows up as the service's one
 * overlay, whose layout params carry the forced screenOrientation; it is told apart from the
 * popup's decor view in the shadow window manager. The service field is set only by
 * runStartedService, so that helper must run before any restart or destroy.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.renratro.sensornearcover.service.OrientLockerService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 15: PopupRotation's buttons and the orientation OrientLockerService forces. */
@RunWith(RobolectricTestRunner.class)
public class RotationLockTest {

	private Application app;
	private PopupRotation popup;
	private ServiceController<OrientLockerService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		popup = Robolectric.buildActivity(PopupRotation.class).setup().get();
	}

	@Test
	public void aModeButtonForcesTheOrientationUntilStopped() throws Exception {
		// The seven button saves FORCE_PORTRAIT and turns SERVICE on.
		popup.findViewById(R.id.seven_btn_service).performClick();
		assertEquals("FORCE_PORTRAIT", AutoWakeLock.getPreferences(app, "ROTATION"));
		assertEquals("True", AutoWakeLock.getPreferences(app, "SERVICE"));
		runStartedService();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lockOrientation());
		// A user_rotation of 0 is the natural, unrotated position.
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "user_rotation"));

		popup.findViewById(R.id.btnRunningStop).performClick();
		assertEquals("False", AutoWakeLock.getPreferences(app, "SERVICE"));
		// The stop button also finishes the popup.
		assertTrue(popup.isFinishing());
		assertEquals(OrientLockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Robolectric only records the stop, so destroy() is called here; it removes the overlay
		// and leaves ROTATION empty.
		service.destroy();
		assertNull(lockView());
		assertEquals("", AutoWakeLock.getPreferences(app, "ROTATION"));
	}

	@Test
	public void anotherModeReplacesTheLockAndTheSameModeAgainClearsIt() {
		popup.findViewById(R.id.seven_btn_service).performClick();
		runStartedService();
		popup.findViewById(R.id.eight_btn_service).performClick();
		// The popup's new request reaches the running service as start command 2, and the lock
		// then switches to landscape.
		service.startCommand(0, 2);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lockOrientation());

		// Pressing the current mode again saves CLEAR, and command 3 removes the lock.
		popup.findViewById(R.id.eight_btn_service).performClick();
		assertEquals("CLEAR", AutoWakeLock.getPreferences(app, "ROTATION"));
		service.startCommand(0, 3);
		assertNull(lockView());
	}

	/** Runs the service that the popup asked for, as the system would. */
	private void runStartedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(OrientLockerService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(OrientLockerService.class, intent).create().startCommand(0, 1);
	}

	/** The service's one overlay, told apart from the popup's own window by its layout params. */
	private View lockView() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
		View found = null;
		for (View view : wm.getViews()) {
			if (view != popup.getWindow().getDecorView()) {
				// Fails if more than one non-popup window is found.
				assertNull("one lock at a time", found);
				found = view;
			}
		}
		return found;
	}

	private int lockOrientation() {
		return ((WindowManager.LayoutParams) lockView().getLayoutParams()).screenOrientation;
	}
}
