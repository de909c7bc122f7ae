/*
 * Checks InitIntent, the main screen. It covers the defaults and one-time notice on first run, the
 * service and device-admin switches, the rows that open other screens, and the two share menu
 * items. Preferences go through AutoWakeLock, admin state is set on the shadow
 * DevicePolicyManager, and started or stopped services and activities are read from the shadows'
 * queues in the order the screen issued them. Rows are found by their visible titles through
 * Rows.row, so changing a label string changes which control a test clicks. In the tests where the
 * service switch and the middle table are expected to be visible, admin is activated and
 * coverMainYn set before open().
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;

import com.renratro.sensornearcover.service.SensorOnService;
import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 1: the main screen (InitIntent). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same component is activated in the shadow policy manager and expected as the admin extra
	 * in the add-admin request.
	 */
	private final ComponentName admin = new ComponentName(app, InitIntent.MyAdmin.class);

	@Test
	public void firstRunSavesDefaultsKeepsSavedValuesAndShowsNoticeOnce() {
		// A value saved before the first open must survive the defaults written on first run.
		AutoWakeLock.savePreferences(app, "patch_yn", "3 Step");
		open();
		assertEquals("3 Step", pref("patch_yn"));
		// With no earlier value, first run saves True for each of these five keys.
		for (String key : new String[] {"screenOn_yn", "screenOff_yn", "system_alimMsg", "call_yn", "screenLock_OnOff"}) {
			assertEquals(key, "True", pref(key));
		}
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(app.getString(R.string.app_init_message), shadowOf(notice).getMessage());

		// After dismissal, a second open must show no new dialog, so the latest dialog is still
		// the same instance.
		notice.dismiss();
		open();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serviceSwitchStopsAndStartsSensorService() {
		adminOn();
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent screen = open();
		ShadowApplication shadowApp = shadowOf(app);
		// With admin active and coverMainYn True, opening the screen starts SensorOnService at
		// once.
		assertService(shadowApp.getNextStartedService());
		TableLayout middle = screen.findViewById(R.id.config_table_middle);
		View serviceSwitch = row(screen.findViewById(R.id.config_table), R.string.onetab_service_excute, R.id.table_row_image_on);
		assertEquals(View.VISIBLE, serviceSwitch.getVisibility());
		assertEquals(View.VISIBLE, middle.getVisibility());

		// A click turns everything off: it stops the service, saves False, hides the middle table
		// and shows the stop drawable. The next click reverses each of these.
		serviceSwitch.performClick();
		assertService(shadowApp.getNextStoppedService());
		assertEquals("False", pref("coverMainYn"));
		assertEquals(View.INVISIBLE, middle.getVisibility());
		assertEquals(R.drawable.setting_stop, shadowOf(serviceSwitch.getBackground()).getCreatedFromResId());

		serviceSwitch.performClick();
		assertService(shadowApp.getNextStartedService());
		assertEquals("True", pref("coverMainYn"));
		assertEquals(View.VISIBLE, middle.getVisibility());
		assertEquals(R.drawable.setting_start, shadowOf(serviceSwitch.getBackground()).getCreatedFromResId());
	}

	@Test
	public void adminRowTurnsAdminOffWithTheServiceAndAsksToTurnItOn() {
		adminOn();
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent screen = open();
		TableLayout top = screen.findViewById(R.id.config_table);
		View adminSwitch = row(top, R.string.twotab_gigi_manager, R.id.table_row_image_on);
		View serviceSwitch = row(top, R.string.onetab_service_excute, R.id.table_row_image_on);
		// Drains the start caused by opening; only stops are checked after the admin click.
		shadowOf(app).getNextStartedService();

		// Turning admin off also stops the service, saves False, and hides both the service switch
		// and the middle table.
		adminSwitch.performClick();
		assertTrue(!dpm().isAdminActive(admin));
		assertService(shadowOf(app).getNextStoppedService());
		assertEquals("False", pref("coverMainYn"));
		assertEquals(View.INVISIBLE, serviceSwitch.getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.config_table_middle).getVisibility());

		// With admin off, a click sends an add-device-admin request for this app's admin
		// component.
		adminSwitch.performClick();
		Intent ask = shadowOf(screen).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// Admin is activated before RESULT_OK is delivered, as when the user accepts, and the
		// screen then shows the service switch again.
		adminOn();
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, serviceSwitch.getVisibility());
	}

	@Test
	public void eachRowOpensItsScreen() {
		adminOn();
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent screen = open();
		TableLayout middle = screen.findViewById(R.id.config_table_middle);
		// Each row title is paired with what it opens: a screen class, or, for the last two rows,
		// a system settings action.
		Object[][] rows = {
			{R.string.init_screen_onoff, CoverTabIntent.class}, {R.string.init_setting, BasicTabIntent.class},
			{R.string.init_advanced, AdvancedTabIntent.class}, {R.string.init_smart, SmartTabIntent.class},
			{R.string.init_special_app, SpecialTabIntent.class}, {R.string.onetab_service_float_excute, FloatIntent.class},
			{R.string.init_receive_call_app, ShakeTabIntent.class}, {R.string.app_view_cover, ViewCoverIntent.class},
			{R.string.app_flip_cover, FlipCoverIntent.class}, {R.string.init_more_app, MoreTabIntent.class},
			{R.string.onetab_system_display, Settings.ACTION_DISPLAY_SETTINGS},
			{R.string.onetab_system_accesibility, Settings.ACTION_ACCESSIBILITY_SETTINGS}};
		for (Object[] row : rows) {
			row(middle, (Integer) row[0], R.id.table_row_image_screen_display).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			String expected = row[1] instanceof Class ? ((Class<?>) row[1]).getName() : (String) row[1];
			// Screens are compared by class name, and intents with no component by their action.
			String opened = next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
			// The row's title is the assert message, so a failure names the row.
			assertEquals(app.getString((Integer) row[0]), expected, opened);
		}
	}

	@Test
	public void shareMenuSendsTheAppText() {
		InitIntent screen = open();
		// The item is found by its title and handed to onOptionsItemSelected directly, with no
		// menu shown.
		screen.onOptionsItemSelected(menuItem(screen, R.string.app_optionmenu_share));
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// Only the start of the text is checked, so anything appended after the app text does not
		// matter.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.app_optionmenu_contents)));
	}

	@Test
	public void kakaoShareOnlyWithKakaoTalkAndItsLinkOpensTheMainScreen() throws Exception {
		InitIntent screen = open();
		screen.onOptionsItemSelected(menuItem(screen, R.string.app_optionmenu_kakaoshare));
		// With no KakaoTalk activity registered, the item starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.LinkActivity");
		// Registers an activity that accepts VIEW intents with the kakaolink scheme, so the next
		// selection starts the link.
		pm.addActivityIfNotPresent(kakao);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		pm.addIntentFilterForActivity(kakao, filter);
		screen.onOptionsItemSelected(menuItem(screen, R.string.app_optionmenu_kakaoshare));
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("kakaolink", link.getData().getScheme());
		assertEquals(app.getPackageName(), link.getData().getQueryParameter("appid"));

		// The link tells KakaoTalk to run this app through its executeurl, which the manifest routes.
		String executeUrl = new JSONArray(link.getData().getQueryParameter("metainfo")).getJSONObject(0).getString("executeurl");
		ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(executeUrl)), 0);
		assertNotNull(target);
		assertEquals(InitIntent.class.getName(), target.activityInfo.name);
	}

	private InitIntent open() {
		return Robolectric.buildActivity(InitIntent.class).setup().get();
	}

	private DevicePolicyManager dpm() {
		return app.getSystemService(DevicePolicyManager.class);
	}

	private void adminOn() {
		shadowOf(dpm()).setActiveAdmin(admin);
	}

	private String pref(String key) {
		return AutoWakeLock.getPreferences(app, key);
	}

	private static void assertService(Intent intent) {
		assertEquals(SensorOnService.class.getName(), intent.getComponent().getClassName());
	}

	private MenuItem menuItem(InitIntent screen, int title) {
		// Builds the screen's real options menu into a RoboMenu, then returns the item whose title
		// matches the string, or fails if there is none.
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (app.getString(title).equals(menu.getItem(i).getTitle().toString())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + app.getString(title));
	}
}
