/*
 * Shows a fixed list of six entries, each a string resource paired with a drawable resource id,
 * built once in the constructor. getView draws that id as the icon background and the string as
 * the label. It then stops the row view from taking focus or clicks.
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

public class MyAppListadapter  extends BaseAdapter{

	private int layout;
	private ArrayList<SysListVO> listVo;
	private LayoutInflater inf;
	private ImageView imgAppIcon;
	private TextView textViewSpecialListApp;

	public MyAppListadapter(Context context , int layout) {
		this.layout=layout;
		this.inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		listVo = new ArrayList<SysListVO>();
		// The (name, pss) constructor is used, so pss carries a drawable resource id here; the add
		// order is the display order.
		listVo.add(new SysListVO(context.getString(R.string.twotab_developer_screenfilter),R.drawable.icon_screenfilter));
		listVo.add(new SysListVO(context.getString(R.string.twotab_developer_four),R.drawable.icon_usmartcover));
		listVo.add(new SysListVO(context.getString(R.string.twotab_developer_three),R.drawable.icon_toucher));
		listVo.add(new SysListVO(context.getString(R.string.twotab_developer_one),R.drawable.icon_orientation));
		listVo.add(new SysListVO(context.getString(R.string.threetab_optimizer_summary_detail),R.drawable.icon_memory));
		listVo.add(new SysListVO(context.getString(R.string.twotab_developer_two),R.drawable.icon_power));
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
			
		SysListVO vo=listVo.get(position);		
		// setBackgroundResource takes the resource id that was stored in the pss slot.
		imgAppIcon.setBackgroundResource(vo.getPss());
		textViewSpecialListApp.setText(vo.getName());
		// Both are cleared so the row view does not take focus or clicks itself, leaving item
		// handling to the ListView.
		convertView.setFocusable(false);
		convertView.setClickable(false);
		return convertView;
	}

}
