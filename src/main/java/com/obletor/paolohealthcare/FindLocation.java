/*
 * Waits for a device location by polling the last known fix every half second and reports it once
 * through a LocationResult callback. init stores the context and callback, checks whether GPS is
 * enabled, and starts network and GPS updates plus a satellite-status callback, whose only job is
 * to keep sat_count current. It then schedules pollLocation, which runs on the Handler and decides
 * when to stop. The fix itself comes from getLocation, which asks for the best enabled provider's
 * last known location. Polling ends when needToStop agrees or after 120 polls. Teardown then
 * removes all listeners and delivers the fix if one exists.
 */
package com.obletor.paolohealthcare;

import android.content.Context;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

public class FindLocation
{
	public static abstract class LocationResult
	{
		public abstract void gotLocation(Location location);
	}
	
	public  Context context;
	private static final int iteration_timeout_step=500;
	private static final int min_gps_sat_count=5;
	private LocationManager myLocationManager;
	private Location bestLocation=null;
	/**
	 * The handler binds to the Looper of the thread that builds this object, so that thread needs
	 * one, such as the main thread.
	 */
	private Handler handler=new Handler();
	private boolean gps_enabled=false;
	/**
	 * Counts polls since init, and sat_count holds the latest satellite total reported by the
	 * status callback.
	 */
	private int counts=0;
	private int sat_count=0;
	
	LocationResult locationResult;
	
	private Runnable pollLocation=new Runnable()
	{
		public void run()
		{
			boolean stop=false;
			// The limit trips on the 121st poll, about 60 seconds after init at 500 ms per step.
			counts++;
			if(counts>120)stop=true;
			
			bestLocation=getLocation(context);
			
			// With no fix yet, polling continues until the limit; if the limit passes with no fix,
			// the callback is never called.
			if(bestLocation==null && !stop)
			{
				handler.postDelayed(this,iteration_timeout_step);
			}
			else
			{
				if (stop || needToStop())
				{        		 
					myLocationManager.removeUpdates(gpsLocationListener);
					myLocationManager.removeUpdates(networkLocationListener);
					myLocationManager.unregisterGnssStatusCallback(gnssStatusCallback);
					sat_count=0;                
					if(bestLocation!=null)locationResult.gotLocation(bestLocation);
				}
				else
				{
					handler.postDelayed(this,iteration_timeout_step);	
				}
			}
		}

		
		
	};
	
	/**
	 * Without GPS, the first fix found is accepted. With GPS, the first four polls never stop;
	 * after that, five or more satellites stop at once. From poll 40, about 20 seconds in, three
	 * or four satellites are also enough, e.g. 3 satellites keep polling at poll 39 and stop at
	 * poll 40.
	 */
	private boolean needToStop()
	{
		if(gps_enabled)
		{
			if(counts<=4)return false;
			if(sat_count<min_gps_sat_count)
			{
				if(counts>=40 && sat_count>=3)
				{
					return true;
				}
				return false;
			}
			return true;
		}
		else
			return true;
	}
	
	/**
	 * Must run before any poll, since pollLocation and needToStop read the context, callback,
	 * manager and counters set here.
	 */
	public void init(Context ctx,LocationResult result)
	{
		 context=ctx;
		 locationResult=result;
		 
		 myLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		 
		 gps_enabled=myLocationManager.isProviderEnabled(
         LocationManager.GPS_PROVIDER);
		 
		 bestLocation=null;
		 counts=0;
		 
		 // Zero time and distance ask for every update; the listeners ignore them, because results
		 // are read back through getLastKnownLocation.
		 myLocationManager.requestLocationUpdates(
         LocationManager.NETWORK_PROVIDER, 0, 0, networkLocationListener);
		 
		 myLocationManager.requestLocationUpdates(
         LocationManager.GPS_PROVIDER, 0, 0, gpsLocationListener);
		 
		 myLocationManager.registerGnssStatusCallback(gnssStatusCallback, handler);
		 
		 handler.postDelayed(pollLocation, iteration_timeout_step);
	}
	
	/**
	 * Any exception is printed and turns into a null result, which the poll loop treats the same
	 * as having no fix yet.
	 */
	public static Location getLocation(Context context)
	{
		 Location result=null;
		 
		 try 
		 {
			 LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
			 
			 Criteria req_crit= new Criteria();
			 req_crit.setAccuracy(Criteria.ACCURACY_FINE);
			 req_crit.setAltitudeRequired(false);
             req_crit.setBearingRequired(false);
             req_crit.setCostAllowed(true);
			 
			 
			 String strLocationProvider = lm.getBestProvider(req_crit, true);
			 result= lm.getLastKnownLocation(strLocationProvider); 
		 } 
		 catch (Exception e) 
		 {
			 e.printStackTrace();
		 }
		 return result;
	}
	
	public final GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) 
		{
			// This stores the total number of satellites in the report, not only those used in a
			// fix.
			sat_count = status.getSatelliteCount();
		}
	};
	
	public final LocationListener gpsLocationListener = new LocationListener() {

		public void onLocationChanged(Location location) 
		{
			
		}

		public void onProviderDisabled(String provider) 
		{
			
		}

		public void onProviderEnabled(String provider) 
		{
			
		}

		public void onStatusChanged(String provider, int status, Bundle extras) 
		{
			
		}
	};
	
	public final LocationListener networkLocationListener = new LocationListener() {

		public void onLocationChanged(Location location) 
		{
			
		}

		public void onProviderDisabled(String provider) 
		{
			
		}

		public void onProviderEnabled(String provider) 
		{
			
		}

		public void onStatusChanged(String provider, int status, Bundle extras) 
		{
			
		}
	};
}
