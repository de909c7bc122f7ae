/*
 * Shows SysListVO rows with a name, a size formatted from a kilobyte count and the item's
 * importance text, then sets each row's colour through a LoadView task. getView recycles or
 * inflates a row, resets it to black, tags the title with its position and starts a LoadView.
 * LoadView's onPostExecute runs on the UI thread and colours the row only if the title's tag still
 * equals the position the task was started for. The three TextView fields are scratch slots that
 * each getView call overwrites.
 */
package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renratro.sensornearcover.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ListCustomAdapter  extends BaseAdapter{

	

	private Context mcontext;
	private int layout;
	private ArrayList<SysListVO> listVo;
	private LayoutInflater inf;
	private TextView tvTitle , tvUsageNumber , tvUsagePercent;

	
	
	
	public ListCustomAdapter(Context mcontext, int layout,
			ArrayList<SysListVO> listVo) {
		this.mcontext = mcontext;
		this.layout = layout;
		this.listVo = listVo;
		// The inflater is fetched once; mcontext is kept as well because each LoadView reads
		// colour resources from it.
		this.inf = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	public boolean mIsScrolling = false;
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
		// The id is just the position, so it identifies an item only while listVo keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inf.inflate(layout, null);
		
		tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		tvUsageNumber = (TextView) convertView.findViewById(R.id.tvUsageNumber);
		tvUsagePercent = (TextView) convertView.findViewById(R.id.tvUsagePercent);
	
		// The tag marks which position this title now shows; LoadView compares it with its own
		// position before colouring.
		tvTitle.setTag(position);
		final SysListVO vo = listVo.get(position);
		tvTitle.setText(vo.getName());
		// value is in kB; convert to bytes
		tvUsageNumber.setText("" + StringUtil.getByteToGigaFormatSize(Integer.parseInt(vo.getValue()) * 1024L));
		tvUsagePercent.setText(vo.getImportance());
		// A recycled row may still carry an earlier item's colours, so it starts from list_row's
		// black before LoadView colours it for this item.
		tvTitle.setTextColor(Color.BLACK);
		tvUsageNumber.setTextColor(Color.BLACK);
		tvUsagePercent.setTextColor(Color.BLACK);
		// A new task starts on every getView call; the position passed here becomes the task's
		// imgPos.
		new LoadView(mcontext , vo.getName(),tvTitle,tvUsageNumber,tvUsagePercent).execute(position);
		return convertView;
	}
	
	/**
	 * The title is held through a WeakReference, the other two views directly; no colour work
	 * happens off the UI thread.
	 */
	public class LoadView extends AsyncTask<Integer, Void, TextView> {
		private Context context;
		private final WeakReference<TextView> tv;
		private int imgPos;
		private String flagNm;
		private TextView tvUsageNumber,tvUsagePercent;
		
		public LoadView(Context context , String flagNm , TextView tv ,TextView tvUsageNumber, TextView tvUsagePercent ) {
			this.context = context;
			this.flagNm = flagNm;
			this.tv = new WeakReference<TextView>(tv);
			this.tvUsageNumber = tvUsageNumber;
			this.tvUsagePercent = tvUsagePercent;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected TextView doInBackground(Integer... pos) {
				try {
					// Only records the position for onPostExecute; the result passed on is always
					// null.
					imgPos = pos[0];
				} catch (Exception e) {
					e.printStackTrace();
				}	
			return null;
		}
		
		@Override
	    protected void onPostExecute(TextView result) {
			
			try {
				// After recycling, the title's tag holds a newer position, so this task changes
				// nothing and the newer task colours the row.
				if( tv != null && tv.get() != null && tv.get().getTag() != null && Integer.valueOf(tv.get().getTag().toString()) == imgPos){
					// "Used" turns all three views red; "Free", "Buffers", "Cached" and
					// "Swapcached" recolour only the title with a fixed colour string; any other
					// name stays black.
					if("Used".equals(flagNm)){
						tv.get().setTextColor(context.getResources().getColor(R.color.red));
						tvUsageNumber.setTextColor(context.getResources().getColor(R.color.red));
						tvUsagePercent.setTextColor(context.getResources().getColor(R.color.red));
					}else if("Free".equals(flagNm)|| "Buffers".equals(flagNm) || "Cached".equals(flagNm)|| "Swapcached".equals(flagNm)){
						tv.get().setTextColor(Color.parseColor("#b6283c99"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	        super.onPostExecute(result);
	    }
		

		
	}

	
}
