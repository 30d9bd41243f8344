/*
 * Shows a fixed map page in an in-code WebView under the header and, at the same time, starts
 * FindLocation to obtain the device position. The found coordinates are stored in lat and lng when
 * the callback fires.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class FindUs extends Activity
{
	private RelativeLayout layout_location = null;
	private RelativeLayout.LayoutParams layout_location_params = null; 
	private WebView webview = null;
	private String url = "http://maps.google.co.th/maps/ms?msid=215550262202508728885.0004b77f6f75506a75bad&msa=0&ll=13.797073,100.623779&spn=0.209386,0.308647&iwloc=0004b77f87a603a2fa51e";
	
	/**
	 * Both values stay 0.0 until FindLocation delivers a fix, and stay 0.0 for good if none is
	 * found within its poll limit.
	 */
	double lat = 0.0;
	double lng = 0.0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findus);
        
        layout_location = (RelativeLayout)findViewById(R.id.layout_findus);
        
        // Fill-parent sizing with the BELOW rule places the web view in all the space under the
        // header.
        layout_location_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layout_location_params.addRule(RelativeLayout.BELOW, R.id.layout_header);
        
        webview = new WebView(this);
        webview.setLayoutParams(layout_location_params);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setPluginsEnabled(true);
        webview.loadUrl(url);
        
        layout_location.addView(webview);
        
        // The locator is created on the main thread so its handler polls there, and the callback
        // below runs on that thread too.
        FindLocation my_location = new FindLocation();
   	 	my_location.init(FindUs.this, locationResult);
	}
	
	public FindLocation.LocationResult locationResult = new FindLocation.LocationResult()
	{
		 public void gotLocation(Location location)
		 {
		 	lng = location.getLongitude();
		 	lat = location.getLatitude();
		 }
	};
}
