package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {
	/** Every stage loads and drives; back in the menu, its regions draw from live textures again. Then the desert again. */
	@Test
	public void everyStagePlaysAndTheMenuComesBack() throws Exception {
		Driver phone = new Driver();
		phone.frameUntil(MenuScreen.class, 1200);
		phone.play();
		Var.teachFinished = true;
		HillClimbGame game = HillClimbGame.getGame();
		MenuScreen menu = game.getMenuScreen();
		for (Var.Stages stage : Var.Stages.values()) {
			menu.currentStage = stage;
			menu.startPlay();
			phone.frameUntil(GameScreen.class, 1200);
			GameScreen screen = (GameScreen) phone.getScreen();
			phone.frames(30);
			float x = screen.getCar().getCarPosition().x;
			phone.hold(715, 395, 90); // the gas pedal
			assertTrue(stage.toString(), screen.getCar().getCarPosition().x - x > 1);

			// what the pause screen's MENU button does
			game.getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
			game.setScreen(game.getLoadScreen());
			phone.frameUntil(MenuScreen.class, 1200);
			assertSame(menu, phone.getScreen());
			for (Texture page : menu.cover.atlas.getTextures())
				assertNotEquals(stage.toString(), 0, page.getTextureObjectHandle());
		}

		// the desert's one bridge moves on with the road's wrap
		menu.currentStage = Var.Stages.GOBI;
		menu.startPlay();
		phone.frameUntil(GameScreen.class, 1200);
		GameScreen screen = (GameScreen) phone.getScreen();
		phone.frames(30);
		screen.getCar().setCarPosition(25, 3);
		phone.frames(30);
		assertEquals(33.8f, bridgeX(), 1); // the gap from 32 m to 35.6 m
		screen.getCar().setCarPosition(Var.MAP_LENGTH / 100, 0);
		phone.frames(30);
		assertEquals(33.8f + Var.MAP_LENGTH / 100, bridgeX(), 1);
	}

	/** The middle of the bridge's planks, in metres. */
	private static float bridgeX() {
		Array<Body> bodies = new Array<>();
		GameScreen.world.getBodies(bodies);
		float x = 0;
		int n = 0;
		for (Body b : bodies)
			if (Integer.valueOf(ObjectID.TYPE_BRIDGE).equals(b.getUserData())) {
				x += b.getPosition().x;
				n++;
			}
		return x / n;
	}
}
