/*
 * List adapter for SysListVO rows, each showing an app name, a checkbox and the app's icon. A row
 * is drawn as checked and red when a SharedPreferences file named after the row's value holds
 * "WhiteList" under the same key, and that value is read fresh on every getView. Separately, a
 * boolean array sized to the list at construction holds selection flags that callers flip and
 * query by position. Icons are set asynchronously through LoadView, which compares the ImageView's
 * tag with the row position so a recycled view keeps the icon of the row it currently shows.
 */
package com.renratro.sensornearcover.adapter;

import android.app.Activity;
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
import com.renratro.sensornearcover.vo.SysListVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AccessibilityAppCustomAdapter extends ArrayAdapter<SysListVO> implements View.OnClickListener {
    private Context mContext;
    private int layout;
    private ViewHolder viewHolder = null;
    private LayoutInflater inf;
    // 체크된 상태를 유지하기위해 사용
    public boolean isCheckedConfrim[];
    private ArrayList<SysListVO> listVo;
    private CheckBox checkBoxKill;
    private TextView textViewAppname;
    private ImageView imgSubApp;

    /**
     * Task that carries a row position across execute, so the icon lookup in onPostExecute can
     * check whether the ImageView still belongs to that row. The view is held weakly, so a pending
     * task does not keep a discarded row view alive.
     */
    public class LoadView extends AsyncTask<Integer, Void, TextView> {
        private Context context = null;
        private final WeakReference<ImageView> img;
        private String pkgNm = "";
        private int imgPos;

        public LoadView(final Context context, final String pkgNm,  final ImageView img) {
            this.context = context;
            this.pkgNm = pkgNm;
            this.img = new WeakReference<ImageView>(img);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected TextView doInBackground(final Integer... pos) {

            try {
                // pos[0] is the position passed to execute; it is stored for the comparison made
                // on the UI thread.
                imgPos = pos[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final TextView result) {
            try {
                // The tag is set to the row position in getView; if the view has since been reused
                // for another row, its tag differs and the icon is skipped. Example: a task
                // started for row 2 finishes after the view was rebound to row 7, so 7 != 2 and
                // nothing is drawn.
                if (img != null && img.get() != null && img.get().getTag() != null
                        && Integer.valueOf(img.get().getTag().toString()) == imgPos) {
                    // getApplicationIcon throws when the package is not installed; the catch below
                    // prints it and leaves the previous image in place.
                    img.get().setImageDrawable(context.getPackageManager().getApplicationIcon(pkgNm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    public AccessibilityAppCustomAdapter(Context context, int layout, ArrayList<SysListVO> listVo) {
        super(context, layout, listVo);
        this.mContext = context;
        this.layout = layout;
        this.listVo = listVo;
        // The selection array is fixed to the list size here; if the list later grows, positions
        // past the original size throw in setChecked and getChecked(int).
        this.isCheckedConfrim = new boolean[listVo.size()];
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 해당 위치의 체크 상태를 반전한다.
     *
     * @param pos
     *            Click한 체크박스의 포지션 값
     */
    public void setChecked(final int pos) {
        // Flips the flag for one position; pos must lie within the array sized at construction.
        isCheckedConfrim[pos] = !isCheckedConfrim[pos];
    }

    @Override
    public SysListVO getItem(final int position) {
        return listVo.get(position);
    }

    @Override
    public int getCount() {
        return listVo.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        try{
        // Inflates a new row only when no view is offered for reuse, storing a holder with the
        // checkbox and name views in the row's tag.
        if (convertView == null) {
        convertView = inf.inflate(layout, null);
        viewHolder = new ViewHolder();
        viewHolder.cBox = (CheckBox) convertView.findViewById(R.id.checkBoxKill);
        viewHolder.tView = (TextView) convertView.findViewById(R.id.textViewAppname);
        convertView.setTag(viewHolder);
    } else {
        viewHolder = (ViewHolder) convertView.getTag();
    }
            imgSubApp = (ImageView) convertView.findViewById(R.id.imgSubApp);
            textViewAppname = (TextView) convertView.findViewById(R.id.textViewAppname);
            checkBoxKill = (CheckBox) convertView.findViewById(R.id.checkBoxKill);

            // Each view's tag records the row it now shows; LoadView reads the ImageView tag to
            // drop icons meant for an earlier row.
            imgSubApp.setTag(position);
            textViewAppname.setTag(position);
            checkBoxKill.setTag(position);

            // The checkbox is neither clickable nor focusable, so taps on the row go to the list
            // itself and the checkbox only mirrors the stored state.
            checkBoxKill.setClickable(false);

    final SysListVO vo = listVo.get(position);
    viewHolder.cBox.setFocusable(false);
            textViewAppname.setText(vo.getName());
    // A missing preference comes back as the empty string, so rows without a saved value show as
    // unchecked in the default color.
    if ("WhiteList".equals(getPreferences(vo.getValue()))) {

                textViewAppname.setTextColor(mContext.getResources().getColor(R.color.panel_color_red_nor));
                checkBoxKill.setChecked(true);
        viewHolder.cBox.setChecked(true);

                    new LoadView(mContext, vo.getValue(), imgSubApp).execute(position);

    } else {
                textViewAppname.setTextColor(mContext.getResources().getColor(R.color.cus_root));
                checkBoxKill.setChecked(false);
                    new LoadView(mContext, vo.getValue(), imgSubApp).execute(position);

    }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setAllChecked(final boolean ischeked) {
        final int tempSize = isCheckedConfrim.length;
        for (int i = 0; i < tempSize; i++) {
            isCheckedConfrim[i] = ischeked;
        }
    }

    public boolean getChecked(final int pos) {
        return isCheckedConfrim[pos];
    }

    /**
     * Returns the positions whose flag is set, in ascending order, or an empty list when none are.
     */
    public ArrayList<Integer> getChecked() {
        final int tempSize = isCheckedConfrim.length;
        final ArrayList<Integer> mArrayList = new ArrayList<Integer>();
        for (int i = 0; i < tempSize; i++) {
            if (isCheckedConfrim[i]) {
                mArrayList.add(i);
            }
        }
        return mArrayList;
    }

    class ViewHolder {
        private CheckBox cBox = null;
        private TextView tView = null;
    }

    private String getPreferences(String writePkgName) {

        // Each package value names its own preferences file and also serves as the key inside it.
        SharedPreferences pref = mContext.getSharedPreferences(writePkgName, Activity.MODE_PRIVATE);

        String search = pref.getString(writePkgName, "");
        return search;
    }

    @Override
    public void onClick(View view) {
    }

}
