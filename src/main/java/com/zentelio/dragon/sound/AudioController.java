/*
 * Keeps one shared audio object: a single background track played through libGDX Music and short
 * effects fetched from an AssetManager, with music and sound mute flags saved in
 * SharedPreferences. getInstance creates it on first use and reads the saved flags, and
 * setAssetManager must run before playSound can return anything but -1. destory disposes the track
 * and drops the instance, so the next getInstance reads the stored flags again.
 */
package com.zentelio.dragon.sound;

import android.app.Activity;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.belvevik.road.racing.MainActivity;

public class AudioController {
	
	
	private static final String SOUND_MUTE="soundMute";
	private static final String MUSIC_MUTE="musicMute";
	private static final String settingFile="soundFile";
	
	private static AudioController _INSTANCE;

	private Music curr_music;
	private Sound curr_sound;
	private AssetManager assetManager;

	
	private boolean isSoundMute ;
	private boolean isMusicMute ;
	
	private SharedPreferences mPreference;
	
	private AudioController()
	{
		// Gdx.app must be the MainActivity, since the cast is how Android preferences are reached;
		// both flags default to false when nothing is stored.
		mPreference = ((MainActivity)Gdx.app).getSharedPreferences(settingFile,Activity.MODE_PRIVATE);
		isSoundMute = mPreference.getBoolean(SOUND_MUTE, false);
		isMusicMute = mPreference.getBoolean(MUSIC_MUTE, false);
	}
	
	public static void destory()
	{
		if (_INSTANCE != null)
		{
			_INSTANCE.dealloc();
			_INSTANCE = null;
		}
	}
	
	public static AudioController getInstance()
	{
		if (_INSTANCE == null)
		{
			_INSTANCE = new AudioController();
		}
		
		return _INSTANCE;
	}
	
	public void dealloc()
	{
		try {
			if (curr_music != null)
			{
				curr_music.dispose();
				curr_music = null;
			}
		} catch (NullPointerException npe){}
	}
	
	public boolean isMuteMusic(){
		return isMusicMute;
	}
	
	public boolean isMuteSound(){
		return isSoundMute;	
	}
	
	public void muteMusic(boolean mute){
		if (mute)
		{
			if (curr_music != null && curr_music.isPlaying())
			{
				curr_music.stop();
			}
		}
		else
		{
			if (curr_music != null)
			{
				curr_music.play();
			}
		}
		isMusicMute = mute;
		// commit writes synchronously, so the choice is already stored when this returns.
		mPreference.edit().putBoolean(MUSIC_MUTE,mute).commit();
	}
	
	public void muteSound(boolean mute){
		isSoundMute = mute;
		mPreference.edit().putBoolean(SOUND_MUTE,mute).commit();
	}
	
	public void pauseMusic(){
		if (curr_music != null)
		{
			curr_music.pause();
		}
	}
	
	public void playMusic(String music, boolean isLoop){
		Gdx.app.log(getClass().getName(), "play music: "+music+" "+isLoop);

		if (curr_music != null)
		{
			Gdx.app.log(getClass().getName(), "curr_music  != null play");

			curr_music.dispose();
		}

		curr_music = Gdx.audio.newMusic(Gdx.files.internal(music));
		
		if (isLoop)
		{
			curr_music.setLooping(true);
		}
		// A muted track is still started and then paused, so it sits loaded but silent; with music
		// muted, playMusic followed by resumeMusic stays silent until muteMusic(false) calls play.
		curr_music.play();
		if (isMusicMute)
		{
			curr_music.pause();
		}
	}
	
	public long playSound(int soundID){
		// Stays -1 when sounds are muted, no AssetManager is set, or the file is not loaded yet;
		// soundID indexes SoundConstants.sound_files under the sound/ folder.
		long id = -1;
		if (!isSoundMute)
		{
			String soundStr = "sound/"+SoundConstants.sound_files[soundID];

			if (assetManager != null )
			{
				if( assetManager.isLoaded(soundStr, Sound.class)){

					curr_sound = assetManager.get(soundStr, Sound.class);

					id = curr_sound.play();
				}
			}
		}
		
		return id;
	}
	
	public void resumeMusic(){
		if (curr_music != null)
		{
			if (!isMusicMute)
			{
				curr_music.play();
			}
		}
	}
	
	public void setAssetManager(AssetManager assetManager) {
		
		_INSTANCE.assetManager = assetManager;
	}


	public void setSoundPitch(long soundID, float pitch)
	{
	}
	
	public void stopMusic(){
		Gdx.app.log(getClass().getName(), "stopMusic");
			
		if (curr_music != null)
		{
			Gdx.app.log(getClass().getName(), "curr_music != null stop");
			curr_music.dispose();
			curr_music = null;
		}
	}
	public void stopSound(int soundID){
		if (curr_sound != null)
		{
			// Only the most recently played Sound is reached, so an id from an earlier, different
			// effect is not stopped here.
			curr_sound.stop(soundID);
		}
	}
}
