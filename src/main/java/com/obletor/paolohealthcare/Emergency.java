/*
 * Lists emergency contacts by language, pairing each name with a phone number by position in two
 * parallel lists. Both lists are passed to EmergencyAdapter, which feeds the list view.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.obletor.paolohealthcare.adapter.EmergencyAdapter;

import java.util.ArrayList;

public class Emergency extends Activity
{
	
    private ListView listView;
    private ArrayList<String> nameList = null;
    private ArrayList<String> numberList = null;
    
    private EmergencyAdapter adapter = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency);  
        
        // Index i of nameList belongs with index i of numberList, so an entry must be added to
        // both lists at the same position and the lengths kept equal.
        nameList = new ArrayList<String>();
        nameList.add("ไทย");
        nameList.add("Cambodian");
        nameList.add("Arabic");
        nameList.add("English");
        nameList.add("Myanmar");
        
        numberList = new ArrayList<String>();
        numberList.add("021234567");
        numberList.add("0800000001");
        numberList.add("0800000002");
        numberList.add("0800000003");
        numberList.add("0800000004");
        
        adapter = new EmergencyAdapter(Emergency.this, nameList, numberList);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // A transparent cache colour hint lets the list's background show through while it scrolls
        // instead of a solid fill.
        listView.setCacheColorHint(Color.TRANSPARENT);
	}
}
