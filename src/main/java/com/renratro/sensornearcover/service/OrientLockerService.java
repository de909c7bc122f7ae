/*
 * Forces the screen orientation mode chosen in the "ROTATION" preference. It keeps at most one
 * invisible overlay View in the WindowManager, attached with the layout params object prebuilt for
 * that mode, and it writes the system rotation settings for some modes. Start intents carry a
 * "command" extra that chooses between resetting rotation and reapplying the stored mode. A
 * receiver for ACTION_USER_PRESENT stays registered for the service's lifetime. On destroy the
 * overlay is removed, rotation settings are reset and the stored mode is cleared to an empty
 * string.
 */
package com.renratro.sensornearcover.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.renratro.sensornearcover.util.BroadCastRcvrCover;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.ForceAutoLandRotationLockLayoutParams;
import com.renratro.sensornearcover.vo.ForceAutoPortRotationLockLayoutParams;
import com.renratro.sensornearcover.vo.ForceAutoRotationLockLayoutParams;
import com.renratro.sensornearcover.vo.ForceRevLandscapeLockLayoutParams;
import com.renratro.sensornearcover.vo.ForceRevPortraitLockLayoutParams;
import com.renratro.sensornearcover.vo.LandscapeLockLayoutParams;
import com.renratro.sensornearcover.vo.PortraitLockLayoutParams;

public class OrientLockerService extends Service {
    private WindowManager wm;
    /**
     * The single overlay view, null whenever nothing is attached; nullViewWmInstance and
     * createViewWmInstance keep this rule together.
     */
    private View view;

    private PortraitLockLayoutParams portraitLockLayoutParams;
    private LandscapeLockLayoutParams landscapeLockLayoutParams;
    private ForceRevPortraitLockLayoutParams forceRevPortraitLockLayoutParams;
    private ForceRevLandscapeLockLayoutParams forceRevLandscapeLockLayoutParams;
    private ForceAutoRotationLockLayoutParams forceAutoRotationLockLayoutParams;
    private ForceAutoPortRotationLockLayoutParams forceAutoPortRotationLockLayoutParams;
    private ForceAutoLandRotationLockLayoutParams forceAutoLandRotationLockLayoutParams;

    private BroadCastRcvrCover receiver;
    private Vibrator vib;
    private Context mContext;
    /**
     * The mode most recently read from preferences; being public and static, it can be read
     * without a reference to the service.
     */
    public static String staticRotationVal;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The seven layout params objects are built once here and reused by every rotationStart
        // call. If an exception is thrown partway, the fields after that point stay null.
        try {
            mContext = getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);

            receiver = new BroadCastRcvrCover();
            this.registerReceiver(receiver, filter); //스크린 감지 리시버
            wm = (WindowManager) getSystemService(WINDOW_SERVICE);

            portraitLockLayoutParams = new PortraitLockLayoutParams();
            landscapeLockLayoutParams = new LandscapeLockLayoutParams();

            forceRevPortraitLockLayoutParams = new ForceRevPortraitLockLayoutParams();
            forceRevLandscapeLockLayoutParams = new ForceRevLandscapeLockLayoutParams();

            forceAutoRotationLockLayoutParams = new ForceAutoRotationLockLayoutParams();
            forceAutoPortRotationLockLayoutParams = new ForceAutoPortRotationLockLayoutParams();
            forceAutoLandRotationLockLayoutParams = new ForceAutoLandRotationLockLayoutParams();

            vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        String command = "";
        try {
            if (intent != null) {
                // command stays null when the extra is missing, which fails both checks below and
                // falls to the final branch.
                command = intent.getStringExtra("command");
            }
            if ("ACTION_SCREEN_ON".equals(command)) {
                // On screen on, when isRockScreen reports true, the overlay is removed and
                // user_rotation is reset to 0 with auto-rotate off.
                if (AutoWakeLock.isRockScreen(getApplicationContext())) {
                    initGeneralInstance();
                }
            } else if ("ACTION_USER_PRESENT".equals(command)) {
                staticRotationVal = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
                rotationStart(staticRotationVal, "ONLINE");
            } else {
                // Any other or missing command reapplies the stored mode exactly as
                // ACTION_USER_PRESENT does.
                staticRotationVal = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
                rotationStart(staticRotationVal, "ONLINE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each mode branch vibrates for 300 ms when rotation_jinYn is "True", then replaces any old
     * overlay with a fresh one using that mode's params. The same params are applied again through
     * updateViewLayout right after addView.
     */
    public void rotationStart(String rotationVal, String SCREEN) {
        try {
            if ("FORCE_PORTRAIT".equals(rotationVal)) { //세로화면으로 고정
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                // user_rotation 0 matches Surface.ROTATION_0. If writing system settings throws,
                // the overlay steps are skipped and control lands in the catch below.
                Settings.System.putInt(this.getContentResolver(), "user_rotation", 0);
                // Removing first keeps one overlay at a time; since view is then null,
                // createViewWmInstance always builds a new one.
                nullViewWmInstance();
                createViewWmInstance();
                wm.addView(view, portraitLockLayoutParams);
                wm.updateViewLayout(this.view, this.portraitLockLayoutParams);
            } else if ("FORCE_LANDSCAPE".equals(rotationVal)) { //가로화면으로 고정
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                nullViewWmInstance();
                createViewWmInstance();
                wm.addView(view, landscapeLockLayoutParams);
                wm.updateViewLayout(this.view, this.landscapeLockLayoutParams);
            } else if ("FORCE_REV_PORTRAIT".equals(rotationVal)) { //현재상태에서 180도회전, 세로화면으로 고정
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                // user_rotation 2 matches Surface.ROTATION_180.
                Settings.System.putInt(this.getContentResolver(),"user_rotation",2);
                nullViewWmInstance();
                createViewWmInstance();
                wm.addView(view, forceRevPortraitLockLayoutParams);
                wm.updateViewLayout(this.view, this.forceRevPortraitLockLayoutParams);
            } else if ("FORCE_REV_LANDSCAPE".equals(rotationVal)) { //현재상태에서 180도회전, 가로화면으로 고정
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                nullViewWmInstance(); createViewWmInstance();
                wm.addView(view, forceRevLandscapeLockLayoutParams);
                wm.updateViewLayout(this.view, this.forceRevLandscapeLockLayoutParams);
            }  else if ("FORCE_AUTO_ROTATION".equals(rotationVal)) { //자동 회전
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                nullViewWmInstance(); createViewWmInstance();
                wm.addView(view, forceAutoRotationLockLayoutParams);
                wm.updateViewLayout(this.view, this.forceAutoRotationLockLayoutParams);
            }   else if ("FORCE_AUTO_PORT_ROTATION".equals(rotationVal)) { //자동 회전(세로까지만)
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                nullViewWmInstance();
                createViewWmInstance();
                wm.addView(view, forceAutoPortRotationLockLayoutParams);
                wm.updateViewLayout(this.view, this.forceAutoPortRotationLockLayoutParams);
            } else if ("FORCE_AUTO_LAND_ROTATION".equals(rotationVal)) { //자동 회전(가로까지만)
                if ("True".equals(AutoWakeLock.getPreferences(mContext, "rotation_jinYn"))) { vib.vibrate(300); }
                nullViewWmInstance();
                createViewWmInstance();
                wm.addView(view, forceAutoLandRotationLockLayoutParams);
                wm.updateViewLayout(this.view, this.forceAutoLandRotationLockLayoutParams);
            } else {
                // Unknown values, including the empty string saved by onDestroy, turn off
                // auto-rotate, set user_rotation to 0 and remove the overlay without vibrating.
                Settings.System.putInt(this.getContentResolver(), "user_rotation", 0);
                Settings.System.putInt(this.getContentResolver(), "accelerometer_rotation", 0);
                nullViewWmInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGeneralInstance() {
        try {
            // Overlay removal comes first, so it still happens if the settings writes below throw.
            nullViewWmInstance();
            Settings.System.putInt(this.getContentResolver(), "accelerometer_rotation", 0); //자동회전 거부
            Settings.System.putInt(this.getContentResolver(), "user_rotation", 0); // 회전 컨트롤
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createViewWmInstance() {
        try {
            // A view is created only when none exists, so two calls without a removal in between
            // reuse the same instance.
            if (view == null) {
                view = new View(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nullViewWmInstance() {
        try {
            if (view != null) {
                // If removeView throws, the catch leaves the reference in place and view stays
                // non-null.
                wm.removeView(view);
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is unregistered before the reset; if unregistering throws, the reset
            // and the preference clearing below are skipped.
            this.unregisterReceiver(receiver);
            initGeneralInstance();
            wm = null;
            // Clearing ROTATION means a later start with no saved mode takes the reset branch of
            // rotationStart.
            AutoWakeLock.savePreferences(getApplicationContext(), "ROTATION", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
