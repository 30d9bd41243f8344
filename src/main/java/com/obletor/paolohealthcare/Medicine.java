package com.obletor.paolohealthcare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obletor.paolohealthcare.service.AfterDinnerService;
import com.obletor.paolohealthcare.service.AfterLunchService;
import com.obletor.paolohealthcare.service.AfterMorningService;
import com.obletor.paolohealthcare.service.BeforeDinnerService;
import com.obletor.paolohealthcare.service.BeforeLunchService;
import com.obletor.paolohealthcare.service.BeforeMorningService;
import com.obletor.paolohealthcare.service.SleepingService;
import com.obletor.paolohealthcare.utils.MyDialog;
import com.obletor.paolohealthcare.utils.SoundDialog;

/**
 * Screen that scans a medicine label QR code with the external ZXing scanner app. It shows and
 * stores the scanned text and starts one reminder service for each dosing time named in it.
 */
public class Medicine extends Activity {
	/**
	 * MedicineReminder opens the same preference file by name to read the "sound" setting.
	 */
	public static final String PREFS_NAME = "PaoloPreference";
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	Toast mToast;

    private Button btn_cam = null;
    private Button btn_language = null;
    private Button btn_stop = null;
    private TextView txt_data = null;
    private ImageView img_qr = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine);
        
        /* Check if QR Scanner app exist in android phone. If not exist, will go to the market to download it. */
        try
        {
            // Throws NameNotFoundException when the scanner package is not installed. The returned
            // info itself is not used.
            getPackageManager().getApplicationInfo("com.google.zxing.client.android", 0);
        }
        
        catch (PackageManager.NameNotFoundException e)
        {
            Intent goToMarket = new Intent( Intent.ACTION_VIEW ).setData( Uri.parse("market://details?id=com.google.zxing.client.android") );
            // startActivity does not block, so the rest of onCreate still runs and this screen
            // sits under the store page.
            startActivity(goToMarket);
        }
        
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();
        
        img_qr = (ImageView)this.findViewById(R.id.img_qr);
    	txt_data = (TextView)this.findViewById(R.id.txt_data);
        txt_data.setTextColor(Color.BLACK);
        // Shows the last accepted scan kept under "medicine_data", or the default resource text
        // before any scan.
        txt_data.setText(settings.getString("medicine_data", getResources().getString(R.string.medicine_data)));

        /* When touch to btn_cam button, will invoke QR Scanner activity to scan medicine bar code. */
        btn_cam = (Button)this.findViewById(R.id.btn_cam);
        btn_cam.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent( "com.google.zxing.client.android.SCAN" );
	    		// Asks the scanner to read QR codes only.
	    		intent.putExtra( "com.google.zxing.client.android.SCAN.SCAN_MODE", "QR_CODE_MODE" );
	    		// Request code 0 is the one onActivityResult checks, so changing it here means
	    		// changing it there too.
	    		try
	    		{
	    			startActivityForResult( intent, 0 );
	    		}
	    		// Still no scanner, e.g. back from the store without installing it: the store again.
	    		catch (ActivityNotFoundException e)
	    		{
	    			startActivity( new Intent( Intent.ACTION_VIEW ).setData( Uri.parse("market://details?id=com.google.zxing.client.android") ) );
	    		}
			}
        });
        
        /* When touch to btn_language button, will display language dialog. */
        btn_language = (Button)this.findViewById(R.id.btn_language);
        btn_language.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				SoundDialog soundDialog = new SoundDialog(Medicine.this);
				soundDialog.soundLanguageDialog();
			}
        });
        
        /* When touch to btn_stop button, will display stop dialog. */
        btn_stop = (Button)this.findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0)
			{
				MyDialog myDialog = new MyDialog(Medicine.this, txt_data);
				myDialog.medicineStopDialog();
			}
        });
    }
    
    /* Method to display medicine data from scan bar code to TextView. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    	/* Only handle a successful result of the QR scan request. */
    	if (requestCode == 0)
    	{
    		// On cancel the screen is left as it was, including the QR image.
    		if(resultCode == RESULT_OK)
    		{
    			// The placeholder is hidden for any successful scan, even one rejected as numeric
    			// below.
    			img_qr.setVisibility(View.GONE);
    			String data = intent.getStringExtra("SCAN_RESULT");
    			// A result that parses as a number, e.g. "12345" or "1.5e3", is not treated as
    			// medicine text. Only the try-again message is shown for it.
    			if(!isNumeric(data))
    			{	
    				txt_data.setText(data);
    				editor.putString("medicine_data", data);
    				// Persisted so onCreate shows this text again next time.
    				editor.commit();
    				
    				/* Flag to keep data type. */
    				boolean flag_before = false;
    				boolean flag_after = false;
    				boolean flag_morning = false;
    				boolean flag_lunch = false;
    				boolean flag_evening = false;
    				boolean flag_sleeping = false;
    	            
    	            /* split data by comma. */
    	            String entries[] = data.split(",");
    	            
    	            // Each comma-separated entry is checked on its own, and only the text after
    	            // its last '|' sets flags. Example: "Drug A|1 tab after breakfast" yields "1
    	            // tab after breakfast". That sets flag_after and flag_morning, so alarm4 is
    	            // stored and AfterMorningService is started. If both before and after words
    	            // appear, only before counts. Sleeping is checked apart from both.
    	            for( int a=0; a<entries.length; a++)
    	            {
    	            	/* split data by vertical line. */
    	            	String fields[] = entries[a].split("\\|");
    	            	/* add to log. */
    	            	Log.d("PIPE", fields[fields.length-1]);
    	            	
    	            	/* if amount of time before meal. */
    	            	if(fields[fields.length-1].indexOf("\u0e01\u0e48\u0e2d\u0e19\u0e2d\u0e32\u0e2b\u0e32\u0e23")  >= 0 || fields[fields.length-1].indexOf("before")  >= 0)
    	            		flag_before = true;
    	            	/* if amount of time after meal. */
    	            	else if(fields[fields.length-1].indexOf("\u0e2b\u0e25\u0e31\u0e07\u0e2d\u0e32\u0e2b\u0e32\u0e23")  >= 0 || fields[fields.length-1].indexOf("after")  >= 0)
        	            	flag_after = true;
    	        		/* if data of morning time. */
	            		if(fields[fields.length-1].indexOf("\u0e40\u0e0a\u0e49\u0e32")  >= 0 || fields[fields.length-1].indexOf("breakfast")  >= 0)
    	            		flag_morning = true;
	            		/* if data of lunch time.  */
	            		if(fields[fields.length-1].indexOf("\u0e01\u0e25\u0e32\u0e07\u0e27\u0e31\u0e19")  >= 0 || fields[fields.length-1].indexOf("lunch")  >= 0)
	            			flag_lunch = true;
	            		/* if data of evening. */
	            		if(fields[fields.length-1].indexOf("\u0e40\u0e22\u0e47\u0e19")  >= 0 || fields[fields.length-1].indexOf("dinner")  >= 0)
	            			flag_evening = true;
	            		/* if data of sleeping. */
	            		if(fields[fields.length-1].indexOf("\u0e19\u0e2d\u0e19")  >= 0 || fields[fields.length-1].indexOf("sleeping")  >= 0)
	            			flag_sleeping = true;
	            		
	            		/* if medicine type is before meal. */
    	            	if ( flag_before == true)
    	            	{
	    	            	/* if medicine type is taken in the morning. */
    	            		if(flag_morning == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm1", true);
	    	            		// alarm1 to alarm3 mark before-meal morning, lunch and dinner,
	    	            		// alarm4 to alarm6 the after-meal ones, and alarm7 bedtime. This
	    	            		// class only ever sets them to true. commit writes synchronously,
	    	            		// so the flag is stored before the service is started.
	    	            		editor.commit();
	    	            		/* Start service of the morning. */
	    	            		startService(new Intent(Medicine.this, BeforeMorningService.class));
	    	            	}
	    	            		
    	            		/* if medicine type is taken in the lunch. */
	    	            	if(flag_lunch == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm2", true);
	    	            		editor.commit();
	    	            		/* Start service of lunch. */
	    	            		startService(new Intent(Medicine.this, BeforeLunchService.class));
	    	            	}
	    	            		
    	            		/* if medicine type is taken in the evening. */
	    	            	if(flag_evening == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm3", true);
	    	            		editor.commit();
	    	            		/* Start service of evening. */
	    	            		startService(new Intent(Medicine.this, BeforeDinnerService.class));
	    	            	}
    	            	}

    	            	/* if medicine type is after meal. */
	            		if ( flag_after == true)
	            		{
    	            		/* if medicine type is taken in the morning. */
	    	            	if(flag_morning == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm4", true);
	    	            		editor.commit();
	    	            		/* Start service of morning. */
	    	            		startService(new Intent(Medicine.this, AfterMorningService.class));
	    	            	}
	    	            	
    	            		/* if medicine type is taken in the lunch. */
	    	            	if(flag_lunch == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm5", true);
	    	            		editor.commit();
	    	            		/* Start service of afternoon. */
	    	            		startService(new Intent(Medicine.this, AfterLunchService.class));
	    	            	}
	    	            	
    	            		/* if medicine type is taken in the evening. */
	    	            	if(flag_evening == true)
	    	            	{
	    	            		/* Set status of alarm schedule to true. */
	    	            		editor.putBoolean("alarm6", true);
	    	            		editor.commit();
	    	            		/* Start service of evening. */
	    	            		startService(new Intent(Medicine.this, AfterDinnerService.class));
	    	            	}
	            		}
	            		
	            		/* if medicine is taken before sleeping. */
	            		if(flag_sleeping == true)
	            		{
    	            		/* Set status of alarm schedule to true. */
    	            		editor.putBoolean("alarm7", true);
    	            		editor.commit();
	            			/* Start service of sleeping. */
    	            		startService(new Intent(Medicine.this, SleepingService.class));
	            		}
	            		
    	            	// Cleared so the next entry starts without flags carried over from this
    	            	// one.
    	            	flag_before = false;
    	            	flag_after = false;
    	            	flag_morning = false;
    	            	flag_lunch = false;
    	            	flag_evening = false;
    	            	flag_sleeping = false;
    	            		
    	            }
    			}
    			else
    			{
    				// The stored medicine_data and the alarm flags stay unchanged for a numeric
    				// result.
    				txt_data.setText(getResources().getString(R.string.try_again));
    			}
    		}
    	}
    }
    
    /* Method to check whether data from QR scanner is a number. */
    public boolean isNumeric(String str)
    {
      try
      {
        // Accepts anything Double.parseDouble accepts, e.g. "-3", "1e5", "NaN" and values with
        // surrounding whitespace.
        Double.parseDouble(str);
      }
      
      catch(NumberFormatException nfe)
      {
    	  return false;
      }
      
      return true;
     }

}
