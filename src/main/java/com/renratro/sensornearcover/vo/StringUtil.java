package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TableLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers for dates, view animations, missed call and SMS counts, bitmaps, memory figures
 * and list sorting.
 */
public class StringUtil {

	/**
	 * Length of the zoom animations used when an ad banner appears.
	 */
	private static final long ZOOM_DURATION = 500;

	private static final Random random = new Random();

	/**
	 * Returns 1 to 5. Callers pick the ad animation from it: 1 centre, 2 right, 3 left, 4 bottom,
	 * anything else top.
	 */
	public static int randomNumber() {
		// nextInt(5) gives 0 to 4.
		return random.nextInt(5) + 1;
	}

	/**
	 * Zooms in from nothing to full size, moving from the given offset (a fraction of the view's
	 * own size) to its place.
	 */
	private static Animation animatZoom(float fromXDelta, float fromYDelta) {
		AnimationSet set = new AnimationSet(true);

		// Scales about the view's centre, 0.5 of its own width and height.
		Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(ZOOM_DURATION);
		set.addAnimation(scale);

		// An offset of 1.0 is one full width or height of the view, so the left variant starts one
		// width to the left.
		Animation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(ZOOM_DURATION);
		set.addAnimation(translate);

		return set;
	}

	public static Animation animatZoomCenterToCenter(Context context) {
		return animatZoom(0.0f, 0.0f);
	}

	public static Animation animatZoomRightToCenter(Context context) {
		return animatZoom(1.0f, 0.0f);
	}

	public static Animation animatZoomLeftToCenter(Context context) {
		return animatZoom(-1.0f, 0.0f);
	}

	public static Animation animatZoomBottomToCenter(Context context) {
		return animatZoom(0.0f, 1.0f);
	}

	public static Animation animatZoomTopToCenter(Context context) {
		return animatZoom(0.0f, -1.0f);
	}

	/**
	 * Today as yyyyMMdd, the same form SensorOnService gives the install day.
	 */
	public static String currentDay() {
		// A new formatter is made on each call, since SimpleDateFormat is not safe to share
		// between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		return formatter.format(new Date());
	}

	/**
	 * The current time or date in format number flag, which is the "timerflag" spinner index plus
	 * one: "1" 12:30, "2" 12:30:45, "3" Mon 12:30, "4" 2019.03.15, "5" 03/15 Mon, "6" March 15,
	 * "7" 2019.03.15 12:30. Any other flag gives format 1. The time is 24-hour when the preference
	 * key24h is "True", otherwise 12-hour with AM/PM.
	 */
	public static String currentDay(Context context, String flag, String key24h) {
		boolean is24h = "True".equals(AutoWakeLock.getPreferences(context, key24h));
		// The 12-hour forms put the AM/PM marker first, e.g. "PM 02:30" in an English locale.
		String hhmm = is24h ? "HH:mm" : "a hh:mm";
		String hhmmss = is24h ? "HH:mm:ss" : "a hh:mm:ss";

		String pattern;
		if ("2".equals(flag)) {
			pattern = hhmmss;
		} else if ("3".equals(flag)) {
			pattern = "EEE " + hhmm;
		} else if ("4".equals(flag)) {
			pattern = "yyyy.MM.dd";
		} else if ("5".equals(flag)) {
			pattern = "MM/dd EEE";
		} else if ("6".equals(flag)) {
			// "MMMM d" gives the full month name and an unpadded day, e.g. "March 5".
			pattern = "MMMM d";
		} else if ("7".equals(flag)) {
			pattern = "yyyy.MM.dd " + hhmm;
		} else {
			pattern = hhmm;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
		return formatter.format(new Date());
	}

	/**
	 * Rows fade in and slide down from above, one after another.
	 */
	public static void listViewAnimation(TableLayout tableLayoutMiddle) {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f
		);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Delay is 0.5 of the set's 100 ms length, so each row starts 50 ms after the one above.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		tableLayoutMiddle.setLayoutAnimation(controller);
	}

	/**
	 * Number of missed calls not yet seen, as text. "0" when the call log cannot be read.
	 */
	public static String rtnMissedCall(Context context) {
		return countRows(context, CallLog.Calls.CONTENT_URI,
				CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + " = 1");
	}

	/**
	 * Number of unread messages in the SMS inbox, as text. "0" when the inbox cannot be read.
	 */
	public static String rtnMissedSms(Context context) {
		return countRows(context, Uri.parse("content://sms/inbox"), "read = 0");
	}

