package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class LevelSwipeTest {
	/** A swipe to the left centres the next stage, whose slot then takes taps; a short drag snaps back. */
	@Test
	public void swipeChangesTheStage() throws Exception {
		Driver phone = new Driver();
		PreferenceSettings.setTeachFinish();
		Var.teachFinished = true;
		phone.frameUntil(MenuScreen.class, 1200);
		phone.play();
		Level level = HillClimbGame.getGame().getMenuScreen().level;
		assertEquals(Var.Stages.FOREST, level.currentSelect);
		float centre = level.levelGroup[1].getX();

		phone.swipe(600, 240, 200, 240, 20);
		phone.frames(60);
		assertEquals(Var.Stages.GOBI, level.currentSelect);
		assertEquals(centre, level.levelGroup[2].getX(), 1);
		phone.tap(400, 240); // the centred stage is locked: the buy dialog
		assertSame(level, level.dialog.getParent());
		phone.back();

		phone.swipe(400, 240, 280, 240, 10);
		phone.frames(60);
		assertEquals(Var.Stages.GOBI, level.currentSelect);
		assertEquals(centre, level.levelGroup[2].getX(), 1);
	}
}
