package app.scene.model;

/** One image of a node, named after an atlas region and a RegionFrame. */
public class Frame {
	/**
	 * Taken from the frame element's name attribute; null when that attribute is absent.
	 */
	public String name;
}
