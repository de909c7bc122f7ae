package com.renratro.sensornearcover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the screens and finds their controls by the labels of their rows, as a person reads them. */
class Rows {

	/** Opens a screen and lets the work it posts run. */
	static <A extends Activity> A open(Class<A> type) {
		A activity = Robolectric.buildActivity(type).setup().get();
		// Runs what the screen posted while opening, before its views are read.
		idle();
		return activity;
	}

	/** Builds the activity that from has just started, from its own intent. */
	static <A extends Activity> A open(Activity from, Class<A> type) {
		// Takes the next started activity, which must be of the given type.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		A activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Picks a spinner item and lets its listener run. */
	static void pick(Spinner spinner, int position) {
		// The selection listener runs from the main looper, so it only runs once idled.
		spinner.setSelection(position);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(ViewGroup table, int title, int id) {
		return row(table, table.getContext().getString(title), id);
	}

	/** The view with the given id in the table row whose title reads text. */
	static View row(ViewGroup table, String text, int id) {
		for (int i = 0; i < table.getChildCount(); i++) {
			View row = table.getChildAt(i);
			// Rows name their title with one of two text views; both are checked.
			for (int titleId : new int[] {R.id.table_row_text, R.id.table_row_covertiming_text}) {
				TextView title = row.findViewById(titleId);
				if (title != null && text.equals(title.getText().toString())) {
					// First matching row wins; null if that row lacks the id.
					return row.findViewById(id);
				}
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * The first view of the given type at or after the text showing the label (some rows read
	 * "- label" or, for timers, "- label [ time ]").
	 */
	static <T extends View> T under(View table, String label, Class<T> type) {
		List<View> views = new ArrayList<>();
		// Depth-first, parent before children, so "after" means later in this order.
		flatten(table, views);
		boolean seen = false;
		for (View v : views) {
			// Tested before the label is seen, so the label's own TextView is never returned.
			if (seen && type.isInstance(v)) {
				return type.cast(v);
			}
			if (v instanceof TextView) {
				String shown = ((TextView) v).getText().toString();
				// Once set, seen stays true for every later view.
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
