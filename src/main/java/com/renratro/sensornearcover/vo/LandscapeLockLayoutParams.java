/*
 * Layout parameters for a zero-sized, non-focusable, translucent toast-type window anchored at the
 * top. Its screenOrientation requests fixed landscape.
 */
package com.renratro.sensornearcover.vo;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class LandscapeLockLayoutParams extends WindowManager.LayoutParams {
    public LandscapeLockLayoutParams() {
        super(0, 0, WindowManager.LayoutParams.TYPE_TOAST,
              FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.gravity = Gravity.TOP | Gravity.TOP;
        this.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
