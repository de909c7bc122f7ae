/*
 * Layout parameters for a zero-sized, non-focusable, translucent toast-type window. Its
 * screenOrientation requests portrait in either direction, chosen by the sensor.
 */
package com.renratro.sensornearcover.vo;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class ForceAutoPortRotationLockLayoutParams extends
		WindowManager.LayoutParams {
	public ForceAutoPortRotationLockLayoutParams() {
		super(0, 0, WindowManager.LayoutParams.TYPE_TOAST,
				FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		this.gravity = Gravity.TOP | Gravity.TOP;
		this.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}
}
