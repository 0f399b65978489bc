package app.scene;

import app.scene.model.KeyframeItem;
import app.scene.model.Pose;

/**
 * Drives one node's pose through a clip: it blends from the current pose into the track's first key
 * over length ticks, then runs the track over cycleLength ticks, looping or holding the last key.
 */
public class PoseSource extends Timer {
	public final Pose pose = new Pose();
	private final Pose from = new Pose();
	private KeyframeItem item;

	public PoseSource(Node node) {
	}

	/** A null item means the clip has no track for this node: it stops and holds its pose. */
	@Override
	public void start(Object item, int length, int cycleLength, boolean loop, int repeat) {
		if (item == null) {
			stopped = true;
			return;
		}
		super.start(item, length, cycleLength, loop, repeat);
		this.item = (KeyframeItem) item;
		// With p = 0 this copies the current pose into from, so the blend starts wherever the node
		// is now.
		lerp(pose, pose, 0, from); // copies the current pose
		// A single key gives nothing to cycle through: the source only blends to it and stops.
		if (this.item.poses.size() == 1) {
			state = PLAY_ONCE_KEEP_LENGTH;
		} else {
			state = loop ? LOOP_FOREVER : PLAY_ONCE;
			this.cycleLength = cycleLength;
		}
	}

	@Override
	protected void onStep() {
		Pose first = (Pose) item.poses.get(0);
		if (state < PLAY_ONCE_REDUCE_LENGTH) {
			if (progress < 1) {
				lerp(from, first, progress, pose);
				return;
			}
			// The blend is over; the ticks past it count in the track.
			if (state == PLAY_ONCE_KEEP_LENGTH) {
				lerp(first, first, 0, pose);
				stopped = true;
				return;
			}
			state = state == LOOP_FOREVER ? 0 : PLAY_ONCE_REDUCE_LENGTH;
			// A zero cycle length is raised to 1 so the division below stays finite.
			length = cycleLength > 0 ? cycleLength : 1;
			progress = elapsed / length;
		}
		int n = item.poses.size();
		int count = n;
		if (state == PLAY_ONCE_REDUCE_LENGTH) {
			// Playing once ends on the last key, so its duration is not part of the track.
			count--;
			// Playing once, total leaves out the last key's duration. At progress 1, t equals
			// total, the walk ends on key n-2 with t equal to its duration, and p = 1 lands
			// exactly on the last key.
			if (progress >= 1) {
				progress = 1;
				stopped = true;
			}
		} else if (progress >= 1) {
			state += progress;
			progress %= 1f;
		}
		float total = 0;
		for (int k = 0; k < count; k++) total += ((Pose) item.poses.get(k)).duration;
		float t = progress * total;
		int k = 0;
		Pose key = first;
		// The walk stops at the last counted key, so any t left over stays on that key.
		while (k < count - 1 && t >= key.duration) {
			t -= key.duration;
			key = (Pose) item.poses.get(++k);
		}
		// The modulo lets a looping track blend from its last key back to the first. Example: keys
		// x = 0 and 10, duration 2 each, progress 0.75: t = 3, k = 1, t = 1, and x = 10 + (0 - 10)
		// * 0.5 = 5.
		lerp(key, (Pose) item.poses.get((k + 1) % n), t / key.duration, pose);
	}

	private static void lerp(Pose a, Pose b, float p, Pose out) {
		out.x = a.x + (b.x - a.x) * p;
		out.y = a.y + (b.y - a.y) * p;
		out.rotation = a.rotation + (b.rotation - a.rotation) * p;
		out.skew = a.skew + (b.skew - a.skew) * p;
		out.scaleX = a.scaleX + (b.scaleX - a.scaleX) * p;
		out.scaleY = a.scaleY + (b.scaleY - a.scaleY) * p;
	}
}
