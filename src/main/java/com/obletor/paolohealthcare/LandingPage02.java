/*
 * Shows a splash screen for up to three seconds, then opens Home and closes itself; a tap ends the
 * wait early. A background thread sleeps in 100 ms steps while _active is true, and onTouchEvent
 * clears that flag.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public class LandingPage02 extends Activity
{
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.landingpage2);
	    
	    Thread splashThread = new Thread() 
		{
	         @Override
	         public void run() 
	         {
	        	 try 
	        	 {
	        		int waited = 0;
		            // Time is counted only while active, so a tap ends the loop after at most one
		            // more 100 ms sleep.
		            while(_active && (waited < _splashTime)) 
		            {
	            		 sleep(100);
	            		 if(_active) 
		            	 {
		            		waited += 100;
	            		 }
	        		 }
	        	} 
	        	catch(InterruptedException e) 
	        	{}
	        	finally 
	        	{	        	     
	        	     // Running in finally means Home opens even if the thread is interrupted, and
	        	     // finishing removes the splash from the back stack.
	        	     Intent intent = new Intent(); 
	        	     intent.setClassName(getPackageName(), getPackageName() + ".Home"); 
	        	     startActivity(intent);
	        	     finish();
	        	}
	         }
		};
	    splashThread.start();
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN) 
			_active = false;
		return true;
	}
	
	@Override
	public void onBackPressed(){} 
}
