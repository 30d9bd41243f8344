/*
 * Shows a web page inside the app under the shared header layout, with a progress dialog while
 * each page loads. onCreate builds a WebView in code, places it below the header, enables
 * JavaScript and zoom, and attaches MyWebViewClient before loading the start page. The client
 * keeps every navigation inside the same view and owns the progressDialog field, which the
 * activity also dismisses on pause. Leaving the screen finishes the activity, so returning to it
 * reloads the page from scratch.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class Doctor extends Activity
{
	private RelativeLayout layout_location = null;
	private RelativeLayout.LayoutParams layout_location_params = null; 
	private WebView webview = null;
	private String url = "http://www.clinic.example/registermobile/";
	
	/**
	 * Holds the only progress dialog that can be showing; it stays null until the first page
	 * starts loading.
	 */
	ProgressDialog progressDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findus);
        
        layout_location = (RelativeLayout)findViewById(R.id.layout_findus);
        
        // Fill-parent sizing together with the BELOW rule makes the web view take all the space
        // under the header.
        layout_location_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layout_location_params.addRule(RelativeLayout.BELOW, R.id.layout_header);
        
        webview = new WebView(this);
        webview.setLayoutParams(layout_location_params);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setPluginsEnabled(true);
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(url);
        
        layout_location.addView(webview);
	}
	
	@Override
    public void onPause() 
	{
        super.onPause();
        // The dialog is dismissed before finishing so it does not outlive the activity window;
        // finish means this screen never resumes from the pause.
        if(progressDialog != null) progressDialog.dismiss();
        finish();
    }
	
	private class MyWebViewClient extends WebViewClient 
	{
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    {
			// Loading the link in this view and returning true keeps clicked links inside the app.
			view.loadUrl(url);
			return true;
	    }
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) 
        {
             super.onPageStarted(view, url, favicon);
             // Any dialog from an earlier page is dismissed before a new one is made, so redirects
             // or fast clicks never stack dialogs.
             if(progressDialog != null) progressDialog.dismiss();
             progressDialog = new ProgressDialog(Doctor.this);
             progressDialog.setTitle("Loading...");
             progressDialog.setMessage("Waiting for connection.");
             progressDialog.setCancelable(true);
             progressDialog.show();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) 
        {
             // This relies on onPageStarted having created the dialog for this load.
             progressDialog.dismiss();
        }
	}
}
