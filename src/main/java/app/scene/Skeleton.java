/*
 * Reads a pull-parser XML stream into region frames plus, per armature, a list of node data and an
 * Animation2 of clips, and later turns one armature's node data into a SpriteGroup. The
 * constructor looks only at start tags and keeps the latest armature, node, keyframe and item as
 * cursors, so each element attaches to the most recent element of its parent kind seen before it,
 * whatever the real nesting. Every built Node and SpriteGroup gets the parsed frames, offset and
 * region list by reference, not a copy.
 */
package app.scene;

import app.scene.model.Animation2;
import app.scene.model.Frame;
import app.scene.model.Keyframe;
import app.scene.model.KeyframeItem;
import app.scene.model.Offset;
import app.scene.model.Pose;
import app.scene.model.RegionFrame;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parsed skeleton data, shared by every armature built from it: the region frames and, per
 * armature, its nodes in draw order and its clips. The XML elements and attributes are named after
 * the model fields: skeleton > region*, armature > (node > frame+)*, keyframe > item > pose+.
 */
public class Skeleton {
	/**
	 * Collected across the whole document, not per armature, and handed by reference to every
	 * group buildArmature makes.
	 */
	public ArrayList regionFrames = new ArrayList();
	/**
	 * Keyed by the armature's name attribute; a second armature with the same name replaces the
	 * first in both maps.
	 */
	private HashMap<String, ArrayList<NodeData>> armatures = new HashMap<String, ArrayList<NodeData>>();
	private HashMap<String, Animation2> animations = new HashMap<String, Animation2>();

	/**
	 * A node as read from the file; its offset and frames objects are reused by every Node built
	 * from it.
	 */
	private static class NodeData {
		String name, parent;
		Offset offset = new Offset();
		ArrayList frames = new ArrayList();
	}

	/**
	 * Element order is a precondition: a node, frame, keyframe, item or pose that comes before any
	 * element of its parent kind finds a null cursor and throws NullPointerException.
	 */
	public Skeleton(XmlPullParser parser) throws XmlPullParserException, IOException {
		ArrayList<NodeData> nodes = null;
		NodeData node = null;
		Animation2 animation = null;
		Keyframe keyframe = null;
		KeyframeItem item = null;
		// Starts from the parser's current event; end tags, text and unknown tags are skipped.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) continue;
			String tag = parser.getName();
			String name = parser.getAttributeValue(null, "name");
			if (tag.equals("region")) {
				RegionFrame region = new RegionFrame();
				region.name = name;
				region.offsetX = number(parser, "offsetX", 0);
				region.offsetY = number(parser, "offsetY", 0);
				region.width = number(parser, "width", 0);
				region.height = number(parser, "height", 0);
				regionFrames.add(region);
			} else if (tag.equals("armature")) {
				nodes = new ArrayList<NodeData>();
				animation = new Animation2();
				armatures.put(name, nodes);
				animations.put(name, animation);
			} else if (tag.equals("node")) {
				node = new NodeData();
				node.name = name;
				node.parent = parser.getAttributeValue(null, "parent");
				node.offset.x = number(parser, "x", 0);
				node.offset.y = number(parser, "y", 0);
				node.offset.rotation = number(parser, "rotation", 0);
				// Skew falls back to rotation, so rotation="0.5" with no skew gives skew 0.5, a
				// pure rotation.
				node.offset.skew = number(parser, "skew", node.offset.rotation);
				nodes.add(node);
			} else if (tag.equals("frame")) {
				Frame frame = new Frame();
				frame.name = name;
				node.frames.add(frame);
			} else if (tag.equals("keyframe")) {
				keyframe = new Keyframe();
				keyframe.key = parser.getAttributeValue(null, "key");
				// The cast truncates, so frameCount="2.9" becomes 2; text that is not a number
				// makes Float.parseFloat throw NumberFormatException.
				keyframe.frameCount = (int) number(parser, "frameCount", 1);
				keyframe.defaultLength = (int) number(parser, "defaultLength", 1);
				keyframe.defaultLoopLength = (int) number(parser, "defaultLoopLength", 1);
				keyframe.defaultRepeat = (int) number(parser, "defaultRepeat", 0);
				// parseBoolean gives false for null, so loops is true only when the attribute
				// reads "true" in any case.
				keyframe.loops = Boolean.parseBoolean(parser.getAttributeValue(null, "loops"));
				animation.keyframes.add(keyframe);
			} else if (tag.equals("item")) {
				item = new KeyframeItem();
				item.name = name;
				keyframe.items.add(item);
			} else if (tag.equals("pose")) {
				Pose pose = new Pose();
				pose.x = number(parser, "x", 0);
				pose.y = number(parser, "y", 0);
				pose.rotation = number(parser, "rotation", 0);
				pose.skew = number(parser, "skew", pose.rotation);
				pose.scaleX = number(parser, "scaleX", 1);
				pose.scaleY = number(parser, "scaleY", 1);
				pose.duration = (int) number(parser, "duration", 0);
				item.poses.add(pose);
			}
		}
	}

	/**
	 * Returns the default only when the attribute is absent; an empty value is passed to
	 * parseFloat.
	 */
	private static float number(XmlPullParser parser, String attribute, float value) {
		String text = parser.getAttributeValue(null, attribute);
		return text == null ? value : Float.parseFloat(text);
	}

	/**
	 * Builds a new armature: nodes in file order (back to front), children linked to their parents
	 * by name, the armature's clips set on its timer, and the transforms computed once.
	 */
	public SpriteGroup buildArmature(String name) {
		ArrayList<NodeData> list = armatures.get(name);
		if (list == null) throw new IllegalArgumentException("no armature " + name);
		SpriteGroup group = new SpriteGroup(name);
		group.regionFrames = regionFrames;
		HashMap<String, Node> built = new HashMap<String, Node>();
		for (NodeData data : list) {
			Node node = new Node();
			node.name = data.name;
			node.frames = data.frames;
			node.offset = data.offset;
			group.addNode(node, data.parent == null);
			built.put(data.name, node);
		}
		// Linking happens in a second pass, so a child may come before its parent in the file; a
		// parent name that no node has gives null and throws.
		for (NodeData data : list) {
			if (data.parent != null) built.get(data.parent).addChild(built.get(data.name));
		}
		group.timer.setAnimation(animations.get(name));
		group.update();
		return group;
	}
}
