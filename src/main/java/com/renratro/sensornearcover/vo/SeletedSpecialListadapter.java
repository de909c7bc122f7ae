/*
 * Shows a caller-supplied list of SysListVO, one row per item with its drawable and name. The
 * adapter keeps the caller's list object, not a copy, so the caller must not change the list's
 * size without notifying the adapter. An item whose whiteListApp is the empty string has its side
 * icon cleared.
 */
package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.sensornearcover.R;

import java.util.ArrayList;

public class SeletedSpecialListadapter  extends BaseAdapter{

	private int layout;
	private ArrayList<SysListVO> listVo;
	private LayoutInflater inf;
	private ImageView imgAppIcon,imgRoteIcon;
	private TextView textViewSpecialListApp;
	
	public SeletedSpecialListadapter(Context context , int layout,
			ArrayList<SysListVO> listVo) {

		this.layout=layout;
		this.listVo=listVo;		
		this.inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return listVo.size();
	}

	@Override
	public Object getItem(int position) {
		return listVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inf.inflate(layout, null);
		}
		imgAppIcon=(ImageView) convertView.findViewById(R.id.imgAppIcon);
		textViewSpecialListApp=(TextView) convertView.findViewById(R.id.textViewSpecialListApp);
		imgRoteIcon = (ImageView)convertView.findViewById(R.id.imgRoteIcon);
		final SysListVO vo=listVo.get(position);
		imgAppIcon.setImageDrawable(vo.getDrawable());
		textViewSpecialListApp.setText(vo.getName());
		// Only an exact empty string clears the side icon; for any other value, null included,
		// this method leaves the icon as it is.
		if("".equals(vo.getWhiteListApp())){
			imgRoteIcon.setImageDrawable(null);			
		}
		// Row focus and clicks are turned off so the ListView receives item selection.
		convertView.setFocusable(false);
		convertView.setClickable(false);		
		return convertView;
	}
}
