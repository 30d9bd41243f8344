/*
 * Lets the user pick one of five voice languages from a single-choice dialog, saves the chosen
 * index under "sound" in shared preferences and plays a sample clip in that language. The dialog
 * opens with the saved index checked, so the stored value and the order of the list must stay in
 * step. Each pick raises the music stream to its maximum volume before the clip plays.
 */
package com.obletor.paolohealthcare.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.obletor.paolohealthcare.R;

public class SoundDialog{
	public static final String PREFS_NAME = "PaoloPreference";

	SharedPreferences settings;
	SharedPreferences.Editor editor;
	Activity activity;

	public SoundDialog(Activity activity) {
		this.activity = activity;
	}

	public void soundLanguageDialog() {

		final CharSequence[] choiceList = { "Thai", "English", "Cambodia",
				"Myanmar", "Arabian" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("กรุณาเลือกภาษา");
		builder.setIcon(R.drawable.ic_launcher);
		settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// When nothing has been saved, the default of -1 leaves no item checked.
		int selected = settings.getInt("sound", -1);
		builder.setSingleChoiceItems(choiceList, selected,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MediaPlayer mPlayer = null;
						AudioManager amanager = (AudioManager) activity
								.getSystemService(Context.AUDIO_SERVICE);
						int maxVolume = amanager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// Sets the music stream to full volume on every pick.
						amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
								maxVolume, AudioManager.FLAG_PLAY_SOUND);

						String sound = choiceList[which].toString();

						editor = settings.edit();
						// The list index is saved, not the language name. With this order, picking
						// Cambodia stores 2, so reordering choiceList changes what old saved
						// values mean.
						editor.putInt("sound", which);
						editor.commit();

						if (sound.equals("English")) { // English
							mPlayer = MediaPlayer.create(activity,
									R.raw.sound_english);
						} else if (sound.equals("Thai")) { // Thai

							mPlayer = MediaPlayer.create(activity,
									R.raw.sound_thai);
						} else if (sound.equals("Cambodia")) { // Cambodia

							mPlayer = MediaPlayer.create(activity,
									R.raw.sound_cambodia);
						} else if (sound.equals("Myanmar")) { // Myanmar

							mPlayer = MediaPlayer.create(activity,
									R.raw.sound_myanmar);
						} else if (sound.equals("Arabian")) {

							mPlayer = MediaPlayer.create(activity,
									R.raw.sound_arab);
						}
						// Every entry of choiceList has a branch above, so mPlayer is assigned for
						// any which from 0 to 4.
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mPlayer.start();
						// Each pick has its own player, freed once its sample ends.
						mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});

						// Dismissing the dialog does not stop the clip. The player keeps playing
						// and releases itself when it completes.
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
