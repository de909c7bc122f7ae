package com.renratro.sensornearcover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds a control of a settings screen by the label of its row, as a person reads the screen. */
class Rows {

	/**
	 * The first view of the given type at or after the text showing the label (some rows read
	 * "- label" or, for timers, "- label [ time ]").
	 */
	static <T extends View> T under(View table, String label, Class<T> type) {
		List<View> views = new ArrayList<>();
		flatten(table, views);
		boolean seen = false;
		for (View v : views) {
			if (seen && type.isInstance(v)) {
				return type.cast(v);
			}
			if (v instanceof TextView) {
				String shown = ((TextView) v).getText().toString();
				seen |= shown.equals(label) || shown.equals("- " + label) || shown.startsWith("- " + label + " [");
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " under " + label);
	}

	private static void flatten(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				flatten(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
