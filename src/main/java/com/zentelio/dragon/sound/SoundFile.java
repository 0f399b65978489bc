package com.zentelio.dragon.sound;

public class SoundFile {
	private int id;
	private int result;
	private AudioStream audioStream;

	public SoundFile(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public AudioStream play() {
		if(RokonAudio.mute) {
			return null;
		} else {
			// Arguments are left and right volume 1, priority 1, no loop, rate 1. A result of 0
			// means playback failed.
			result = RokonAudio.singleton.getSoundPool().play(id, 1, 1, 1, 0, 1);
			if(result != 0) {
				audioStream= new AudioStream(result, false, 1);
				return audioStream;
			}
		}
		return null;
	}

	public AudioStream playContinuous() {
		if(RokonAudio.mute) {
			return null;
		} else {
			// Priority 0 and loop -1 repeat forever.
			result = RokonAudio.singleton.getSoundPool().play(id, 1, 1, 0, -1, 1);
			if(result != 0) {
				audioStream = new AudioStream(result, true, 1);
				return audioStream;
			}
		}
		return null;
	}

	/**
	 * audioStream is null until a play succeeds, and then there is nothing to set.
	 */
	public void setPitch(float pitch) {
		if(audioStream != null)
			audioStream.setRate(pitch);
	}

	public void stop() {
		// SoundPool.stop takes the stream id of the last play, not the sound id.
		RokonAudio.singleton.getSoundPool().stop(result);
		if(audioStream != null) {
			audioStream.pause();
			audioStream.stop();
		}
	}

	public void unload() {
		RokonAudio.singleton.getSoundPool().unload(id);
	}
}
