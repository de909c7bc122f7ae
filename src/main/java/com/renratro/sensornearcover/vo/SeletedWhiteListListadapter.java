/*
 * Shows a caller-supplied SysListVO list, each row with the item's drawable and name, and clears
 * the side icon for items whose whiteListApp is the empty string. The caller's list object is
 * kept, so the list must keep the size the adapter was last told about.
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

public class SeletedWhiteListListadapter  extends BaseAdapter{

	private int layout;
	private ArrayList<SysListVO> listVo;
	private LayoutInflater inf;
	private HpInfo hpInfo;
	private ImageView imgAppIcon,imgRoteIcon;
	private TextView textViewSpecialListApp;
	
	public SeletedWhiteListListadapter(Context context , int layout,
			ArrayList<SysListVO> listVo) {

		this.layout=layout;
		this.listVo=listVo;		
		this.inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.hpInfo=new HpInfo(context);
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
		// The icon is cleared only on an exact empty string; any other value, null included,
		// leaves it unchanged here.
		if("".equals(vo.getWhiteListApp())){
			imgRoteIcon.setImageDrawable(null);			
		}
		// The row view gives up focus and clicks so the ListView handles item selection.
		convertView.setFocusable(false);
		convertView.setClickable(false);
		
		return convertView;
	}

}
