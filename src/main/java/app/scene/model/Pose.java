package app.scene.model;

/**
 * Placement of a node: x, y in pixels (y down); rotation is the angle of the image's y axis and skew
 * that of its x axis, in radians (a pure rotation sets both); scale defaults to 1. As a key of a
 * track, x, y, rotation and skew are added to the node's offset, and duration is the ticks to the
 * next key.
 */
public class Pose {
	public float x, y, rotation, skew, scaleX = 1, scaleY = 1;
	/**
	 * Skeleton does not parse depth, and lerp leaves it untouched.
	 */
	public float depth;
	/**
	 * Zero when the pose element has no duration attribute.
	 */
	public int duration;
}
