package app.scene.model;

import java.util.ArrayList;

/** The clips of one armature. */
public class Animation2 {
	/**
	 * Keyframe objects, in file order.
	 */
	public ArrayList keyframes = new ArrayList();
}
