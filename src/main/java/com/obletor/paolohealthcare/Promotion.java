/*
 * Loads a fixed web page into a WebView built in code and placed below the header inside the
 * findus layout, and shows a progress dialog while each page loads. The inner WebViewClient keeps
 * followed links in the same view and creates, replaces and dismisses the dialog held in the
 * shared progressDialog field. Leaving the screen dismisses any open dialog and finishes the
 * activity, so a later visit starts fresh.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class Promotion extends Activity {
    private RelativeLayout layout_location = null;
    private RelativeLayout.LayoutParams layout_location_params = null;
    private WebView webview = null;
    String url = "http://www.clinic-site.example/Promotion/index.html";
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findus);
        
        layout_location = (RelativeLayout)findViewById(R.id.layout_findus);      
        layout_location_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // Anchoring below the header lets the page fill only the area under it.
        layout_location_params.addRule(RelativeLayout.BELOW, R.id.layout_header);
        
        webview = new WebView(this);
        webview.setLayoutParams(layout_location_params);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);      
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setPluginsEnabled(true);      
        // The client is set before loadUrl, so even the first page load goes through it and shows
        // the dialog.
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(url);
        layout_location.addView(webview);        
    }
    
    @Override
	public void onPause() {
		super.onPause();
		// The dialog is closed first so it does not outlive the activity that finish() ends next.
		if (progressDialog != null) progressDialog.dismiss();
		
		finish();
	}
    
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);

            return true;
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
	       super.onPageStarted(view, url, favicon);
		    
		    // A new dialog is created for every page start, including each followed link, in
		    // place of the one before.
		    if (progressDialog != null) progressDialog.dismiss();
		    progressDialog = new ProgressDialog(Promotion.this);
		    progressDialog.setTitle("Loading...");
		    progressDialog.setMessage("Waiting for connection.");
		    progressDialog.setCancelable(true);
		    progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		    // Closes the dialog that onPageStarted opened for this load.
		    progressDialog.dismiss();
		}
    }
}
