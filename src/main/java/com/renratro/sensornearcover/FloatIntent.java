package com.renratro.sensornearcover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.adapter.IconPickerDiyAdapter;
import com.renratro.sensornearcover.service.ToucherService;
import com.renratro.sensornearcover.vo.AutoWakeLock;
import com.renratro.sensornearcover.vo.StringUtil;

/**
 * Settings of the floating button that ToucherService shows: on/off ("float_yn"), tap action
 * ("float_item"), icon ("pointerIcon"), size, alpha and roundness. ToucherService reads them when
 * it starts, and each start adds one more overlay, so a change made while it is on restarts it as
 * stop then start.
 */
public class FloatIntent extends Activity {

	/** Screen height in px; IconPickerDiyAdapter sizes its cells from it. */
	public static int iConHeight;

	private Context mContext;
	private LayoutInflater layoutInflater;
	private TableLayout tableLayout;
	private Intent intentService;
	private ImageView imageViewOn;
	private TextView textviewItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.float_intent);

			// Must be set before any IconPickerDiyAdapter is made.
			DisplayMetrics matrix = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(matrix);
			iConHeight = matrix.heightPixels;

			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Preferences and the service go through the application context. The dialogs below
			// take FloatIntent.this instead, because a dialog needs an activity window.
			mContext = getApplicationContext();
			// One Intent serves both startService and stopService, so a stop always names the same
			// component that was started.
			intentService = new Intent(mContext, ToucherService.class);

			tableLayout = (TableLayout) findViewById(R.id.config_table);

			displayScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayScreen() {
		// On/off switch
		TableRow tRowOn = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById(R.id.table_row));
		tRowOn.setBackgroundResource(R.drawable.top_round_75);
		TextView textviewOn = (TextView) tRowOn.findViewById(R.id.table_row_text);
		textviewOn.setText(getString(R.string.onetab_service_float_excute));
		imageViewOn = (ImageView) tRowOn.findViewById(R.id.table_row_image_on);
		imageViewOn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The saved preference decides the state, not the icon. Anything other than "True"
				// counts as off, including a value never saved, so the first tap turns the button
				// on.
				if ("True".equals(AutoWakeLock.getPreferences(mContext, "float_yn"))) {
					AutoWakeLock.savePreferences(mContext, "float_yn", "False");
					imageViewOn.setBackgroundResource(R.drawable.setting_stop);
					stopService(intentService);
				} else {
					AutoWakeLock.savePreferences(mContext, "float_yn", "True");
					imageViewOn.setBackgroundResource(R.drawable.setting_start);
					startService(intentService);
				}
			}
		});
		// Same rule as the click handler, so the icon matches what a tap will switch away from.
		if ("True".equals(AutoWakeLock.getPreferences(mContext, "float_yn"))) {
			imageViewOn.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageViewOn.setBackgroundResource(R.drawable.setting_stop);
		}
		tableLayout.addView(tRowOn);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line)));
		tableLayout.addView(textRow(R.string.float_service_summary, R.drawable.bottom_round_75));
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty)));

		// Tap action; the list position is the float_item value, and an empty value is power, as
		// in ToucherService.
		TableRow tRowItem = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup) findViewById(R.id.table_row_screen_display));
		tRowItem.setBackgroundResource(R.drawable.top_round_75);
		((TextView) tRowItem.findViewById(R.id.table_row_text)).setText(getString(R.string.float_item_title));
		tRowItem.findViewById(R.id.table_row_image_screen_display).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(FloatIntent.this)
						.setTitle(R.string.float_item_title)
						.setSingleChoiceItems(R.array.float_item_list, savedValue("float_item", 0), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Stored as the decimal index, e.g. the third entry saves "2".
								// savedValue reads it back as the checked item.
								AutoWakeLock.savePreferences(mContext, "float_item", "" + which);
								textviewItem.setText(getResources().getStringArray(R.array.float_item_list)[which]);
								dialog.dismiss();
								restartService();
							}
						}).show();
			}
		});
		tableLayout.addView(tRowItem);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line)));
		TableRow tRowItemText = textRow(R.string.float_item_title, R.drawable.bottom_round_75);
		textviewItem = (TextView) tRowItemText.findViewById(R.id.table_row_text);
		// The saved index must lie inside float_item_list. A larger number goes past the array,
		// and non-numeric text fails in savedValue.
		textviewItem.setText(getResources().getStringArray(R.array.float_item_list)[savedValue("float_item", 0)]);
		tableLayout.addView(tRowItemText);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty)));

		// Icon: the built-in floater_iphone (pointerIcon "") or one of the five DIY pictures
		TableRow tRowIcon = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup) findViewById(R.id.table_row_screen_display));
		tRowIcon.setBackgroundResource(R.drawable.row_all_round_75);
		((TextView) tRowIcon.findViewById(R.id.table_row_text)).setText(getString(R.string.float_icon_title));
		tRowIcon.findViewById(R.id.table_row_image_screen_display).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showIconDialog();
			}
		});
		tableLayout.addView(tRowIcon);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty)));

		// Size 20 to 400 px (the bar shows size - 20, so the button cannot vanish), alpha 0 to
		// 255, roundness 0 to 200 (ToucherService halves it for the corner radius).
		seekRows(R.string.float_size_title, "seekbarPointerSizeVal", 100, 380, 20);
		seekRows(R.string.float_alpha_title, "seekbarPointerBrightVal", 255, 255, 0);
		seekRows(R.string.float_round_title, "seekbarPointerDIYRoundVal", 100, 200, 0);

		// Set after all rows are added; the controller animates the table's children at its next
		// layout.
		StringUtil.listViewAnimation(tableLayout);
	}

	/** A table_row_textview row with the given text and background. */
	private TableRow textRow(int textId, int backgroundId) {
		TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
		row.setBackgroundResource(backgroundId);
		((TextView) row.findViewById(R.id.table_row_text)).setText(getString(textId));
		return row;
	}

	/**
	 * Adds a title row and a seek bar row for one preference, stored as progress + offset. The
	 * saved value is shown before the listener is set, so showing it saves nothing.
	 */
	private void seekRows(int titleId, final String key, int defaultValue, int max, final int offset) {
		tableLayout.addView(textRow(titleId, R.drawable.top_round_75));
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line)));
		TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_seek, (ViewGroup) findViewById(R.id.table_row_seekbar));
		row.setBackgroundResource(R.drawable.bottom_round_75);
		SeekBar seekBar = (SeekBar) row.findViewById(R.id.row_seekbar);
		seekBar.setMax(max);
		// SeekBar keeps progress within 0 to max. An out-of-range saved value shows at an end but
		// stays stored until the bar moves.
		seekBar.setProgress(savedValue(key, defaultValue) - offset);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Saves every step, whether or not fromUser, so any setProgress after this
				// listener would also write the preference.
				AutoWakeLock.savePreferences(mContext, key, "" + (progress + offset));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// The button is rebuilt once the drag ends, not at every step.
			public void onStopTrackingTouch(SeekBar seekBar) {
				restartService();
			}
		});
		tableLayout.addView(row);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty)));
	}

	private void showIconDialog() {
		final IconPickerDiyAdapter adapter = new IconPickerDiyAdapter(this);
		GridView gridView = new GridView(this);
		// Column width comes from iConHeight, which onCreate set. AUTO_FIT then fits as many
		// columns as the dialog width allows.
		gridView.setColumnWidth(StringUtil.displaySizeSetting(iConHeight));
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setAdapter(adapter);
		// Built with create() and kept final so the grid's item listener, added next, can dismiss
		// it.
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.float_icon_title)
				.setMessage(getString(R.string.float_icon_summary, StringUtil.getDIYfilePath()))
				.setView(gridView)
				.setNeutralButton(R.string.float_icon_default, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// An empty pointerIcon selects the built-in floater_iphone.
						AutoWakeLock.savePreferences(mContext, "pointerIcon", "");
						restartService();
					}
				}).create();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AutoWakeLock.savePreferences(mContext, "pointerIcon", adapter.getItemColorString(position));
				dialog.dismiss();
				restartService();
			}
		});
		dialog.show();
	}

	/** The saved number under key, or defaultValue when nothing is saved. */
	private int savedValue(String key, int defaultValue) {
		String value = AutoWakeLock.getPreferences(mContext, key);
		// Only the empty string means unset. Any other text that is not an integer throws
		// NumberFormatException.
		return "".equals(value) ? defaultValue : Integer.parseInt(value);
	}

	/** ToucherService reads its settings only when it starts, so it is restarted while on. */
	private void restartService() {
		// While off, only the preference changes; the next start of ToucherService reads it.
		if ("True".equals(AutoWakeLock.getPreferences(mContext, "float_yn"))) {
			stopService(intentService);
			startService(intentService);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after super.onBackPressed, which finishes the activity, so the zoom pair
		// replaces the default exit transition.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
}
