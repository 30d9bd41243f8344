package com.obletor.paolohealthcare;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Reminder screen that loops the spoken alert in the chosen language at maximum media volume until
 * OK is pressed.
 */
public class MedicineReminder extends Activity
{
	private ImageView img_yes = null;
    private ImageView img_no = null;
    private Button btn_ok;
    private MediaPlayer mPlayer;
    private Bundle extras = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_reminder);
        
        // The name matches Medicine.PREFS_NAME. Sound values 0 to 4 select the Thai, English,
        // Cambodia, Myanmar and Arab recordings, with 0 as the default.
        int sound = getSharedPreferences("PaoloPreference", MODE_WORLD_READABLE).getInt("sound", 0);
	
        AudioManager amanager = (AudioManager)getSystemService(AUDIO_SERVICE);
        int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
        
        /* Set audio file to play depend on setting for alarm notification. */
        if(sound == 0)
    		mPlayer = MediaPlayer.create(MedicineReminder.this, R.raw.sound_thai);
    	else if(sound == 1)
    		mPlayer = MediaPlayer.create(MedicineReminder.this, R.raw.sound_english);
    	else if(sound == 2)
    		mPlayer = MediaPlayer.create(MedicineReminder.this, R.raw.sound_cambodia);
    	else if(sound == 3)
    		mPlayer = MediaPlayer.create(MedicineReminder.this, R.raw.sound_myanmar);
    	else if(sound == 4)
    		mPlayer = MediaPlayer.create(MedicineReminder.this, R.raw.sound_arab);
        // Looping keeps the alert playing until the user presses OK.
        mPlayer.setLooping(true);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.start();
    	
    	btn_ok = (Button)this.findViewById(R.id.btn_ok);
    	btn_ok.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				// Playback stops and the player returns to idle before the screen closes.
				mPlayer.reset();
				/* Go to previous activity and finish current activity. */
				finish();
			}
    	});
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Back, or OK above, ends the screen: the alert stops and the player is freed.
        mPlayer.release();
    }
}
