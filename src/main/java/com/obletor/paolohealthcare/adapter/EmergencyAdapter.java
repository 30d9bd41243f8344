/*
 * Fills a list with one row per entry in the name list, showing each name beside the number at the
 * same index. Rows alternate between two background colours by position. Tapping a row's call icon
 * makes the hosting activity place a call to that row's number. Row views are recycled: the
 * ViewHolder of child views is stored as each row's tag, so lookups by id happen only when a row
 * is first inflated.
 */
package com.obletor.paolohealthcare.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletor.paolohealthcare.R;

import java.util.ArrayList;

public class EmergencyAdapter extends BaseAdapter{
	
	private ArrayList<String> nameList = null,numberList = null;
	private Activity activity;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance; it is taken from
	 * the activity passed in most recently.
	 */
	private static LayoutInflater inflater = null;
	
	/**
	 * names and numbers are kept by reference, so numbers must hold at least as many entries as
	 * names.
	 */
	public EmergencyAdapter(Activity a, ArrayList<String> names, ArrayList<String> numbers){
		activity = a;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		nameList = names;
		numberList = numbers;
	}
	
	public static class ViewHolder{
		public ImageView img_call;
		public TextView txt_number, txt_name;
		public RelativeLayout layout_list;
	}
	
	public int getCount() {
		// The row count comes from the names only, so the number list is read at indexes below
		// this size.
		return nameList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the name or number, so callers get an Integer
		// equal to the index.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		
		// No view to reuse, so inflate a fresh row and cache its children in a new holder;
		// otherwise the holder from the earlier inflate is read back from the tag.
		if (convertView == null){
			vi = inflater.inflate(R.layout.emergency_list_item, null);
			holder = new ViewHolder();
			holder.layout_list = (RelativeLayout) vi.findViewById(R.id.layout_list);
			holder.img_call = (ImageView) vi.findViewById(R.id.img_call);
			holder.txt_name = (TextView) vi.findViewById(R.id.txt_name);
			holder.txt_number = (TextView) vi.findViewById(R.id.txt_number);
			vi.setTag(holder);
		}else{
			holder = (ViewHolder)vi.getTag();
		}
		
		// The colour is set on every bind because a recycled row keeps its old one. Positions 0
		// and 2 get the lighter colour (253, 229, 201) and position 1 gets (252, 217, 174).
		if(position % 2 == 0){
			holder.layout_list.setBackgroundColor(Color.rgb(253, 229, 201));
		}else{
			holder.layout_list.setBackgroundColor(Color.rgb(252, 217, 174));
		}
		
		holder.img_call.setImageResource(R.drawable.img_call);
		// The listener is replaced on each bind, so the position it captures is always this row's
		// and not the one the recycled view last showed. ACTION_CALL places the call straight away
		// instead of opening the dialer, and Android requires the CALL_PHONE permission for it.
		holder.img_call.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+numberList.get(position)));
				activity.startActivity(i);
			}
		});
		
		holder.txt_name.setText(nameList.get(position));
		holder.txt_name.setTextColor(Color.BLACK);
		holder.txt_number.setText(numberList.get(position));
		holder.txt_number.setTextColor(Color.BLACK);
		
		return vi;
	}
}
