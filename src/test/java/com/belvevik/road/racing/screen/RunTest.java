package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.belvevik.road.racing.Actor.CarFromJSON;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.mission.MissionDataToFile;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	/** A run with its HUD, the pause overlay and its buttons, and both deaths with the death screen's buttons. */
	@Test
	public void runPauseAndDeath() throws Exception {
		Driver phone = new Driver();
		GameScreen screen = phone.playStage();
		phone.frames(30);
		CarFromJSON car = screen.getCar();
		GameUIStage ui = screen.getGameUI();
		float start = car.getCarPosition().x;
		new Skill(Skill.SkillType.GOLD); // a skill indicator takes its art from the run's atlas

		// the run: gas on into the first zombies; kills, coins, distance and best on the HUD
		long coins = PreferenceSettings.getCoinsAll();
		for (int i = 0; i < 150 && ui.zombieKilled.getString().equals("0"); i++)
			phone.hold(715, 395, 10);
		assertTrue(car.getCarPosition().x > start + 20);
		int kills = Integer.parseInt(ui.zombieKilled.getString());
		assertTrue(kills > 0);
		assertTrue(Long.parseLong(ui.coinNum.getString()) > coins);
		int meters = Integer.parseInt(ui.distanceLabel.getString().split(" ")[0]);
		assertEquals((100 * car.getCarPosition().x + 400) / 40, meters, 2);
		assertEquals("0 M", ui.bestReach.getString());

		// pause button: overlay, the world stands still; resume drives on
		phone.tap(ui.pause);
		assertSame(ui, ui.pauseScreen.getStage());
		float x = car.getCarPosition().x;
		phone.hold(715, 395, 60);
		assertEquals(x, car.getCarPosition().x, 0);
		phone.tap(ui.pauseScreen.back);
		assertNull(ui.pauseScreen.getStage());
		phone.hold(715, 395, 60);
		assertTrue(car.getCarPosition().x > x + 1);

		// BACK: overlay; restart: the car at the start, the best label shows this run's meters
		phone.back();
		assertSame(ui, ui.pauseScreen.getStage());
		int best = MissionData.getRunSingleGame();
		phone.frames(30);
		phone.tap(ui.pauseScreen.restart);
		assertNull(ui.pauseScreen.getStage());
		phone.frames(30);
		assertEquals(start, car.getCarPosition().x, 0.5f);
		assertEquals(best + " M", ui.bestReach.getString());

		// menu from the pause overlay
		phone.back();
		phone.frames(30);
		phone.tap(ui.pauseScreen.menu);
		phone.frameUntil(MenuScreen.class, 1200);
		assertTrue(phone.getScreen() instanceof MenuScreen);

		// out of oil, further than the best: the death screen, the best and the missions' progress stored
		HillClimbGame.getGame().getMenuScreen().startPlay();
		phone.frameUntil(GameScreen.class, 1200);
		ui = screen.getGameUI();
		car = screen.getCar();
		phone.frames(30);
		int run = MissionDataToFile.getAccumuRun();
		car.setCarPosition(40, 3);
		phone.frames(120);
		ui.fuelBar.ratio = 0.05f;
		for (int i = 0; i < 100 && ui.dieScreen.getStage() == null; i++)
			phone.hold(715, 395, 10);
		assertSame(ui, ui.dieScreen.getStage());
		phone.frames(60);
		Die die = ui.dieScreen;
		meters = MissionData.getRunSingleGame();
		assertTrue(meters > best);
		assertEquals("OUT OF OIL", die.dieLeftFrame.dieReason.getString());
		assertEquals(meters + " M", die.dieRightData.distance.getString());
		assertEquals(PreferenceSettings.getCoinsAll() + "", die.dieRightData.coinNum.getString());
		assertEquals(MissionData.getZombieSingleGame() + "", die.dieRightData.zombieNum.getString());
		assertEquals(meters, PreferenceSettings.getBestMeter(Var.currentStage));
		assertTrue(MissionDataToFile.getAccumuRun() > run);
		Texture shot = ((TextureRegionDrawable) die.dieLeftFrame.dieImg.getDrawable()).getRegion().getTexture();
		Pixmap pixmap = die.pixmap;

		// the death screen's restart; then the driver's head on the road, and its menu
		phone.tap(die.restart);
		assertNull(die.getStage());
		phone.frames(30);
		assertEquals(start, car.getCarPosition().x, 0.5f);
		Vector2 c = car.getCarPosition().cpy();
		Array<Body> bodies = new Array<>();
		GameScreen.world.getBodies(bodies);
		for (Body b : bodies)
			if (b.getUserData() == car) // upside down, lifted
				b.setTransform(2 * c.x - b.getPosition().x, 2 * c.y - b.getPosition().y + 2, b.getAngle() + (float) Math.PI);
		phone.frameUntil(() -> die.getStage() != null, 300);
		assertSame(ui, die.getStage());
		assertEquals("DRIVE DOWN", die.dieLeftFrame.dieReason.getString());
		// the second crash picture replaces the first, whose texture and pixmap are freed
		assertEquals(0, shot.getTextureObjectHandle());
		assertTrue(pixmap.isDisposed());
		phone.frames(60);
		phone.tap(die.menu);
		phone.frameUntil(MenuScreen.class, 1200);
		assertTrue(phone.getScreen() instanceof MenuScreen);
	}
}
