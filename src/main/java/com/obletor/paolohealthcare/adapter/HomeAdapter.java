/*
 * Supplies a fixed grid of eight tiles, each an icon drawable paired with a title string. The
 * constructor builds the icon and title lists, and the entry at index i in each describes the same
 * tile. getView reads both lists by position, reusing a cached ViewHolder when the grid hands back
 * a recycled view.
 */
package com.obletor.paolohealthcare.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletor.paolohealthcare.R;
import com.obletor.paolohealthcare.utils.ImageLoader;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter{

	private ArrayList<Integer> iconList = null;
	private ArrayList<Integer> titleList = null;
	public ImageLoader imageLoader;
	private Activity activity;
	/**
	 * Static, so it is shared by every instance and reset each time an adapter is constructed.
	 */
	private static LayoutInflater inflater = null;
	
	public HomeAdapter(Activity a){
		activity = a;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		setIconList();
		setTitleList();
	}
	
	public static class ViewHolder{
		public ImageView img_icon;
		public TextView txt_name;
		public RelativeLayout list_layout;
	}
	
	/**
	 * Order matters: the icon at each index must match the title at the same index. Adding an icon
	 * without a title makes getView fail for that position, since the count comes from this list.
	 */
	public void setIconList(){
		iconList = new ArrayList<Integer>();
		iconList.add(R.drawable.img_homepage);
		iconList.add(R.drawable.img_doctor);
		iconList.add(R.drawable.img_promotion);
		iconList.add(R.drawable.img_medicine);
		iconList.add(R.drawable.img_bmi);
		iconList.add(R.drawable.img_emergency);
		iconList.add(R.drawable.img_sos_2);
		iconList.add(R.drawable.img_findus);
	}
	
	/**
	 * These hold string resource ids, not text; setText(int) in getView resolves them to the
	 * localized string.
	 */
	public void setTitleList(){
		titleList = new ArrayList<Integer>();
		titleList.add(R.string.homepage);
		titleList.add(R.string.registration);
		titleList.add(R.string.promotion);
		titleList.add(R.string.reminder);
		titleList.add(R.string.bmi);
		titleList.add(R.string.emergency);
		titleList.add(R.string.sos);
		titleList.add(R.string.findus);
	}
	
	
	public int getCount() {
		// The count is taken from the icon list alone, so the title list must hold at least this
		// many entries.
		return iconList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		
		// A fresh grid cell is inflated and its children cached only when no recycled view is
		// offered.
		if (convertView == null){
			vi = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.img_icon = (ImageView)vi.findViewById(R.id.grid_item_image);
			holder.txt_name = (TextView)vi.findViewById(R.id.grid_item_text);
			vi.setTag(holder);
		}else{
			holder = (ViewHolder)vi.getTag();
		}
		
		// Both values are resource ids looked up by position, so a position past eight would
		// throw.
		holder.img_icon.setImageResource(iconList.get(position));
		holder.txt_name.setText(titleList.get(position));
		holder.txt_name.setTextColor(Color.BLACK);
		
		return vi;
	}
}
