/*
 * Checks AdsPopIntent, the memory-clean popup. On setup it kills every listed process except its
 * own, shows how many it killed, and fills a six-row RAM table. It plays a sound only when
 * memory_sounYn is True. The process list is faked through the shadow ActivityManager, and kills
 * are read back from ShadowProcess. The RAM total is compared with the host's own /proc/meminfo,
 * so the expected value depends on the machine running the test. The sound pool is reached by
 * reflection on the field sound_pool, so renaming that field breaks the test.
 */
package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.media.SoundPool;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

/** Job 17: the memory-clean popup (AdsPopIntent, its own launcher entry). */
@RunWith(RobolectricTestRunner.class)
public class MemoryCleanTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void killsOtherAppsSparesItselfAndShowsTheRamTable() throws Exception {
		ActivityManager am = app.getSystemService(ActivityManager.class);
		// Pid 101 belongs to this app's own package; 201 and 202 are other apps.
		shadowOf(am).setProcesses(Arrays.asList(process(app.getPackageName(), 101),
			process("com.example.game", 201), process("com.example.chat", 202)));

		AdsPopIntent popup = Robolectric.buildActivity(AdsPopIntent.class).setup().get();
		assertTrue(ShadowProcess.wasKilled(201));
		assertTrue(ShadowProcess.wasKilled(202));
		assertFalse(ShadowProcess.wasKilled(101));
		// The count shown is 2, one for each process killed.
		assertEquals(app.getString(R.string.ads_killed_process) + " : 2",
			((TextView) popup.findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString());

		ListView table = popup.findViewById(R.id.listViewSys);
		String[] titles = {"Free", "Buffers", "Cached", "Swapcached", "Used", "= Total"};
		assertEquals(titles.length, table.getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], cell(table, i, R.id.tvTitle));
		}
		// The total comes from the kernel's MemTotal (kB), shown in GB.
		long totalKb = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			if (line.startsWith("MemTotal:")) {
				// Removing every non-digit leaves the number, e.g. "MemTotal:  16384000 kB" gives
				// 16384000.
				totalKb = Long.parseLong(line.replaceAll("\\D", ""));
			}
		}
		assertTrue(totalKb > 0);
		// Dividing by 1048576 turns kB into GB, e.g. 16384000 gives "15.63 GB"; Locale.US keeps
		// the decimal point a dot.
		assertEquals(String.format(Locale.US, "%.2f GB", totalKb / 1048576.0), cell(table, 5, R.id.tvUsageNumber));
		assertEquals("100%", cell(table, 5, R.id.tvUsagePercent));
	}

	@Test
	public void playsTheCleanSoundOnlyWhenItIsOn() throws Exception {
		// With the preference unset, the popup never creates a pool, so the field stays null.
		assertNull(soundPool(Robolectric.buildActivity(AdsPopIntent.class).setup().get()));

		AutoWakeLock.savePreferences(app, "memory_sounYn", "True");
		SoundPool pool = soundPool(Robolectric.buildActivity(AdsPopIntent.class).setup().get());
		// A sample plays once SoundPool has loaded it, not before.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.ring_one));
		// Marks the sample as loaded, which is what lets the popup's play request go through.
		shadowOf(pool).notifyResourceLoaded(R.raw.ring_one, true);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ring_one));
	}

	/** Sound has nothing to see, so the popup's own pool is read to hear what it played. */
	private static SoundPool soundPool(AdsPopIntent popup) throws Exception {
		Field field = AdsPopIntent.class.getDeclaredField("sound_pool");
		field.setAccessible(true);
		return (SoundPool) field.get(popup);
	}

	private static RunningAppProcessInfo process(String name, int pid) {
		// The process name also serves as its only package.
		return new RunningAppProcessInfo(name, pid, new String[] {name});
	}

	/** A cell of the table's row as its adapter draws it (the short host screen shows only five rows). */
	private static String cell(ListView table, int row, int id) {
		// getView with a null convertView draws the row even when it is not on screen.
		return ((TextView) table.getAdapter().getView(row, null, table).findViewById(id)).getText().toString();
	}
}
