/*
 * Shows the main menu grid and opens a screen for the tapped cell by building its class name from
 * the package name plus a suffix. The suffixes are kept in activityList in cell order. HomeAdapter
 * supplies the cells themselves, so the two orders have to match for each tap to open the intended
 * screen.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obletor.paolohealthcare.adapter.HomeAdapter;

import java.util.ArrayList;

public class Home extends Activity 
{
	public static final String PREFS_NAME = "PaoloPreference";
	SharedPreferences settings;
	SharedPreferences.Editor editor;
   
    private GridView gridView = null;
    private HomeAdapter home_adapter = null;
    private ArrayList<String> activityList = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Settings are opened in private mode under PREFS_NAME.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        activityList = new ArrayList<String>();
        setActivityList();
        
        gridView = (GridView)findViewById(R.id.gridView);
        
        home_adapter = new HomeAdapter(this);
        gridView.setAdapter(home_adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{				
				Intent intent = new Intent();
				// The position indexes activityList directly, e.g. position 4 gives the package
				// name plus ".BMI"; a position past the eight entries would throw.
				intent.setClassName(getPackageName(), getPackageName() + activityList.get(position));
				startActivity(intent);
			}
		});	
    }
    
    /**
     * Must run before any click is handled, since the listener reads this list; calling it twice
     * would append duplicate entries after the first eight.
     */
    public void setActivityList()
    {
    	activityList.add(".Homepage");
    	activityList.add(".Doctor");
    	activityList.add(".Promotion");
    	activityList.add(".Medicine");
    	activityList.add(".BMI");
    	activityList.add(".Emergency");
    	activityList.add(".SOS");
    	activityList.add(".FindUs");
    }
}
