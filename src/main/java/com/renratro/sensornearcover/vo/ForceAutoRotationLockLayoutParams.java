/*
 * Layout parameters for a zero-sized, non-focusable, translucent toast-type window. Its
 * screenOrientation lets the sensor choose any of the four orientations.
 */
package com.renratro.sensornearcover.vo;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class ForceAutoRotationLockLayoutParams extends WindowManager.LayoutParams {
    public ForceAutoRotationLockLayoutParams() {
        super(0, 0, WindowManager.LayoutParams.TYPE_TOAST,
              FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.gravity = Gravity.TOP | Gravity.TOP;
        this.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
    }
}
