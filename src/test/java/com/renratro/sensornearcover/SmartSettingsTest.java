/*
 * Opens SmartTabIntent through Rows.open and finds controls by the label of their row rather than
 * by position, using Rows.under on config_table_three. One test clicks each switch and the
 * optimizer spinner, reads the saved keys back and checks that the exception row opens
 * WhiteListIntent. The other flattens the table into a list of labels and divider markers to check
 * the order of rows around the upside-down mute setting.
 */
package com.renratro.sensornearcover;

import static com.renratro.sensornearcover.Rows.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: the smart settings screen (SmartTabIntent). */
@RunWith(RobolectricTestRunner.class)
public class SmartSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void switchesAndOptimizerLevelSaveAndTheWhiteListOpens() {
		SmartTabIntent a = open(SmartTabIntent.class);
		// Clicked in this order; the keys checked next pair with these labels one to one.
		int[] switches = {R.string.smartab_home_excute_yn, R.string.onetab_wfi_excute_yn, R.string.smart_earphone_yn,
				R.string.threetab_call_upside_down_mute_title};
		for (int label : switches) {
			under(a, label, ImageView.class).performClick();
		}
		for (String key : new String[] {"home_yn", "wifi_yn", "headset_yn", "phone_upper_call_mute_yn"}) {
			assertEquals(key, "True", pref(key));
		}

		Spinner level = under(a, R.string.threetab_optimizer_title, Spinner.class);
		// A key never saved reads "", so the level starts unset until the spinner moves.
		assertEquals("", pref("serviceOptimizer_Level"));
		level.setSelection(2);
		// The selection listener runs only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", pref("serviceOptimizer_Level"));

		under(a, R.string.ram_except_sub_title, ImageView.class).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WhiteListIntent.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theSpacerFollowsThePhoneUpperCommentBeforeTheOptimizerGroup() {
		SmartTabIntent a = open(SmartTabIntent.class);
		List<String> rows = new ArrayList<>();
		TableLayout table = a.findViewById(R.id.config_table_three);
		for (int i = 0; i < table.getChildCount(); i++) {
			rows.add(describe((ViewGroup) table.getChildAt(i)));
		}
		// A missing title gives -1 and subList then throws, failing the test; Math.min keeps the
		// end inside the list, so a title near the end fails on the comparison instead.
		int upper = rows.indexOf(a.getString(R.string.threetab_call_upside_down_mute_title));
		assertEquals(Arrays.asList(a.getString(R.string.threetab_call_upside_down_mute_title), "line",
				a.getString(R.string.threetab_call_upside_down_mute_comment), "gap",
				a.getString(R.string.threetab_optimizer_title)), rows.subList(upper, Math.min(upper + 5, rows.size())));
	}

	/** A row's label, or "line" / "gap" for the empty divider and spacer rows. */
	private static String describe(ViewGroup row) {
		// An empty row is a divider when it has a background and a spacer when not; any other row
		// is named by its first child, which must be a TextView.
		if (row.getChildCount() == 0) {
			return row.getBackground() != null ? "line" : "gap";
		}
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	private String pref(String key) {
		return AutoWakeLock.getPreferences(app, key);
	}

	private static <T extends View> T under(Activity a, int label, Class<T> type) {
		// Looks only inside config_table_three, matching the row by its label text.
		return Rows.under(a.findViewById(R.id.config_table_three), a.getString(label), type);
	}
}
