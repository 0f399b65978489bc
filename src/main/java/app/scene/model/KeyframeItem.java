package app.scene.model;

import java.util.ArrayList;

/** One node's track in a clip: its key poses in order. */
public class KeyframeItem {
	/**
	 * Taken from the item element's name attribute.
	 */
	public String name;
	/**
	 * Pose objects, in file order.
	 */
	public ArrayList poses = new ArrayList();
}
