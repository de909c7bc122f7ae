/*
 * Lists apps with icon, name, the item's value string and a white-list label, with a checkbox the
 * user cannot click. Each row's label is read from SharedPreferences using value + "_WhiteList" as
 * both the file name and the key. When the label is "WhiteList" it turns red and the box is
 * checked; otherwise it is white and unchecked. isCheckedConfrim holds a separate per-position
 * selection, sized once from the list at construction, which the check methods read and change.
 */
package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.sensornearcover.R;

import java.util.ArrayList;

public class WhiteListCustomAdapter extends ArrayAdapter<SysListVO>{

	private Context mContext;
	private int layout;
	private ArrayList<SysListVO> listVo;
	private LayoutInflater inf;
	private boolean[] isCheckedConfrim;
	private ImageView imgSubApp;
	private CheckBox checkBoxKill;
	private TextView textViewAppname, textViewPath, textViewWhiteListApp;
	private ViewHolder viewHolder;
	
	public WhiteListCustomAdapter(Context context, int layout,
			ArrayList<SysListVO> listVo)
	{
		super(context,layout,listVo);
		this.viewHolder = null;		
		this.mContext = context;
		this.layout = layout;		
		this.listVo = listVo;
		// The length is fixed here, so a position beyond the original list size makes the check
		// methods throw.
		this.isCheckedConfrim = new boolean[listVo.size()];
		this.inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			if(convertView == null)
			{
				convertView = inf.inflate(layout, null);
				// A holder is built only for a new row and stored as its tag; recycled rows bring
				// back their own holder.
				viewHolder = new ViewHolder();
				viewHolder.cBox = (CheckBox) convertView.findViewById(R.id.checkBoxKill);
				viewHolder.tView = (TextView) convertView.findViewById(R.id.textViewWhiteListApp);
				convertView.setTag(viewHolder);				
			}
			else
			{
				// A recycled row's tag must be the ViewHolder set above, or the cast throws and
				// the catch below prints it.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			imgSubApp=(ImageView)convertView.findViewById(R.id.imgSubApp);
			textViewAppname=(TextView)convertView.findViewById(R.id.textViewAppname);
			textViewPath=(TextView)convertView.findViewById(R.id.textViewPath);
			checkBoxKill=(CheckBox)convertView.findViewById(R.id.checkBoxKill);
			textViewWhiteListApp = (TextView) convertView.findViewById(R.id.textViewWhiteListApp);
			textViewAppname.setTag(position);
			textViewPath.setTag(position);
			imgSubApp.setTag(position);
			checkBoxKill.setTag(position);
			checkBoxKill.setClickable(false);		
			SysListVO vo = listVo.get(position);				
			textViewAppname.setText(vo.getName());
			textViewPath.setText(vo.getValue());
			// Example: value "com.example.app" reads file and key "com.example.app_WhiteList"; a
			// missing entry gives "", which takes the else branch.
			textViewWhiteListApp.setText(getPreferences(vo.getValue()+"_WhiteList"));
			if("WhiteList".equals(textViewWhiteListApp.getText()))
			{
				textViewWhiteListApp.setTextColor(Color.RED);
				checkBoxKill.setChecked(true);
				// cBox and checkBoxKill were found by the same id, so both refer to the same
				// checkbox.
				viewHolder.cBox.setChecked(true);
			}
			else
			{
				// A non-matching label is reset to white and unchecked, so a recycled row does not
				// keep the previous item's state.
				textViewWhiteListApp.setTextColor(Color.WHITE);
				checkBoxKill.setChecked(false);
			}
			viewHolder.cBox.setFocusable(false);
			// The icon is set directly from the item's drawable here, with no task or tag check.
			imgSubApp.setImageDrawable(vo.getDrawable());
			imgSubApp.setAdjustViewBounds(true);
			imgSubApp.setPadding(3, 3, 3, 3);
		}
		catch(Exception e)
		{
			// An exception from any step is printed and the row is returned as far as it was
			// filled.
			e.printStackTrace();
		}
		return convertView;
	}

	public void setChecked(int position)
	{
		// Toggles the flag, so two calls on one position restore it.
		isCheckedConfrim[position] = !isCheckedConfrim[position];
	}

	public SysListVO getItem(int position)
	{
		return listVo.get(position);
	}

	public int getCount()
	{
		return listVo.size();
	}

	public long getItemId(int position)
	{
		return position;
	}

	public void notifyDataSetChanged()
	{ 
		super.notifyDataSetChanged(); 
	}

	public void setAllChecked(boolean ischeked)
	{
		int tempSize = isCheckedConfrim.length;
		for(int a = 0; a < tempSize ; a++)
		{
			isCheckedConfrim[a] = ischeked;
		}
	}

	public boolean getChecked(int position)
	{
		return isCheckedConfrim[position];
	}

	/**
	 * Returns checked positions in ascending order; for example, flags {true, false, true} give
	 * [0, 2].
	 */
	public ArrayList<Integer> getChecked(){
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		for(int b = 0; b < tempSize ; b++)
		{
			if(isCheckedConfrim[b])
			{
				mArrayList.add(b);
			}
		}
		return mArrayList;
	}

	private String getPreferences(String writePkgName){
		// The same string serves as the private file name and as the key, and "" comes back when
		// nothing is stored.
		SharedPreferences getprefs = mContext.getSharedPreferences(writePkgName,  Context.MODE_PRIVATE);
		return getprefs.getString(writePkgName, "");
	}

	class ViewHolder
	{
		private CheckBox cBox = null;
		private TextView tView = null;
	}
}
