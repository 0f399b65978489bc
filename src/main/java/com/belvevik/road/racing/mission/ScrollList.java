/*
 * Scrolls a vertical stack of actors inside a fixed-size viewport. Child-management calls are
 * redirected to an inner group, and scrolling moves that group's y. The scroll offset ("list Y")
 * is 0 when the inner group's top meets the viewport's top, and it grows as content slides up, up
 * to list height minus viewport height. Dragger moves the offset while a finger is down and turns
 * recent motion into a release velocity. Animator then eases the offset further on each act, and
 * draw culls and clips children to the viewport.
 */
package com.belvevik.road.racing.mission;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.SnapshotArray;

public class ScrollList extends Group {
	/**
	 * Receives every child added through this class's addActor overrides; it is the only direct
	 * child.
	 */
	private final Group list = new Group();
	/**
	 * Visible window in the inner group's coordinates, refreshed on each draw so children outside
	 * it are culled.
	 */
	private final Rectangle cullingArea = new Rectangle();
	/**
	 * Allocated on the first clipped draw and reused after that.
	 */
	private Rectangle scissor;
	private boolean clip = true;
	private final Dragger dragger = new Dragger();
	final Animator animator = new Animator();

	/**
	 * Eases the offset toward start plus distance over 0.4 seconds with sine-out, clamping every
	 * step; a distance of 0 means idle.
	 */
	class Animator {
		private static final float duration = 0.4f;
		private float start;
		private float distance;
		private float time;
		private boolean stopped;

		public void begin (float velocity) {
			stopped = false;
			start = getListY();
			// A fling travels one fifth of the release velocity, so 800 units per second gives 160
			// units.
			distance = velocity / 5;
			time = 0;
		}

		public void reset () {
			// Zeroing distance makes update return early, which cancels a fling without moving the
			// offset.
			distance = 0;
		}

		public void resume () {
			stopped = false;
		}

		public void stop () {
			stopped = true;
		}

		public void update (float delta) {
			if (stopped) return;
			if (distance == 0) return;
			time += delta;
			// Once the duration has passed, it snaps to the clamped end point and clears distance
			// so later frames do nothing.
			if (time >= duration) {
				float endPoint = start + distance;
				 endPoint = getLimitedListY(endPoint);
				setListY(endPoint);
				distance = 0;
			} else {
				float t = Interpolation.sineOut.apply(time / duration);
				float y = start + distance * t;
				y = getLimitedListY(y);
				setListY(y);
			}
		}
	}

	class Dragger extends DragListener {
		private int pointer, button;
		private float startStageY;
		private float startListY;

		// Estimate how fast the user is scrolling, for continued movement after lifting finger.
		private final float[] deltaY = new float[8];
		private final long[] deltaTime = new long[deltaY.length];
		private int index;
		private long lastTime;
		private float lastStageY;

		public void drag (InputEvent event, float x, float y, int pointer) {
			float stageY = event.getStageY();
			// The offset follows the finger: moving up 50 stage units from the start adds 50, then
			// the result is clamped.
			float listY = startListY + (stageY - startStageY);
			listY = getLimitedListY(listY);
			setListY(listY);

			// Writes into a ring of 8 slots, so after more than 8 moves only the latest 8 samples
			// shape the release velocity.
			deltaY[index] = stageY - lastStageY;
			lastStageY = stageY;

			long now = System.currentTimeMillis();
			deltaTime[index] = now - lastTime;
			lastTime = now;

			index = (index + 1) % deltaY.length;
		}

		public void dragStart (InputEvent event, float x, float y, int pointer) {
			startStageY = event.getStageY();
			startListY = getListY();

			// Clears samples from any earlier drag so they can't skew this drag's velocity.
			for (int i = 0; i < deltaY.length; i++) {
				deltaY[i] = 0;
				deltaTime[i] = 0;
			}
			index = 0;
			lastStageY = event.getStageY();
			lastTime = System.currentTimeMillis();
		}

		public void dragStop (InputEvent event, float x, float y, int pointer) {

			float totalDistance = 0;
			long totalTime = 0;
			for (int i = 0, n = deltaY.length; i < n; i++) {
				totalDistance += deltaY[i];
				totalTime += deltaTime[i];
			}
			float velocity = 0;
			// Gives units per second: 160 units over 200 ms of samples is 160 / 0.2 = 800. With no
			// elapsed time the velocity stays 0.
			if (totalTime != 0) velocity = totalDistance / ((float)totalTime / 1000);
			animator.begin(velocity);
		}

		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			if (!super.touchDown(event, x, y, pointer, button)) return false;

			// Freezes a running fling so the finger takes over; touchUp resumes it.
			animator.stop();
			this.pointer = pointer;
			this.button = button;
			return true;
		}

		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			// If a drag was in progress, the superclass ends it through dragStop, which begins a
			// new fling before resume runs. After a plain tap, resume continues the fling that
			// touchDown froze.
			super.touchUp(event, x, y, pointer, button);

