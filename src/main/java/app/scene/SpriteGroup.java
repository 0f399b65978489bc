/*
 * Owns a flat node list, the root nodes among them, a region-frame list, an atlas and an animation
 * timer. update refreshes transforms from each root downward and then advances the timer. draw
 * renders every node in list order under the group's position and scale, and restores the batch
 * transform afterwards.
 */
package app.scene;

import app.scene.model.RegionFrame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

public class SpriteGroup {

	private float x, y;
	
	public ArrayList regionFrames;
	public String name;
	
	private TextureAtlas atlas;

	private ArrayList rootNodes = new ArrayList();
	protected ArrayList<Node> nodes = new ArrayList<Node>();
	protected boolean sorted = false;
	private Matrix4 savedTransform = new Matrix4();
	private Matrix4 transform = new Matrix4();
	float scale = 1f;
	Vector2 offset = new Vector2();
	
	private DepthComparator depthComparator = new DepthComparator(this);

	public AnimationTimer timer;
	
	public SpriteGroup(String name) {
		this.name = name;
		timer = new AnimationTimer(this);
	}

	public RegionFrame findRegionFrame(String name) {
		RegionFrame regionFrame;
		// Searching from the end means the last frame with a matching name wins; the result is
		// null when none matches.
		for (int i = regionFrames.size() - 1; i >= 0; i--) {
			regionFrame = (RegionFrame) regionFrames.get(i);
			if (regionFrame.name.equals(name)) {
				return regionFrame;
			}
		}
		return null;
	}

	public ArrayList<Node> getNodes() {
		return nodes;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public void addNode(Node node, boolean isRoot) {
		node.group = this;
		nodes.add(node);
		if (isRoot) rootNodes.add(node);
		// With sorting on, nodes stay in ascending depth, so higher depths draw later and appear
		// on top.
		if (sorted) Collections.sort(nodes, depthComparator);
	}

	public void draw(Batch batch) {
		savedTransform.set(batch.getTransformMatrix().val);
		// Y is scaled by -scale, which flips the y axis of node coordinates.
		transform.set(savedTransform.val)
				.translate(x + offset.x, y + offset.y, 0)
				.scale(scale, -scale, 0);
		batch.setTransformMatrix(transform);
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).draw(batch);
		}
		batch.setTransformMatrix(savedTransform);
	}

	public void setAtlas(TextureAtlas atlas) {
		this.atlas = atlas;
		// setFrame(-2) resets every node to frame 0, so its regions are looked up again in the new
		// atlas.
		for(int i = nodes.size() - 1 ; i >= 0; i--) {
			Node node = nodes.get(i);
			node.setFrame(-2);
		}
	}
	
	public TextureAtlas getAtlas() {
		return atlas;
	}

	public float getX() {
		return x;
	}

	public void update() {
		for (int i = 0; i < rootNodes.size(); i++) {
			((Node) (rootNodes.get(i))).updateTransform();
		}
		timer.update();
	}
}
