/*
 * Checks StringUtil helpers against patterns and sums rather than exact values, so results hold at
 * any time of day and on any memory figures. currentDay is run for each format index with the
 * 24-hour preference on, off and never saved. The white-list comparator is checked on a list
 * mixing marked, empty and null marks, and the RAM map for its seven keys and that its figures add
 * up.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StringUtil;
import com.renratro.sensornearcover.vo.SysListVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The rules the cover screens rest on: the clock formats, the order of marked apps and the
 * memory figures.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	/**
	 * Hours 00 to 23 in two digits, then minutes 00 to 59.
	 */
	private static final String H24 = "([01]\\d|2[0-3]):[0-5]\\d";
	/**
	 * An AM or PM prefix with hours 01 to 12, so 12-hour output can never show 00 or 13.
	 */
	private static final String H12 = "(AM|PM) (0[1-9]|1[0-2]):[0-5]\\d";
	/**
	 * Four-digit year, month 01 to 12, and a loose day check of 00 to 39.
	 */
	private static final String DATE = "\\d{4}\\.(0[1-9]|1[0-2])\\.[0-3]\\d";
	private static final String DAY = "(Mon|Tue|Wed|Thu|Fri|Sat|Sun)";

	@Test
	public void currentDayFollowsTheTimerflagEntryAndTheHourPreference() {
		Context context = RuntimeEnvironment.getApplication();
		// Index + 1 of each "timerflag" entry: 12:30, 12:30:45, Mon 12:30, 2019.03.15, 03/15 Mon,
		// March 15, 2019.03.15 12:30.
		String[] formats24 = {H24, H24 + ":[0-5]\\d", DAY + " " + H24, DATE, "\\d{2}/\\d{2} " + DAY,
				"[A-Z][a-z]+ \\d{1,2}", DATE + " " + H24};
		AutoWakeLock.savePreferences(context, "clock24", "True");
		for (int i = 0; i < formats24.length; i++) {
			// The format index is passed as a string and counts from 1, so array slot i tests
			// entry i + 1.
			String shown = StringUtil.currentDay(context, String.valueOf(i + 1), "clock24");
			assertTrue(i + 1 + ": " + shown, shown.matches(formats24[i]));
		}
		AutoWakeLock.savePreferences(context, "clock24", "False");
		assertTrue(StringUtil.currentDay(context, "1", "clock24").matches(H12));
		assertTrue(StringUtil.currentDay(context, "7", "clock24").matches(DATE + " " + H12));
		// A key never saved reads "": 12-hour.
		assertTrue(StringUtil.currentDay(context, "1", "neverSaved").matches(H12));
	}

	@Test
	public void markedAppsComeFirstInTheirOwnOrder() {
		List<SysListVO> apps = new ArrayList<SysListVO>(Arrays.asList(app("a", ""), app("b", "WhiteList"),
				app("c", null), app("d", "Special App"), app("e", "")));
		// Collections.sort is stable, so the expected "bdace" shows both rules: b and d, the
		// marked ones, come first in input order, and a, c and e follow in input order whether
		// their mark is empty or null.
		Collections.sort(apps, StringUtil.myComparatorWhiteListAsc);
		StringBuilder order = new StringBuilder();
		for (SysListVO app : apps) {
			order.append(app.getName());
		}
		assertEquals("bdace", order.toString());
	}

	@Test
	public void ramFiguresAreWholeKilobytesThatAddUp() {
		HashMap<String, String> ram = StringUtil.getRamTotUsage();
		assertEquals(7, ram.size());
		long total = Long.parseLong(ram.get("RAM_TOT_MEMORY"));
		long free = Long.parseLong(ram.get("RAM_FREE_MEMORY"));
		long freeTotal = Long.parseLong(ram.get("RAM_FREE_TOT_MEMORY"));
		long buffers = Long.parseLong(ram.get("RAM_BUFFERS_MEMORY"));
		long cached = Long.parseLong(ram.get("RAM_CACHED_MEMORY"));
		// Parsed only to prove it is a whole number; it takes part in no sum.
		Long.parseLong(ram.get("RAM_SWAPCACHED_MEMORY"));
		assertTrue(total > 0 && free > 0 && free < total);
		// For example free 100, buffers 20 and cached 30 must give a free total of 150; with a
		// total of 400 the use figure must then be 250.
		assertEquals(free + buffers + cached, freeTotal);
		assertEquals(total - freeTotal, Long.parseLong(ram.get("RAM_USE_MEMORY")));
	}

	private static SysListVO app(String name, String mark) {
		// Only the name and the mark vary; the package is "pkg." plus the name.
		return new SysListVO("1", name, "pkg." + name, null, 0, 0, "", "0", 0, "", mark);
	}
}
