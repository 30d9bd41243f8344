/*
 * Plays a looping siren at the maximum music-stream volume while the screen is shown, until the
 * stop button finishes the activity. The player is reset in onStop and released in onDestroy, so
 * the sound ends whenever the screen leaves view.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

public class SOS extends Activity {
	private MediaPlayer mPlayer;
    boolean gps_enabled = false;
    boolean network_enabled = false;    
    private Button btn_stop;    
    private LocationManager locationManager;
    private String provider;
    Timer timer1;
    LocationManager lm;

    FindLocation.LocationResult locationResult;
    
    @Override    
		public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);        
		setContentView(R.layout.sos);
    
		// Raising the music stream to its maximum makes the siren loud whatever the current
		// volume; the player is put on that same stream below.
		AudioManager amanager = (AudioManager)getSystemService(AUDIO_SERVICE);
    	int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
    	
    	mPlayer = MediaPlayer.create(SOS.this, R.raw.siren);
        mPlayer.setLooping(true);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.start();
        
        btn_stop = (Button) this.findViewById(R.id.btn_stop);
      
        btn_stop.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Finishing leads to onStop and onDestroy, which stop and free the player.
        		finish();
    	   }
    	});   
    }
    
    @Override    
    protected void onStop() {         
        super.onStop(); 
        // Reset stops playback as soon as the screen is hidden; the player is only freed later in
        // onDestroy.
        mPlayer.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
  
}
