package com.zentelio.dragon.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.belvevik.road.racing.MainActivity;

/**
 * Holds one SoundPool and up to MAX_SOUNDS loaded files. The constructor makes itself the
 * singleton used by SoundFile and AudioStream.
 */
public class RokonAudio {
	public static RokonAudio singleton;
	public static float maxVolume;
	public static final int MAX_SOUNDS = 50;
	public static final int MAX_STREAMS = 5;
	private int freeSlot;
	public static boolean mute = false;
	private SoundPool soundPool;
	private int scanIndex;
	private SoundFile[]soundArr = new SoundFile[MAX_SOUNDS];
	
	public RokonAudio() {
		singleton = this;
		// At most 5 sounds play at once, on the music stream. 0 is the sample-rate-converter
		// quality argument.
		this.soundPool = new SoundPool(MAX_STREAMS,AudioManager.STREAM_MUSIC,0);
	}
	
	public SoundFile createSoundFile(String path) {
		SoundFile soundFile = null;
		try {
			// openFd fails for compressed assets, and the exception handler then returns null. The
			// pool keeps its own copy of the descriptor, so ours is closed after the load.
			AssetFileDescriptor fd = ((MainActivity)Gdx.app).getAssets().openFd(path);
			soundFile = new SoundFile(soundPool.load(fd,0));
			fd.close();
			freeSlot = -1;
			for(scanIndex=0;scanIndex<MAX_SOUNDS;scanIndex++) {
				if (soundArr[scanIndex] == null) {
					freeSlot = scanIndex;
				}
			}
			// When every slot is taken, the sample is unloaded again and null is returned.
			if(freeSlot != -1) {
				soundArr[freeSlot] = soundFile;
			} else {
				soundPool.unload(soundFile.getId());
				soundFile = null;
			}
			return soundFile;
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public void destroy() {
		try {
			for(scanIndex=0;scanIndex<MAX_SOUNDS;scanIndex++) {
				if (soundArr[scanIndex] != null) {
					soundArr[scanIndex].unload();
				}
			}
			soundPool.release();
		} catch(Exception ex) {
			//ignore
		}
		// The pool is cleared even if releasing threw, so getSoundPool returns null afterwards.
		soundPool = null;
	}
	
	public SoundPool getSoundPool() {
		return soundPool;
	}
	
	public SoundFile[] getSounds() {
		return soundArr;
	}
	
	public boolean isMuted() {
		return mute;
	}
	
	public void mute() {
		mute = true;
	}
	
	public void removeAllSoundFiles() {
		for(scanIndex=0;scanIndex<MAX_SOUNDS;scanIndex++) {
			soundArr[scanIndex] = null;
		}
		// A released SoundPool cannot load or play again, so a new one takes its place.
		soundPool.release();
		soundPool = new SoundPool(MAX_STREAMS,AudioManager.STREAM_MUSIC,0);
	}
	
	public void removeSoundFile(SoundFile soundFile) {
		soundPool.unload(soundFile.getId());
		for(scanIndex=0;scanIndex<MAX_SOUNDS;scanIndex++) {
			if(soundArr[scanIndex] != null && soundArr[scanIndex].equals(soundFile)) {
				soundArr[scanIndex] = null;
			}
		}
	}
	
	public void unmute() {
		mute = false;
	}
}
