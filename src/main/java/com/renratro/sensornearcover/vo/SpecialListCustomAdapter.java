/*
 * Lists apps by name with a checkbox and an icon, where each item's value is a package name. A row
 * looks checked, with the name in a red colour, when a SharedPreferences file named after the
 * package stores "Special App" under the same key. The icon is set later by a LoadView task that
 * checks the row's tag first. Separately, isCheckedConfrim holds a per-position selection that
 * setChecked, setAllChecked and getChecked read and change; it is sized once from the list.
 */
package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.sensornearcover.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SpecialListCustomAdapter extends ArrayAdapter<SysListVO>{

	private Context mContext;
	private int layout;
	private ArrayList<SysListVO> listVo;
	private boolean[] isCheckedConfrim;
	private LayoutInflater inf;
	private ImageView imgSubApp;
	private TextView textViewAppname;
	private CheckBox checkBoxKill;
	private ViewHolder viewHolder;
	public SpecialListCustomAdapter(Context context, int layout,
			ArrayList<SysListVO> listVo) {
		// The same list goes to ArrayAdapter and is kept in listVo, so both read one list object.
		super(context,layout,listVo);
		this.viewHolder = null;		
		this.mContext = context;		
		this.layout = layout;
		this.listVo = listVo;
		// The length is fixed here; a position at or beyond it makes setChecked or getChecked
		// throw ArrayIndexOutOfBoundsException, even if the list later grows.
		this.isCheckedConfrim = new boolean[listVo.size()];
		this.inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A holder is made only for a new row and stored as its tag; a recycled row returns
			// its own holder.
			if(convertView==null){
				convertView=inf.inflate(layout, null);
				viewHolder = new ViewHolder();
				viewHolder.cBox = (CheckBox) convertView.findViewById(R.id.checkBoxKill);
				convertView.setTag(viewHolder);				
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			imgSubApp=(ImageView)convertView.findViewById(R.id.imgSubApp);
			textViewAppname=(TextView)convertView.findViewById(R.id.textViewAppname);
			checkBoxKill=(CheckBox)convertView.findViewById(R.id.checkBoxKill);
			// These tags record the row's current position; LoadView compares imgSubApp's tag with
			// its own position before setting the icon.
			textViewAppname.setTag(position);
			imgSubApp.setTag(position);
			checkBoxKill.setTag(position);
			checkBoxKill.setClickable(false);		
			SysListVO vo=listVo.get(position);				
			textViewAppname.setText(vo.getName());
			// The prefs file and the key are both the package name, and a missing entry reads as
			// "", which takes the else branch.
			if("Special App".equals(getPreferences(vo.getValue()))){
				textViewAppname.setTextColor(mContext.getResources().getColor(R.color.panel_color_red_nor));
				checkBoxKill.setChecked(true);
				// cBox was found by the same id as checkBoxKill, so both refer to the same
				// checkbox.
				viewHolder.cBox.setChecked(true);
				new LoadView(mContext,vo.getValue(),imgSubApp).execute(position);
			}else{
				textViewAppname.setTextColor(mContext.getResources().getColor(R.color.cus_root));
				checkBoxKill.setChecked(false);
				// Both branches start a LoadView, so every row gets its icon whatever its saved
				// state.
				new LoadView(mContext,vo.getValue(),imgSubApp).execute(position);
			}
			viewHolder.cBox.setFocusable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	public void setChecked(int position){		
		// Toggles the flag, so two calls on one position restore it.
		isCheckedConfrim[position] = !isCheckedConfrim[position];
	}
	public SysListVO getItem(int position){		
		return listVo.get(position);
	}
	
	public int getCount(){
		return listVo.size();	
	}
	public long getItemId(int position){
		return position;
	}
    public void notifyDataSetChanged(){ 
    	super.notifyDataSetChanged(); 
    } 
	public void setAllChecked(boolean ischeked){		
		int tempSize = isCheckedConfrim.length;
		for(int a = 0; a < tempSize ; a++){
			isCheckedConfrim[a] = ischeked;
		}
	}
	public boolean getChecked(int position){		
		return isCheckedConfrim[position];
	}	
	/**
	 * Returns positions in ascending order; for example, flags {false, true, true} give [1, 2].
	 */
	public ArrayList<Integer> getChecked(){
		int tempSize = isCheckedConfrim.length;
		ArrayList<Integer> mArrayList = new ArrayList<Integer>();
		for(int b = 0; b < tempSize ; b++){
			if(isCheckedConfrim[b]){
				mArrayList.add(b);
			}
		}
		return mArrayList;
	}

	private String getPreferences(String writePkgName){
		// Each package has its own private preferences file named after it, and its value sits
		// under a key with that same name.
		SharedPreferences getprefs = mContext.getSharedPreferences(writePkgName,  Context.MODE_PRIVATE);
		return getprefs.getString(writePkgName, "");
	}
	
	/** 
	 * 
	 * @ClassName: LoadView 
	 * @Description: 어펌 아이콘 표시 비동기화
	 * 
	 */
	@SuppressWarnings("hiding")
	public class LoadView extends AsyncTask<Integer, Void, TextView> {
		private Context context;
		private final WeakReference<ImageView> img;
		private int imgPos;
		private String pkgNm;
		
		public LoadView(Context context ,String pkgNm, ImageView img ) {
			this.context = context;
			this.pkgNm = pkgNm;
			this.img = new WeakReference<ImageView>(img);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected TextView doInBackground(Integer... pos) {
				try {
					imgPos = pos[0];
				} catch (Exception e) {
					e.printStackTrace();
				}	
			return null;
		}
		
		@Override
	    protected void onPostExecute(TextView result) {
			
			try {
				// If the row has been recycled for another position, the tag differs and the icon
				// is left for the newer task.
				if( img != null && img.get() != null && img.get().getTag() != null && Integer.valueOf(img.get().getTag().toString()) == imgPos){
					// getApplicationIcon runs here on the UI thread; an unknown package throws,
					// which the catch below prints, leaving the image unchanged.
					img.get().setImageDrawable(context.getPackageManager().getApplicationIcon(pkgNm));
					img.get().setAdjustViewBounds(true);
					img.get().setPadding(3, 3, 3, 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	        super.onPostExecute(result);
	    }
	}
	class ViewHolder {
		private CheckBox cBox = null;
		private TextView tView = null;
	}
	
}
