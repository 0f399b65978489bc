/*
 * Wraps one SoundPool stream id, keeping paused, looping, volume and rate locally and forwarding
 * each change to the pool held by RokonAudio.singleton, which must exist and still hold a pool.
 */
package com.zentelio.dragon.sound;

public class AudioStream {
	private boolean paused;
	private int id;
	private boolean continuous;
	private float volume;
	private float rate;

	public AudioStream(int id, boolean continuous, float volume) {

		this.id = id;
		this.continuous = continuous;
		this.volume = volume;
		// 1 is normal playback speed.
		this.rate = 1;
	}

	public int getId() {
		return id;
	}
	
	public float getRate() {
		return rate;
	}

	public float getVolume() {
		return volume;
	}
	
	public boolean isContinuous() {
		return continuous;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
		RokonAudio.singleton.getSoundPool().pause(id);
	}

	public void resume() {
		paused = false;
		RokonAudio.singleton.getSoundPool().resume(id);
	}

	public void setContinuous(boolean isContinuous) {
		if(isContinuous) {
			// -1 loops until stopped; 0 plays once.
			RokonAudio.singleton.getSoundPool().setLoop(id, -1);
		} else {
			RokonAudio.singleton.getSoundPool().setLoop(id, 0);
		}
		continuous = isContinuous;
	}
	
	public void setRate(float rate) {
		this.rate = rate;
		RokonAudio.singleton.getSoundPool().setRate(id, rate);
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
		// The same level goes to the left and right channels.
		RokonAudio.singleton.getSoundPool().setVolume(id, volume, volume);
	}

	public void stop() {
		RokonAudio.singleton.getSoundPool().stop(id);
	}
}
