/*
 * Window layout parameters for a zero-sized, non-focusable, translucent toast-type window pinned
 * to the top that asks for portrait screen orientation.
 */
package com.renratro.sensornearcover.vo;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class PortraitLockLayoutParams extends WindowManager.LayoutParams {

	public PortraitLockLayoutParams() {
        super(0, 0, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.gravity = Gravity.TOP;
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
	
	
}
