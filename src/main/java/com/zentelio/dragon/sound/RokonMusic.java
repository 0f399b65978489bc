/*
 * Plays one asset track at a time through a static, lazily created MediaPlayer that every call
 * shares. play resets the player, points it at the asset's byte range, prepares it synchronously
 * and starts it; any failing step logs and returns with nothing playing. onPause and onResume
 * bracket the host's lifecycle, and releasePlayer frees the player so the next play builds a new
 * one.
 */
package com.zentelio.dragon.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.belvevik.road.racing.MainActivity;

import java.io.IOException;

public class RokonMusic {

	protected static MediaPlayer mediaPlayer;
	protected static boolean mustResume = false;

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static void onPause() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				// Only music that was actually playing gets restarted by onResume.
				mustResume = true;
			}
		}
	}

	public static void onResume() {
		if (mediaPlayer != null && mustResume) {
			mediaPlayer.start();
			mustResume = false;
		}
	}

	public static void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public static void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public static void play(String path) {
		play(path, false);
	}

	public static void play(String path, boolean repeat) {
		prepareMediaPlayer();
		AssetFileDescriptor afd = null;
		try {
			// openFd works only for assets stored uncompressed.
			afd = ((MainActivity)Gdx.app).getAssets().openFd(path);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// reset returns the player to idle, which setDataSource needs after earlier playback.
			mediaPlayer.reset();
			mediaPlayer.setLooping(repeat);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		}
		try {
			mediaPlayer.prepare();
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}
		mediaPlayer.start();
	}

	private static void prepareMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
	}

	public static void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	public static void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}
}
