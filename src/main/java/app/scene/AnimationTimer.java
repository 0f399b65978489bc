/*
 * Drives a sprite group's keyframe animation. start finds the keyframe whose key equals the given
 * name, fills unset arguments from that keyframe's defaults, and starts the base timer. It then
 * starts each node's pose source with the keyframe item whose name matches the node. setSpeed
 * passes the rate on to every node source, and onStep, run by the base update each tick, moves
 * through the state codes whenever a cycle completes.
 */
package app.scene;

import app.scene.model.Animation2;
import app.scene.model.Keyframe;
import app.scene.model.KeyframeItem;

import java.util.ArrayList;

public class AnimationTimer extends Timer {
	private SpriteGroup group;
	private Animation2 animation;
	private Keyframe keyframe;

	public AnimationTimer(SpriteGroup group) {
		this.group = group;
	}

	@Override
	public void setSpeed(float speed) {
		this.speed = speed;
		ArrayList nodes = group.getNodes();
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			node.source.speed = speed;
		}
	}

	public void setAnimation(Animation2 anim) {
		animation = anim;
	}
	
	/** Do not start Timer with length <= 0! */
	@Override
	public void start(Object name, int length, int cycleLength, boolean loop, int repeat) {
		if(animation == null) return;
		keyframe = null;
		for(int i=0; i<animation.keyframes.size(); i++) {
			Keyframe keyframe = (Keyframe) animation.keyframes.get(i);
			if(keyframe.key.equals(name)) {
				this.keyframe = keyframe;
				break;
			}
		}
		// If no key matched, start returns without restarting, but the earlier keyframe reference
		// has already been cleared.
		if(keyframe == null) return;
		// A negative length or cycle length, or a repeat of -2, takes the keyframe default; loop
		// stays true only if the keyframe loops too.
		if(length < 0) length = keyframe.defaultLength;
		if(cycleLength < 0) cycleLength = keyframe.defaultLoopLength;
		if(repeat == -2) repeat = keyframe.defaultRepeat;
		loop &= keyframe.loops;
		super.start(null, length, cycleLength, loop, repeat);
		frameCount = keyframe.frameCount;
		// A single frame stops after one full length; otherwise the timer either loops or plays
		// once, and play-once counts one frame fewer.
		if (frameCount == 1) {
			state = PLAY_ONCE_KEEP_LENGTH;
		} else {
			if(loop) {
				state = LOOP_FOREVER;
			} else {
				state = PLAY_ONCE;
				frameCount--;
			}
			this.cycleLength = cycleLength;
		}
		for(int i=0; i<group.getNodes().size(); i++) {
			Node node = group.getNodes().get(i);
			KeyframeItem item = null;
			for(int j=0; j<keyframe.items.size(); j++) {
				KeyframeItem candidate = (KeyframeItem) keyframe.items.get(j);
				if(candidate.name.equals(node.name)) {
					item = candidate;
					break;
				}
			}
			// item stays null for a node that no keyframe item names.
			node.source.start(item, length, cycleLength, loop, repeat);
		}
	}

	@Override
	public void onStep() {
		if (progress < 1)
			return;
		switch (state) {
		case PLAY_ONCE_KEEP_LENGTH:
		case PLAY_ONCE_REDUCE_LENGTH:
			progress = 1;
			stopped = true;
			break;
		// With length 30, cycleLength 10 and speed 1, progress reaches 1 at elapsed 30 and
		// rescales to 0, so length becomes 10 and the next full cycle stops.
		case PLAY_ONCE:
			state = PLAY_ONCE_REDUCE_LENGTH;
			progress -= 1;
			progress *= length;
			progress /= cycleLength;
			if (progress > 1) ;
			else length = cycleLength;
			break;
		case LOOP_FOREVER:
			state = 0;
			length = cycleLength > 0 ? cycleLength : 1;
			progress %= 1f;
			break;
		default:
			// A non-negative state counts completed loop cycles, and the int plus-assign truncates
			// the float.
			state += progress;
			progress %= 1f;
			currentIndex = 0;
		}
	}
	
	
	
	
}