			// Ignores releases from other pointers or buttons.
			if (this.pointer != pointer || this.button != button) return;

			animator.resume();
			this.pointer = -1;
			this.button = -1;
		}
	}

	public ScrollList () {
		list.setCullingArea(cullingArea);
		super.addActor(list);
		this.addListener(dragger);
	}

	private Rectangle calculateScissors (Matrix4 batchTransform) {
		Rectangle tableBounds = Rectangle.tmp;
		tableBounds.set(0, 0, getWidth(), getHeight());
		if (scissor == null) scissor = new Rectangle();
		// Needs the actor to be on a stage for its camera, and writes the screen-space clip
		// rectangle into scissor.
		ScissorStack.calculateScissors(getStage().getCamera(), batchTransform, tableBounds, scissor);
		return scissor;
	}

	/**
	 * Clamps to 0..max: with a max of 600, -20 becomes 0 and 700 becomes 600.
	 */
	final float getLimitedListY (float y) {
		float maxY = getMaxListY();
		if (y < 0) {
			y = 0;
		} else if (y > maxY) {
			y = maxY;
		}
		return y;
	}

	final float getListY () {
		// With a viewport height of 400, a list height of 1000 and the inner group at y -600, the
		// offset is 0 and the top of the content shows.
		return list.getY() + list.getHeight() - getHeight();
	}

	private float getMaxListY () {
		float listHeight = getListHeight();
		float tableHeight = getHeight();
		// Content shorter than the viewport gives 0, so it can't scroll.
		return Math.max(0, listHeight - tableHeight);
	}

	final void setListY (float y) {
		// Inverse of getListY: offset 600 with heights 400 and 1000 puts the inner group at y 0,
		// with its bottom in view.
		list.setY(getHeight() + y - list.getHeight());
	}

	public void act (float delta) {
		super.act(delta);
		animator.update(delta);
	}

	public void addActor (Actor actor) {
		list.addActor(actor);
	}

	public void addActorAfter (Actor actorAfter, Actor actor) {
		list.addActorAfter(actorAfter, actor);
	}

	public void addActorAt (int index, Actor actor) {
		list.addActorAt(index, actor);
	}

	public void addActorBefore (Actor actorBefore, Actor actor) {
		list.addActorBefore(actorBefore, actor);
	}

	public void clear () {
		list.clear();
	}

	public void draw (Batch batch, float parentAlpha) {
		applyTransform(batch, computeTransform());
		// With the inner group at y -600, the window covers y 600 to 1000 in its coordinates,
		// which is the top of the content.
		cullingArea.set(0, -list.getY(), getWidth(), getHeight());
		if (clip) {
			// When the area is empty nothing is drawn. The flush comes before the pop so queued
			// sprites are still clipped.
			if (ScissorStack.pushScissors(calculateScissors(batch.getTransformMatrix()))) {
				setTransform(true);
				drawChildren(batch, parentAlpha);
				batch.flush();
				ScissorStack.popScissors();
			}
		} else {
			setTransform(true);
			drawChildren(batch, parentAlpha);
		}
		resetTransform(batch);
	}

	public Actor findActor (String name) {
		return list.findActor(name);
	}

	public SnapshotArray<Actor> getChildren () {
		return list.getChildren();
	}

	public float getListHeight () {
		return list.getHeight();
	}

	/** @see DragListener#getTapSquareSize() */
	public float getTapSquareSize () {
		return dragger.getTapSquareSize();
	}

	public Actor hit (float x, float y, boolean touchable) {
		// Points outside the viewport hit nothing, so children scrolled out of view can't be
		// touched.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y, touchable);
	}

	public boolean isClip () {
		return clip;
	}

	public boolean isDragging () {
		return dragger.isDragging();
	}

	public boolean removeActor (Actor actor) {
		return list.removeActor(actor);
	}

	public void setClip (boolean clip) {
		this.clip = clip;
	}

	public void setHeight (float height) {
		// The offset is captured first because the inner y depends on both heights, so re-applying
		// it keeps the same content at the top. The offset is not re-clamped.
		float listY = getListY();
		super.setHeight(height);
		setListY(listY);
	}

	public void setListHeight (float height) {
		float listY = getListY();
		list.setHeight(height);
		setListY(listY);
	}

	public void setProgress (float progress) {
		float maxY = getMaxListY();
		// Progress 0 shows the top and 1 the bottom: 0.5 with a max of 600 gives 300. The reset
		// stops a running fling from overriding the jump.
		setListY(maxY  * progress);
		animator.reset();
	}

	/** @see DragListener#getTapSquareSize() */
	public void setTapSquareSize (float halfTapSquareSize) {
		dragger.setTapSquareSize(halfTapSquareSize);
	}

	public boolean swapActor (int first, int second) {
		return list.swapActor(first, second);
	}

	public boolean swapActor (Actor first, Actor second) {
		return list.swapActor(first, second);
	}
}
