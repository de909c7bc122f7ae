/*
 * Follows flip cover notifications from the accessibility service to the two screens that list
 * them. setUp installs two fake packages, gives one of them an icon and starts
 * MyAccessibilityService. Tests then feed it notification events and read the rows back through
 * MyAccessibilityService.select or through the listViewNoti list of FlipCoverIntent and
 * ServiceFlipCover. An app is picked by storing "WhiteList" under its package name, either through
 * the app list screen or directly in preferences, and events are kept only while flipCoverAlimYn
 * is "True". Swipes replay touch events straight into the list's touch listener, then advance the
 * main looper.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.idle;
import static com.renratro.sensornearcover.Rows.open;
import static com.renratro.sensornearcover.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.sensornearcover.service.MyAccessibilityService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.SysListVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

/**
 * Job 11: notifications of the apps picked for the flip cover are recorded by the accessibility
 * service, listed by the editor and the cover, and a swipe removes one for good.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipCoverTest {

	/**
	 * Package names double as preference keys whose value marks the app as picked.
	 */
	private static final String CHAT = "com.example.chat";
	private static final String GAME = "com.example.game";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Checked by identity in assertOnlyRow, so the list must show this very drawable.
	 */
	private final Drawable chatIcon = new ColorDrawable(Color.GREEN);
	/**
	 * A new service instance is set up before each test.
	 */
	private MyAccessibilityService service;

	@Before
	public void setUp() {
		install(CHAT, "Chat");
		install(GAME, "Game");
		shadowOf(context.getPackageManager()).setApplicationIcon(CHAT, chatIcon);
		service = Robolectric.setupService(MyAccessibilityService.class);
	}

	@Test
	public void pickedAppsNotificationIsListedByEditorAndCover() {
		// The controller is kept so the editor can later be paused and resumed to load its list
		// again.
		ActivityController<FlipCoverIntent> editorController = Robolectric.buildActivity(FlipCoverIntent.class).setup();
		FlipCoverIntent editor = editorController.get();
		editor.findViewById(R.id.btnSetting).performClick();
		Activity settings = open(editor, ServiceFlipCoverSetting.class);
		// Turns on the notification switch, then taps the app selection row, which is expected to
		// open the app list.
		row(settings.findViewById(R.id.config_table), R.string.app_flip_cover_notification_yn, R.id.table_row_image_on).performClick();
		row(settings.findViewById(R.id.config_table), R.string.onetab_system_accesibility_app_selection, R.id.table_row_image_screen_display).performClick();
		// The app list loads in an AsyncTask; run it on the spot.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ListView apps = open(settings, AccessibilityAppList.class).findViewById(R.id.listViewSys);
		// Walks the adapter until an item's value equals the chat package; the package must be in
		// the list.
		int chat = 0;
		while (!CHAT.equals(((SysListVO) apps.getItemAtPosition(chat)).getValue())) {
			chat++;
		}
		// Clicking the row is expected to store "WhiteList" under the chat package.
		apps.performItemClick(apps.getChildAt(chat), chat, chat);
		assertEquals("WhiteList", AutoWakeLock.getPreferences(context, CHAT));

		// Only the chat event should be kept, since the game app was never picked.
		service.onAccessibilityEvent(event(CHAT, "New message", 1000));
		service.onAccessibilityEvent(event(GAME, "Level up", 2000));

		// Back on the editor, then its preview.
		editorController.pause().resume();
		idle();
		// The message is expected to be stored with brackets around the event text.
		assertOnlyRow(editor.findViewById(R.id.listViewNoti), "[New message]");
		editor.findViewById(R.id.btnPreview).performClick();
		assertOnlyRow(open(editor, ServiceFlipCover.class).findViewById(R.id.listViewNoti), "[New message]");
	}

	@Test
	public void swipeRemovesTheRowFromListAndDatabase() throws Exception {
		// Three events at times 1000, 2000 and 3000; the newest, "[third]", should be listed
		// first.
		AutoWakeLock.savePreferences(context, CHAT, "WhiteList");
		AutoWakeLock.savePreferences(context, "flipCoverAlimYn", "True");
		service.onAccessibilityEvent(event(CHAT, "first", 1000));
		service.onAccessibilityEvent(event(CHAT, "second", 2000));
		service.onAccessibilityEvent(event(CHAT, "third", 3000));

		// Each screen has its own swipe code; the newest row is on top.
		String[] swiped = {"[third]", "[second]"};
		List<Class<? extends Activity>> screens = List.of(FlipCoverIntent.class, ServiceFlipCover.class);
		// The editor removes "[third]". The cover screen, opened fresh, then shows "[second]" on
		// top and removes it. After swipe i, both the list and the database hold 2 - i rows, so
		// after the second swipe only "[first]" is left, at index 0.
		for (int i = 0; i < 2; i++) {
			ListView list = Robolectric.buildActivity(screens.get(i)).setup().get().findViewById(R.id.listViewNoti);
			idle();
			assertEquals(swiped[i], text(list.getChildAt(0), R.id.textViewNotiMessage));
			swipe(list, list.getChildAt(0));
			assertEquals(2 - i, list.getCount());
			assertEquals(2 - i, MyAccessibilityService.select().size());
			// Index 1 - i is the last row, so the oldest message stays at the bottom each time.
			assertEquals("[first]", MyAccessibilityService.select().get(1 - i).getValue());
		}
	}

	@Test
	public void onlyWhatTheSettingsAllowIsRecorded() throws Exception {
		AutoWakeLock.savePreferences(context, CHAT, "WhiteList");
		// flipCoverAlimYn has not been written yet, so this event must not be stored.
		service.onAccessibilityEvent(event(CHAT, "notifications off", 1));
		AutoWakeLock.savePreferences(context, "flipCoverAlimYn", "True");
		// An event with no text must not be stored either.
		service.onAccessibilityEvent(event(CHAT, null, 2));
		// "Save only while the screen is off".
		AutoWakeLock.savePreferences(context, "flipCoverMsgScreenOnYn", "True");
		// The screen is still on here, so this event is dropped.
		service.onAccessibilityEvent(event(CHAT, "screen on", 3));
		shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		// Only this event is kept, and its row number is expected to read "4", matching its event
		// time.
		service.onAccessibilityEvent(event(CHAT, "screen off", 4));

		List<SysListVO> rows = MyAccessibilityService.select();
		assertEquals(1, rows.size());
		assertEquals("[screen off]", rows.get(0).getValue());
		assertEquals("4", rows.get(0).getRowNum());
	}

	@Test
	public void aRowOfAnUninstalledAppIsStillListed() throws Exception {
		AutoWakeLock.savePreferences(context, GAME, "WhiteList");
		AutoWakeLock.savePreferences(context, CHAT, "WhiteList");
		AutoWakeLock.savePreferences(context, "flipCoverAlimYn", "True");
		service.onAccessibilityEvent(event(GAME, "Level up", 1000));
		service.onAccessibilityEvent(event(CHAT, "New message", 2000));
		// Deleting the package after its event was recorded must not drop its row. Position 1
		// holds the older game row, since the newest row comes first.
		shadowOf(context.getPackageManager()).deletePackage(GAME);

		ListView list = Robolectric.buildActivity(ServiceFlipCover.class).setup().get().findViewById(R.id.listViewNoti);
		assertEquals(2, list.getCount());
		assertEquals("[Level up]", ((SysListVO) list.getItemAtPosition(1)).getValue());
	}

	/**
	 * Registers a package with a fixed label in the shadow package manager so that lookups by
	 * package name find it.
	 */
	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/**
	 * Builds a notification state change event; a null text leaves the event's text list empty.
	 */
	private static AccessibilityEvent event(String packageName, String text, long time) {
		AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		event.setEventTime(time);
		if (text != null) {
			event.getText().add(text);
		}
		return event;
	}

	/**
	 * The list must be visible and hold exactly one row, with this message and with the chat icon
	 * drawable itself.
	 */
	private void assertOnlyRow(ListView list, String message) {
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getCount());
		assertEquals(message, text(list.getChildAt(0), R.id.textViewNotiMessage));
		assertSame(chatIcon, ((ImageView) list.getChildAt(0).findViewById(R.id.imgAppIcon)).getDrawable());
	}

	/** Drags the row most of the list's width to the right and lets the dismiss animations run. */
	private static void swipe(ListView list, View row) {
		// Calls the touch listener the screen set on the list directly.
		View.OnTouchListener listener = shadowOf(list).getOnTouchListener();
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		// Starts 10 px in from the list's left edge at the row's vertical centre, in screen
		// coordinates. It moves 80% of the list width to the right in two steps, 50 ms apart, and
		// lifts 50 ms later.
		float x = at[0] + 10;
		float y = at[1] + row.getTop() + row.getHeight() / 2f;
		float far = x + list.getWidth() * 0.8f;
		touch(listener, list, 0, MotionEvent.ACTION_DOWN, x, y);
		touch(listener, list, 50, MotionEvent.ACTION_MOVE, (x + far) / 2, y);
		touch(listener, list, 100, MotionEvent.ACTION_MOVE, far, y);
		touch(listener, list, 150, MotionEvent.ACTION_UP, far, y);
		// Two seconds of main-looper time let the dismiss animations and any posted removal
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void touch(View.OnTouchListener listener, View view, long time, int action, float x, float y) {
		// Every event uses downTime 0 and metaState 0, and is recycled once the listener returns.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
		listener.onTouch(view, event);
		event.recycle();
	}

	/**
	 * Text of the TextView with the given id inside a list row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
