package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.sensornearcover.R;

import java.util.ArrayList;

/**
 * Rows of recorded notifications: the app icon (drawable), the time it came in (name) and its
 * text (value). remove works on this adapter's list only; the rows in the database stay.
 */
public class NotificationListadapter extends ArrayAdapter<SysListVO> {

	private int layout;
	private LayoutInflater inf;

	public NotificationListadapter(Context context, int layout, ArrayList<SysListVO> listVo) {
		super(context, layout, listVo);
		this.layout = layout;
		this.inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. Every field is set below on each call, so no content carries
		// over from an earlier item.
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself; parent only supplies
			// layout params.
			convertView = inf.inflate(layout, parent, false);
		}
		ImageView imgAppIcon = (ImageView) convertView.findViewById(R.id.imgAppIcon);
		TextView textViewNotiTime = (TextView) convertView.findViewById(R.id.textViewNotiTime);
		TextView textViewNotiMessage = (TextView) convertView.findViewById(R.id.textViewNotiMessage);

		SysListVO vo = getItem(position);
		imgAppIcon.setImageDrawable(vo.getDrawable());
		textViewNotiTime.setText(vo.getName());
		textViewNotiMessage.setText(vo.getValue());
		return convertView;
	}
}
