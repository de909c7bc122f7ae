/*
 * Stores the text of notifications from apps whose preference value is "WhiteList" in the SQLite
 * table dbskynoti, and offers static methods that read and delete those rows. onServiceConnected
 * limits delivery to notification state changes. onAccessibilityEvent filters each event by
 * preference flags and screen state, and insert writes one row for each event that passes. The
 * database helper and context are static fields set in onCreate, so the static select, delete and
 * deleteColName calls only work after the service has been created. select turns each stored row
 * into a SysListVO with the package's icon.
 */
package com.renratro.sensornearcover.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityEvent;

import com.renratro.sensornearcover.util.MySQLiteOpenHelper;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.SysListVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyAccessibilityService extends AccessibilityService {
    public static SQLiteDatabase db = null;
    public static MySQLiteOpenHelper helper = null;
    public static Context mContext = null;
    private Locale locale;
    private SimpleDateFormat format_1;
    private PowerManager powerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The helper is assigned to a static field so the static query and delete methods can
        // reach the database; they throw a NullPointerException if called before this runs.
        this.helper = new MySQLiteOpenHelper(this.mContext, "person.db", null, 1);
        locale = mContext.getResources().getConfiguration().locale;
        // Korean locales add the day suffix. Elsewhere an English locale gives, for example, "Mar
        // 05 PM 03:07".
        if ("ko".equals(locale.getLanguage())) {
            format_1 = new SimpleDateFormat("MMM dd일 a hh:mm", locale);
        } else {
            format_1 = new SimpleDateFormat("MMM dd a hh:mm", locale);
        }
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            // The package must map to "WhiteList", then the flip cover alert flag must be "True".
            // A null package name throws here, and the catch below drops the event.
            if ("WhiteList".equals(AutoWakeLock.getPreferences(this.mContext, event.getPackageName().toString()))) {
                if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverAlimYn"))) {
                    // With the screen-on option enabled, messages are stored only while the screen
                    // is off; with it disabled they are stored regardless of screen state.
                    if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "flipCoverMsgScreenOnYn"))) {
                        if (!powerManager.isScreenOn()) {
                            // getText() returns a list, so its string form is "[]" when the event
                            // carries no text, and such events are not stored.
                            if (!"[]".equals(event.getText().toString())) {
                                // The event time is saved as text and later serves as the key that
                                // deleteColName matches.
                                this.insert(event.getEventTime(), (String) event.getPackageName(), format_1.format(new Date()), event.getText().toString());
                            }
                        }
                    } else {
                        if (!"[]".equals(event.getText().toString())) {
                            this.insert(event.getEventTime(), (String) event.getPackageName(), format_1.format(new Date()), event.getText().toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
//        唯一事件是notify事件
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
//            反馈类型
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
//            通知超时
        info.notificationTimeout = 0;
        info.flags = AccessibilityServiceInfo.DEFAULT;
        setServiceInfo(info);
    }

    /**
     * sttime holds the locale-formatted wall-clock string, while eventtime holds the event's own
     * timestamp converted to text.
     */
    public void insert(long eventtime, String packagenm, String sttime, String message) throws Exception {
        this.db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("eventtime", String.valueOf(eventtime));
        values.put("packagenm", packagenm);
        values.put("sttime", sttime);
        values.put("message", message);
        db.insert("dbskynoti", null, values);
    }

    /**
     * Sets sttime on every row whose packagenm matches, not just one.
     */
    public void update(String packagenm, int sttime) throws Exception {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sttime", sttime);
        db.update("dbskynoti", values, "packagenm=?", new String[]{packagenm});
    }

    public static void delete(String eventtime) throws Exception {
        db = helper.getWritableDatabase();
        // An empty where clause with null arguments removes every row in dbskynoti.
        db.delete("dbskynoti", "", null);
    }

    public static void deleteColName(String eventtime) throws Exception {
        db = helper.getWritableDatabase();
        // Removes only rows whose eventtime text equals the argument, in the form insert stored
        // it.
        db.delete("dbskynoti", "eventtime=?", new String[]{eventtime});
    }

    public static ArrayList<SysListVO> select() throws Exception {
        ArrayList<SysListVO> listVo = new ArrayList<SysListVO>();
        String packagenm = null;
        String sttime = null;
        String message = null;
        String eventtime = null;
        // Rows are returned newest first by _id. Each package's icon is looked up at read time; a
        // row whose package is no longer installed is still listed, with the default app icon.
        db = helper.getReadableDatabase();
        Cursor c = db.query("dbskynoti", null, null, null, null, null, "_id desc");
        while (c.moveToNext()) {
            packagenm = c.getString(c.getColumnIndex("packagenm"));
            sttime = c.getString(c.getColumnIndex("sttime"));
            message = c.getString(c.getColumnIndex("message"));
            eventtime = c.getString(c.getColumnIndex("eventtime"));
            Drawable icon;
            try {
                icon = mContext.getPackageManager().getApplicationIcon(packagenm);
            } catch (PackageManager.NameNotFoundException e) {
                icon = mContext.getPackageManager().getDefaultActivityIcon();
            }
            // The event time comes first so a caller can pass it back to deleteColName; the
            // remaining fields are filled with zeros and empty strings.
            listVo.add(new SysListVO(eventtime, sttime, message, icon, 0, 0, "", "", 0, "", ""));
        }
        c.close();
        return listVo;
    }
}
