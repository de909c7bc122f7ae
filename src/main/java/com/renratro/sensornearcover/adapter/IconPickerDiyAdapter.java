/*
 * Grid adapter over five custom cover images, loaded once in the constructor from fixed names
 * smartcover01.jpg to smartcover05.jpg under the DIY file path. Two parallel lists keep each
 * slot's bitmap and its base name at the same index, so one grid position maps to both. A missing
 * or undecodable file leaves a null bitmap in its slot while its name is still added. getView
 * shows each bitmap in a square ImageView sized from FloatIntent.iConHeight.
 */
package com.renratro.sensornearcover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renratro.sensornearcover.FloatIntent;
import com.renratro.sensornearcover.vo.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class IconPickerDiyAdapter extends BaseAdapter {

    private List<Bitmap> colorList;
    private List<Bitmap> colorListPreview;
    private List<String> colorListString;
    /**
     * Side length of each square grid cell, converted from FloatIntent.iConHeight by
     * StringUtil.displaySizeSetting and used as both width and height in pixels.
     */
    int colorGridColumnWidth;
    private Context context;

    public IconPickerDiyAdapter(final Context context) {
        this.context = context;
        colorGridColumnWidth = StringUtil.displaySizeSetting(FloatIntent.iConHeight);
        colorList = new ArrayList<Bitmap>();
        colorListString = new ArrayList<String>();
        String filePath = StringUtil.getDIYfilePath();
        Bitmap draEmpty = null;
        // Each file is decoded here to test whether it exists and decodes; decodeFile returns null
        // on failure, and that null selects the branch below.
        Bitmap bit01 = BitmapFactory.decodeFile( filePath + "/smartcover01.jpg");
        Bitmap bit02 = BitmapFactory.decodeFile( filePath + "/smartcover02.jpg");
        Bitmap bit03 = BitmapFactory.decodeFile( filePath + "/smartcover03.jpg");
        Bitmap bit04 = BitmapFactory.decodeFile( filePath + "/smartcover04.jpg");
        Bitmap bit05 = BitmapFactory.decodeFile( filePath + "/smartcover05.jpg");

        // Both branches add one bitmap and one name, so the lists stay five entries long and
        // index-aligned whatever files exist; a null entry makes getView show an empty cell.
        if (bit01 != null) {
            colorList.add(BitmapFactory.decodeFile( filePath + "/smartcover01.jpg"));
            colorListString.add( "smartcover01");
        } else {
            colorList.add(draEmpty);
            colorListString.add( "smartcover01");
        }
        if (bit02 != null) {
            colorList.add(BitmapFactory.decodeFile( filePath + "/smartcover02.jpg"));
            colorListString.add( "smartcover02");
        } else {
            colorList.add(draEmpty);
            colorListString.add( "smartcover02");
        }
        if (bit03 != null) {
            colorList.add(BitmapFactory.decodeFile( filePath + "/smartcover03.jpg"));
            colorListString.add( "smartcover03");
        } else {
            colorList.add(draEmpty);
            colorListString.add( "smartcover03");
        }
        if (bit04 != null) {
            colorList.add(BitmapFactory.decodeFile(filePath + "/smartcover04.jpg"));
            colorListString.add( "smartcover04");
        } else {
            colorList.add(draEmpty);
            colorListString.add( "smartcover04");
        }
        if (bit05 != null) {
            colorList.add(BitmapFactory.decodeFile( filePath + "/smartcover05.jpg"));
            colorListString.add( "smartcover05");
        } else {
            colorList.add(draEmpty);
            colorListString.add( "smartcover05");
        }

    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ImageView imageView;
        // A new ImageView is created only when none is offered for reuse; a reused view already
        // carries the square layout params.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageBitmap(colorList.get(position));
        // The view's id is set to its position, so the slot can be read back from the view itself.
        imageView.setId(position);
        return imageView;
    }

    public int getCount() {
        return colorList.size();
    }

    public Object getItem(final int position) {
        return colorList.get(position);
    }

    public Bitmap getItemColor(final int position) {
        return colorList.get(position);
    }

    /**
     * Base file name, without extension, of the image in the slot at this position.
     */
    public String getItemColorString(final int position) {
        return colorListString.get(position);
    }

    public long getItemId(final int position) {
        return 0;
    }
}
