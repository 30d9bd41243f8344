/*
 * Reads the asset file drug.txt, splits its text into comma-separated records and pipe-separated
 * fields, and collects the fifth and sixth field of each record into two parallel lists. Each step
 * also shows toasts with counts and entries as it goes.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Baby extends Activity
{
	private ArrayList<String> nameList = null;
	private ArrayList<String> howtoList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.baby);
	    
	    InputStream in = null;
	    
	    String res = null;
		try 
		{
			in = getAssets().open("drug.txt");

			if (in != null)
			{
				InputStreamReader input = new InputStreamReader(in);
				BufferedReader buffreader = new BufferedReader(input);

				String line = "";
				res = "";

				// Lines are joined with no separator, so a record that spans two lines is glued
				// together and only commas mark record boundaries.
				while (( line = buffreader.readLine()) != null)
					res += line;

				in.close();
			}
        }
		catch(Exception e) 
        { 
        	Toast.makeText(getApplicationContext(), e.toString()+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
		
		String[] drug = res.split(",");
		Toast.makeText(Baby.this, "Len: " + drug.length, Toast.LENGTH_SHORT).show();
		
		for(int y = 0; y < drug.length; y++)
		{
			Toast.makeText(Baby.this, y + ": " + drug[y], Toast.LENGTH_SHORT).show();
		}
		
		nameList = new ArrayList<String>();
		howtoList = new ArrayList<String>();
		
		for(int x = 0; x < drug.length; x++)
		{
			// The pipe is escaped because split takes a regular expression; each record needs at
			// least six fields, e.g. "a|b|c|d|Name|Use" adds "Name" and "Use", and a shorter
			// record throws.
			String[] detail = drug[x].split("\\|");
			Toast.makeText(Baby.this, "4: " + detail[4] + ", 5: " + detail[5], Toast.LENGTH_SHORT).show();
			nameList.add(detail[4]);
			howtoList.add(detail[5]);
		}
		
		Toast.makeText(this, "Name: " + nameList.size(), Toast.LENGTH_SHORT).show();
		for(int y = 0; y < nameList.size(); y++)
		{
			Toast.makeText(Baby.this, y + ": " + nameList.get(y), Toast.LENGTH_SHORT).show();
		}
	}
}
