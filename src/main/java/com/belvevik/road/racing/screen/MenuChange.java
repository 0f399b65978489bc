/*
 * A scene2d group of six arrows, each trailing a wide black tail to its left, that sweep right
 * across the screen as a menu transition. startGoForward first restacks the arrows at random
 * offsets left of the view, then both start methods slide every arrow and tail 1600 units right
 * over moveTime seconds, which getActionTime returns so callers can time the switch.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class MenuChange extends Group {
	private final int ARROW_COUNT = 6;
	TextureAtlas atlas;
	/**
	 * Half of how much taller an arrow is than its tail; used to centre each tail vertically on
	 * its arrow.
	 */
	float FIX_HALF_HEIGHT_DIFF = 0;
	static float fix_offset = -2;

	Image[] arrows;
	Image[] blackTail;
	private float moveTime = 0.7f;

	public MenuChange(MenuScreen menu) {
		atlas = menu.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
		arrows = new Image[ARROW_COUNT];
		blackTail = new Image[ARROW_COUNT];
		for (int i = 0; i < arrows.length; i++) {
			arrows[i] = new Image(atlas.findRegion("over1"));
			arrows[i].setOrigin(arrows[i].getWidth() / 2, arrows[i].getHeight() / 2);

			NinePatch ninePatch = new NinePatch(atlas.findRegion("over2"), 0, 0, 0, 0);
			// With zero borders the tail is just the stretched middle, 1600 units wide, the same
			// as the sweep distance.
			ninePatch.setMiddleWidth(1600);
			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatch);
			blackTail[i] = new Image(ninePatchDrawable);

			// The tail is added first so its arrow draws over it.
			addActor(blackTail[i]);
			addActor(arrows[i]);
		}
		FIX_HALF_HEIGHT_DIFF = (arrows[0].getHeight() - blackTail[0].getHeight()) / 2;
	}

	// stacks the arrows vertically at random offsets left of the screen
	private void setRandomPosition() {
		// Subtracting the arrow width plus a random 0 to 800 places the whole arrow left of x 0,
		// and the -FIX_HALF_HEIGHT_DIFF offset centres it on a tail at y 0.
		arrows[0].setPosition(-arrows[0].getWidth() + MathUtils.random(-800, 0), -FIX_HALF_HEIGHT_DIFF);
		blackTail[0].setPosition(arrows[0].getX() - blackTail[0].getWidth(), 0);
		for (int i = 1; i < arrows.length; i++) {
			// Each row sits one tail height minus 2 above the last: with arrow height 60 and tail
			// height 40, the difference is 10, and the step is 60 - 20 - 2 = 38.
			arrows[i].setPosition(-arrows[i].getWidth() + MathUtils.random(-800, 0), arrows[i - 1].getY() + arrows[0].getHeight() - 2 * FIX_HALF_HEIGHT_DIFF + fix_offset);
			blackTail[i].setPosition(arrows[i].getX() - blackTail[i].getWidth(), arrows[i].getY() + FIX_HALF_HEIGHT_DIFF);
		}
		// Drops unfinished moves from an earlier sweep so they do not add to the new ones.
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].clearActions();
			blackTail[i].clearActions();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public float getActionTime() {
		return moveTime;
	}

	// 改变箭头动画
	public void startGoBack() {
		for (int i = 0; i < arrows.length; i++) {
			// Starts from wherever the images are now, without restacking them.
			arrows[i].addAction(Actions.moveBy(1600, 0, moveTime));
			blackTail[i].addAction(Actions.moveBy(1600, 0, moveTime));
		}
	}

	public void startGoForward() {
		setRandomPosition();
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].addAction(Actions.moveBy(1600, 0, moveTime));
			blackTail[i].addAction(Actions.moveBy(1600, 0, moveTime));
		}
	}

}
