package app.scene.model;

/** Pivot (pixels from the image's top-left corner to the node origin) and drawn size of a region. */
public class RegionFrame {
	public String name;
	/**
	 * Each value defaults to 0 when the region element omits it.
	 */
	public float offsetX, offsetY, width, height;
}
