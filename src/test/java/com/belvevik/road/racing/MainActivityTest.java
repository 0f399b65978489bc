package com.belvevik.road.racing;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belvevik.road.racing.screen.LoadScreen;
import com.belvevik.road.racing.screen.MenuScreen;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** MainActivity starts the game on the load screen, which goes on to the cover once the menu is loaded. */
	@Test
	public void startReachesCover() throws Exception {
		Driver phone = new Driver();
		HillClimbGame game = phone.activity.getHillClimbGame();
		assertSame(HillClimbGame.getGame(), game);
		assertSame(game.getLoadScreen(), phone.getScreen());

		phone.frameUntil(MenuScreen.class, 1200);
		assertSame(game.getMenuScreen(), phone.getScreen());
	}
}
