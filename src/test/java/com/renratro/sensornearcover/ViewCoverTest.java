/*
 * Checks that what the view cover editor and its settings screen save is what ServiceViewCover
 * shows: time format, text colour, size and position, background and the missed-call and SMS
 * counts. Other tests check that the counts stay hidden while their option is off, and that a
 * gallery background pointing at a missing file falls back to black on three screens. Phone data
 * comes from PhoneStore, a small content provider registered for the call-log and SMS authorities
 * and filled by installPhoneData. Helpers from Rows open the started activity, find rows by label
 * and idle the main looper.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.idle;
import static com.renratro.sensornearcover.Rows.open;
import static com.renratro.sensornearcover.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * Job 10: what the view cover editor and its settings screen save is what the cover shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewCoverTest {

	/**
	 * Its authority is "sms", which PhoneStore also uses as the table name.
	 */
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	@Test
	public void coverShowsWhatTheEditorAndSettingsSaved() {
		installPhoneData();
		ViewCoverIntent editor = Robolectric.buildActivity(ViewCoverIntent.class).setup().get();
		idle();

		// Top block: the "12:30:45" format, text size 40, dragged 40 right and 100 down from (15, 15).
		((Spinner) editor.findViewById(R.id.spinnerTopFlag)).setSelection(1);
		idle();
		((SeekBar) editor.findViewById(R.id.timertextTopSeekbar)).setProgress(40);
		View top = editor.findViewById(R.id.rltextTopViewer);
		// Down at (100, 200) and moved to (140, 300) is a drag of 40 right and 100 down; from (15,
		// 15) that gives margins 55 and 115, checked below.
		touch(top, MotionEvent.ACTION_DOWN, 100, 200);
		touch(top, MotionEvent.ACTION_MOVE, 140, 300);

		// Colour: the top right corner of the picker's square is pure red.
		editor.findViewById(R.id.btnTopColor).performClick();
		idle();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// An x of 10000 lies past the square's right edge and y 0 is its top, which should land on
		// the corner described above.
		touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 10000, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		editor.findViewById(R.id.btnSetting).performClick();
		// The settings screen is the activity the settings button started.
		Activity settings = open(editor, ServiceViewCoverSetting.class);
		row(settings.findViewById(R.id.config_table), R.string.app_view_cover_yn, R.id.table_row_image_on).performClick();
		row(settings.findViewById(R.id.config_table), R.string.app_view_cover_hour_yn, R.id.table_row_image_on).performClick();
		row(settings.findViewById(R.id.config_table), R.string.app_view_cover_sms_call_yn, R.id.table_row_image_on).performClick();
		((Spinner) settings.findViewById(R.id.table_row_patch_spinner)).setSelection(2);
		// Index 2 is the background later expected as backg3.
		idle();

		editor.findViewById(R.id.btnPreview).performClick();
		Activity cover = open(editor, ServiceViewCover.class);
		TextView tvTop = cover.findViewById(R.id.tvTop);
		assertTrue(tvTop.getText().toString(), tvTop.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
		assertEquals(Color.RED, tvTop.getCurrentTextColor());
		// The size saved as 40 is read as sp, so it is compared in pixels at the cover's own
		// density.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, cover.getResources().getDisplayMetrics());
		assertEquals(size, tvTop.getTextSize(), 0.01f);
		ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) cover.findViewById(R.id.rltextTopViewer).getLayoutParams();
		assertEquals(55, place.leftMargin);
		assertEquals(115, place.topMargin);
		// The shadow records which resource the background drawable was built from.
		assertEquals(R.drawable.backg3, shadowOf(cover.findViewById(R.id.rlMainViewer).getBackground()).getCreatedFromResId());
		// Two new missed calls (not the seen one, not the answered one), one unread SMS.
		TextView calls = cover.findViewById(R.id.tvMissedCall);
		assertEquals(View.VISIBLE, calls.getVisibility());
		assertEquals(" 2 ", calls.getText().toString());
		assertEquals(" 1", ((TextView) cover.findViewById(R.id.tvMissedSms)).getText().toString());
	}

	@Test
	public void countsStayHiddenWhileTheOptionIsOff() {
		installPhoneData();
		// No preference is saved in this test, so the count option stays off.
		Activity cover = Robolectric.buildActivity(ServiceViewCover.class).setup().get();
		assertEquals(View.GONE, cover.findViewById(R.id.tvMissedCall).getVisibility());
		assertEquals(View.GONE, cover.findViewById(R.id.imgMissedSms).getVisibility());
	}

	@Test
	public void aGalleryBackgroundWhoseFileIsGoneIsBlackAndTheCoverIsStillSetUp() {
		Context app = RuntimeEnvironment.getApplication();
		String gone = new File(app.getCacheDir(), "gone.jpg").getPath();
		// Both background keys are set, with both gallery paths naming a file that is never
		// created.
		for (String key : new String[] {"backgroundImage", "backgroundImageFlip"}) {
			AutoWakeLock.savePreferences(app, key, "8");
		}
		AutoWakeLock.savePreferences(app, "backgroundGalleryImagePath", gone);
		AutoWakeLock.savePreferences(app, "flipBackgroundGalleryImagePath", gone);
		Object[][] screens = {{ViewCoverIntent.class, R.id.rlAllTop}, {ServiceViewCover.class, R.id.rlMainViewer},
				{FlipCoverIntent.class, R.id.rlAllTop}};
		for (Object[] screen : screens) {
			// The raw cast is needed because the class is kept in an Object array beside its view
			// id.
			Activity cover = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			View background = cover.findViewById((Integer) screen[1]);
			assertEquals(app.getColor(R.color.black), ((ColorDrawable) background.getBackground()).getColor());
			// The count view is also expected hidden, so the check passes only if the screen's
			// setup ran beyond the background step.
			assertEquals(screen[0].toString(), View.GONE, cover.findViewById(R.id.tvMissedCall).getVisibility());
		}
	}

	/**
	 * A call log with two new missed calls, one missed call already seen and one new answered
	 * call; an SMS inbox with one unread and two read messages.
	 */
	private static void installPhoneData() {
		// The same class serves both authorities; each registration builds its own provider, and
		// so its own in-memory database.
		Robolectric.setupContentProvider(PhoneStore.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(PhoneStore.class, "sms");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The last argument is the NEW flag: two new missed calls, one seen, then one new answered
		// call, so only two count.
		call(resolver, CallLog.Calls.MISSED_TYPE, 1);
		call(resolver, CallLog.Calls.MISSED_TYPE, 1);
		call(resolver, CallLog.Calls.MISSED_TYPE, 0);
		call(resolver, CallLog.Calls.INCOMING_TYPE, 1);
		// One unread and two read messages, so the unread count expected on the cover is 1.
		for (int read : new int[] {0, 1, 1}) {
			ContentValues sms = new ContentValues();
			sms.put("read", read);
			resolver.insert(SMS_INBOX, sms);
		}
	}

	private static void call(ContentResolver resolver, int type, int isNew) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.NEW, isNew);
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down and event times are both 0 with no meta state; the view only needs the action and
		// coordinates.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatch has returned.
		event.recycle();
	}

	/** Host part: the phone's call log and SMS store, one in-memory table each, queried with SQL. */
	public static class PhoneStore extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database that lives only as long as this provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE call_log (type INTEGER, new INTEGER)");
			// Both tables are made in every instance; a query or insert uses only the one named by
			// its URI's authority.
			db.execSQL("CREATE TABLE sms (read INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return db.query(uri.getAuthority(), projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the URI it was given rather than one naming the new row.
			db.insert(uri.getAuthority(), null, values);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