	private static String countRows(Context context, Uri uri, String selection) {
		Cursor cursor = null;
		try {
			// All columns are fetched, though only the row count is used.
			cursor = context.getContentResolver().query(uri, null, selection, null, null);
			if (cursor == null) {
				return "0";
			}
			return String.valueOf(cursor.getCount());
		} catch (Exception e) {
			return "0";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Folder on external storage holding the DIY floating button images smartcover01.jpg to
	 * smartcover05.jpg. No trailing "/".
	 */
	public static String getDIYfilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/sensornearcover";
	}

	/**
	 * Draws the bitmap clipped to a rectangle with corners of the given radius. A null bitmap
	 * gives null.
	 */
	public static Bitmap setRoundCorner(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		// ARGB_8888 so the cut-away corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		canvas.drawARGB(0, 0, 0, 0);
		// Only the mask's alpha matters to SRC_IN; the colour is never seen.
		paint.setColor(0xff000000);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// SRC_IN keeps bitmap pixels only where the rounded mask was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Icon size for a screen height in pixels; same as AutoWakeLock.displaySizeSetting.
	 */
	public static int displaySizeSetting(int iConHeight) {
		return AutoWakeLock.displaySizeSetting(iConHeight);
	}

	/**
	 * Text size for a screen height in pixels; same as AutoWakeLock.displayTextSize.
	 */
	public static int displayTextSize(int iConHeight) {
		return AutoWakeLock.displayTextSize(iConHeight);
	}

	/**
	 * Reads /proc/meminfo. Every value is in kB as integer text; a line that is missing or cannot
	 * be read gives "0". RAM_FREE_TOT_MEMORY is free + buffers + cached, and RAM_USE_MEMORY is
	 * total minus that.
	 */
	public static HashMap<String, String> getRamTotUsage() {
		// Each figure stays 0 unless its line is found.
		long total = 0, free = 0, buffers = 0, cached = 0, swapCached = 0;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A line reads like "MemTotal:        3844436 kB".
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				// parts[0] is the number; the "kB" unit is dropped.
				String[] parts = line.substring(colon + 1).trim().split("\\s+");
				long value;
				try {
					// A line with nothing after the colon splits to one empty string and is
					// skipped here.
					value = Long.parseLong(parts[0]);
				} catch (NumberFormatException e) {
					continue;
				}
				if ("MemTotal".equals(key)) {
					total = value;
				} else if ("MemFree".equals(key)) {
					free = value;
				} else if ("Buffers".equals(key)) {
					buffers = value;
				} else if ("Cached".equals(key)) {
					cached = value;
				} else if ("SwapCached".equals(key)) {
					swapCached = value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}

		// E.g. free 100000, buffers 50000 and cached 850000 give 1000000. With total 3844436, the
		// use is 2844436.
		long freeTot = free + buffers + cached;
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("RAM_TOT_MEMORY", String.valueOf(total));
		hm.put("RAM_FREE_MEMORY", String.valueOf(free));
		hm.put("RAM_FREE_TOT_MEMORY", String.valueOf(freeTot));
		// If /proc/meminfo cannot be read, every figure is 0, so use is 0 too.
		hm.put("RAM_USE_MEMORY", String.valueOf(total - freeTot));
		hm.put("RAM_BUFFERS_MEMORY", String.valueOf(buffers));
		hm.put("RAM_CACHED_MEMORY", String.valueOf(cached));
		hm.put("RAM_SWAPCACHED_MEMORY", String.valueOf(swapCached));
		return hm;
	}

	/**
	 * Bytes as gigabytes (1024^3) with two decimals, for example 1342177280 gives "1.25 GB".
	 */
	public static String getByteToGigaFormatSize(long bytes) {
		// Locale.US keeps '.' as the decimal mark in every locale.
		return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
	}

	/**
	 * Marked apps (a non-empty getWhiteListApp(), "WhiteList" or "Special App") first, then the
	 * rest. The order within each group is kept.
	 */
	public static final Comparator<SysListVO> myComparatorWhiteListAsc = new Comparator<SysListVO>() {
		@Override
		public int compare(SysListVO object1, SysListVO object2) {
			boolean marked1 = isMarked(object1);
			boolean marked2 = isMarked(object2);
			if (marked1 == marked2) {
				// Two items of the same group compare equal. Their order is kept only because
				// Collections.sort is stable.
				return 0;
			}
			return marked1 ? -1 : 1;
		}

		private boolean isMarked(SysListVO vo) {
			return vo.getWhiteListApp() != null && !"".equals(vo.getWhiteListApp());
		}
	};
}
