/*
 * Holds one sprite layer in a hierarchy. updateTransform sums an offset, a base pose and the pose
 * source's animated pose into a local affine transform, combines it with the parent's scale-free
 * world transform, and recurses into the children. draw then emits the current frame's region as
 * one textured quad through that transform. setFrame picks the frame and looks up its region data
 * in the owning group's region list and atlas, and addChild detaches a node before adding it, so
 * it is in only one children list.
 */
package app.scene;

import app.scene.model.Frame;
import app.scene.model.Offset;
import app.scene.model.Pose;
import app.scene.model.RegionFrame;
import app.scene.math.AffineMatrix;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Node {
	public ArrayList frames;
	public String name; //Sprite name
	public SpriteGroup group;

	private Node parent = null;
	protected AffineMatrix transform, worldTransform;
	private ArrayList children;

	public Offset offset;/** layer offset from parent layer */
	protected Pose pose, basePose;

	protected PoseSource source;
	
	private boolean visible = true;

	/**
	 * The same four vectors are filled and returned by every getCorners call.
	 */
	Vector2 corners[];
	
	/** image frame index, a negative index hides the node */
	private int frameIndex = 0;
	private RegionFrame frame = null;
	private TextureRegion region = null;;

	public Node() {
		transform = new AffineMatrix();
		worldTransform = new AffineMatrix();
		children = new ArrayList();
		source = new PoseSource(this);
		offset = new Offset();
		pose = new Pose();
		basePose = new Pose();
		// Base scale starts at zero because updateTransform adds it to the source scale, so a
		// source scale of 1 gives a final scale of 1.
		basePose.scaleX = basePose.scaleY = 0;
		corners = new Vector2[4];
		for(int i=0; i< 4; i++) corners[i] = new Vector2();
	}

	public void setFrame(int frameIndex) {
		// -2 maps to frame 0 before the sign test, so it shows the node; other negatives hide it
		// and look no frame up.
		if(frameIndex == -2) frameIndex = 0;// -2 falls back to the first frame
		this.frameIndex = frameIndex;
		if(frameIndex < 0) {
			visible = false;
			return;
		} else {
			visible = true;
		}
		// ArrayList.get throws when frameIndex is past the end of frames.
		Frame frame = (Frame) frames.get(frameIndex);
		// Without a group, both lookups are skipped and draw renders nothing.
		if (group != null) {
			this.frame = group.findRegionFrame(frame.name);
			this.region = group.getAtlas().findRegion(frame.name);
		} else {
			this.frame = null;
			this.region = null;
		}
	}
	
	public void addChild(Node child) {
		child.detach();
		children.add(child);
		child.setParent(this);
	}

	// x, y, packed color, u, v for each of the four corners; reused by every draw.
	private static final float[] quad = new float[20];

	public void draw(Batch batch) {
		if (!visible) return;
		if(region != null&& frame != null) {
			float x0 = -frame.offsetX;//move to top left of image to draw
			float y0 = -frame.offsetY;
			float width = frame.width;
			float height = frame.height;
			// Each corner is a corner of the frame rectangle mapped by transform; with an identity
			// transform, offset (8,4) and size 16x8, corners 1 to 4 are (-8,-4), (8,-4), (8,4) and
			// (-8,4).
			float x1 = transform.xx * x0 + transform.xy * y0 + transform.tx;
			float y1 = transform.yx * x0 + transform.yy * y0 + transform.ty;
			float x2 = transform.xx * (x0 + width) + transform.xy * y0 + transform.tx;
			float y2 = transform.yx * (x0 + width) + transform.yy * y0 + transform.ty;
			float x3 = transform.xx * (x0 + width) + transform.xy * (y0 + height) + transform.tx;
			float y3 = transform.yx * (x0 + width) + transform.yy * (y0 + height) + transform.ty;
			float x4 = transform.xx * x0 + transform.xy * (y0 + height) + transform.tx;
			float y4 = transform.yx * x0 + transform.yy * (y0 + height) + transform.ty;
			float c = batch.getPackedColor(), u = region.getU(), v = region.getV(), u2 = region.getU2(), v2 = region.getV2();
			// Vertices go top-left, bottom-left, bottom-right, top-right in local terms, with v on
			// the top edge and v2 on the bottom.
			quad[0] = x1; quad[1] = y1; quad[2] = c; quad[3] = u; quad[4] = v;
			quad[5] = x4; quad[6] = y4; quad[7] = c; quad[8] = u; quad[9] = v2;
			quad[10] = x3; quad[11] = y3; quad[12] = c; quad[13] = u2; quad[14] = v2;
			quad[15] = x2; quad[16] = y2; quad[17] = c; quad[18] = u2; quad[19] = v;
			batch.draw(region.getTexture(), quad, 0, 20);
		}
	}
	
	/**
	 * Needs setFrame to have found a region frame first, since frame fields are read directly; the
	 * corners come back in the same order 1 to 4 as in draw.
	 */
	public Vector2[] getCorners() {
		float x0 = -frame.offsetX;//move to top left of image to draw
		float y0 = -frame.offsetY;
		float width = frame.width;
		float height = frame.height;
		float x1 = transform.xx * x0 + transform.xy * y0 + transform.tx;
		float y1 = transform.yx * x0 + transform.yy * y0 + transform.ty;
		float x2 = transform.xx * (x0 + width) + transform.xy * y0 + transform.tx;
		float y2 = transform.yx * (x0 + width) + transform.yy * y0 + transform.ty;
		float x3 = transform.xx * (x0 + width) + transform.xy * (y0 + height) + transform.tx;
		float y3 = transform.yx * (x0 + width) + transform.yy * (y0 + height) + transform.ty;
		float x4 = transform.xx * x0 + transform.xy * (y0 + height) + transform.tx;
		float y4 = transform.yx * x0 + transform.yy * (y0 + height) + transform.ty;
		corners[0].set(x1, y1);
		corners[1].set(x2, y2);
		corners[2].set(x3, y3);
		corners[3].set(x4, y4);
		return corners;
	}

	public void detach() {
		if (parent != null) parent.removeChild(this);
	}

	public void removeChild(Node child) {
		children.remove(child);
		child.setParent(null);
	}
	
	public void updateTransform() {
		source.update();
		// Position, rotation and skew add all three parts, while scale leaves out the offset.
		pose.x = offset.x + basePose.x + source.pose.x;
		pose.y = offset.y + basePose.y + source.pose.y;
		pose.rotation = offset.rotation + basePose.rotation + source.pose.rotation;
		pose.skew = offset.skew + basePose.skew + source.pose.skew;
		pose.scaleX = basePose.scaleX + source.pose.scaleX;
		pose.scaleY = basePose.scaleY + source.pose.scaleY;

		float cx = (float)Math.cos(pose.rotation);
		float sx = (float)Math.sin(pose.rotation);
		float cy = (float)Math.cos(pose.skew);
		float sy = (float)Math.sin(pose.skew);
		//compute transform to self origin
		transform.xx = pose.scaleX * cy;
		// Skew turns the x axis and rotation turns the y axis; with both at zero and scales of 1,
		// the matrix is the identity plus a translation of (pose.x, pose.y).
		transform.yx = pose.scaleX * sy;
		transform.xy = -pose.scaleY * sx;
		transform.yy = pose.scaleY * cx;
		transform.tx = pose.x;
		transform.ty = pose.y;
		if(parent != null) transform.multiply(parent.worldTransform);

		if(children.size() > 0) {
			//compute transform from parent origin
			worldTransform.xx = cy;
			// These are the same axes without scale, so children inherit this node's position and
			// rotation but not its scale; the matrix is built only when children exist.
			worldTransform.yx = sy;
			worldTransform.xy = -sx;
			worldTransform.yy = cx;
			worldTransform.tx = pose.x;
			worldTransform.ty = pose.y;
			if(parent != null) worldTransform.multiply(parent.worldTransform);
		}
		// Children update after this node's world transform is set, so they combine with this
		// tick's value and not the previous one.
		for (int i = 0; i < children.size(); i++) {
			Node child = (Node) children.get(i);
			child.updateTransform();
		}

	}

	/**
	 * Sets only the reference; addChild and removeChild change the children lists.
	 */
	public void setParent(Node node) {
		parent = node;
	}

}
