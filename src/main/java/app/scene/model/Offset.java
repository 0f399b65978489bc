package app.scene.model;

/** A node's rest placement in its parent's space: pixels and radians, as in Pose. */
public class Offset {
	/**
	 * When parsed, skew defaults to rotation.
	 */
	public float x, y, rotation, skew;
}
