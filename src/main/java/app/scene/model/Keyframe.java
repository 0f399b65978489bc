package app.scene.model;

import java.util.ArrayList;

/**
 * A named clip: blend-in ticks (defaultLength), ticks per pass (defaultLoopLength), easing
 * (defaultRepeat), whether it may loop, its length in source frames and one item per animated node.
 */
public class Keyframe {
	/**
	 * Null when the key attribute is absent.
	 */
	public String key;
	/**
	 * When attributes are missing, the parser gives 1, 1, 0 and 1 in this order.
	 */
	public int defaultLength, defaultLoopLength, defaultRepeat, frameCount;
	public boolean loops;
	public ArrayList items = new ArrayList();
}
