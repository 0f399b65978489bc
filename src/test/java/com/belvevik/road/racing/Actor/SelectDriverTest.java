/*
 * Walks from the menu into the garage, buys the woman driver with coins through the lock and its
 * dialog, switches drivers with the two frames, and checks that the next run starts with her.
 */
package com.belvevik.road.racing.Actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.MenuScreen;
import com.belvevik.road.racing.screen.SelectCar;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class SelectDriverTest {
	/** In the garage: the lock and YES buy the woman driver, the frames switch drivers, and the run takes her. */
	@Test
	public void buyAndChooseTheWomanDriver() throws Exception {
		Driver phone = new Driver();
		// Marks the tutorial done in both the preferences and Var so the menu opens without it.
		PreferenceSettings.setTeachFinish();
		Var.teachFinished = true;
		phone.frameUntil(MenuScreen.class, 1200);
		phone.play();
		phone.tap(400, 240); // the level page's centred stage
		phone.frames(120);
		SelectCar garage = HillClimbGame.getGame().getMenuScreen().getSelectCarGroup();
		SelectDriver driver = null;
		// Keeps the last SelectDriver child; if the garage had none the later taps would fail on
		// null.
		for (Actor a : garage.getChildren())
			if (a instanceof SelectDriver)
				driver = (SelectDriver) a;
		// The balance is read after the top-up, so the check below is only that the purchase took
		// exactly 100000.
		PreferenceSettings.updateCoins(100000, true);
		long coins = PreferenceSettings.getCoinsAll();

		phone.tap(driver.lockwoman);
		phone.tap(driver.womanDialog.yes);
		assertEquals(coins - 100000, PreferenceSettings.getCoinsAll());
		assertTrue(PreferenceSettings.isWomanDriverBought());
		// A bought driver loses its lock, which is removed from the stage.
		assertNull(driver.lockwoman.getParent());
		// Buying also selects the woman driver.
		assertFalse(PreferenceSettings.isLastDriverMan());
		phone.tap(driver.man);
		assertTrue(PreferenceSettings.isLastDriverMan());
		phone.tap(driver.woman);
		assertFalse(PreferenceSettings.isLastDriverMan());

		phone.tap(400, 240); // the jeep
		phone.frameUntil(GameScreen.class, 1200);
		// The car built for the run reads the saved choice.
		assertFalse(((GameScreen) phone.getScreen()).getCar().isMan);
	}
}
