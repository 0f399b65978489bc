/*
 * Plays the tutorial from a fresh install. The teach slot opens the garage, the help bubble is
 * dismissed, and the jeep starts the TEACH stage. The run is then driven by holding the gas and
 * tapping the brake when it appears. Hint texts are collected in the order they first appear. The
 * test checks the five texts and that setting the text again adds no second pulse. It then checks
 * that the final tap returns to the menu with all six stage groups visible and the tutorial stored
 * as finished.
 */
package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/** A new install: the teach slot, the garage's bubble, the jeep, the run's hints and final bubble; then the six stages. */
	@Test
	public void tutorialUnlocksTheStages() throws Exception {
		Driver phone = new Driver();
		phone.frameUntil(MenuScreen.class, 1200);
		assertFalse(PreferenceSettings.isTeachFinished());
		phone.play();
		MenuScreen menu = HillClimbGame.getGame().getMenuScreen();
		Level level = menu.level;
		// Waiting until the menu change has left and the level page is attached means the slide is
		// over before visibility is read.
		phone.frameUntil(() -> menu.menuChange.getParent() == null && level.getParent() != null, 300);
		for (int i = 1; i < 7; i++)
			assertFalse(level.levelGroup[i].isVisible());

		phone.tap(level.levels[0]); // the teach slot
		SelectCar garage = menu.selectCar;
		phone.frameUntil(() -> menu.menuChange.getParent() == null && garage.getParent() != null, 300);
		assertSame(menu.menuStage.getRoot(), garage.getParent());
		assertSame(garage, garage.helpMan.getParent());
		phone.tap(garage.helpMan.manGroup);
		assertNull(garage.helpMan.getParent());
		phone.tap(garage.cars[0].car); // the jeep
		phone.frameUntil(GameScreen.class, 1200);
		GameScreen screen = (GameScreen) phone.getScreen();
		assertSame(Var.Stages.TEACH, Var.currentStage);

		// hold the gas; at 1000 the run waits for a brake tap; the hints show in turn until the final bubble
		TeachingStage teach = screen.teach;
		List<String> hints = new ArrayList<>();
		phone.frames(30);
		// The 3000-pass cap ends the loop if finishTeach never turns true. Each pass runs 10
		// frames, or 30 plus a tap when the brake is up.
		for (int i = 0; i < 3000 && !teach.finishTeach; i++) {
			String hint = teach.helpMan.speakText.getString();
			// A hint is kept only while the figure is attached and only the first time its text
			// appears, so repeats do not change the order.
			if (teach.helpMan.getParent() != null && !hints.contains(hint))
				hints.add(hint);
			if (teach.brake.getParent() != null && !teach.startBrake) {
				float x = screen.getCar().getCarPosition().x;
				phone.hold(715, 395, 30);
				assertEquals(x, screen.getCar().getCarPosition().x, 0.001f);
				phone.tap(teach.brake);
			} else
				phone.hold(715, 395, 10); // the gas pedal
		}
		// The last text is read after the loop, because the loop stops as soon as finishTeach is
		// set.
		hints.add(teach.helpMan.speakText.getString());
		assertEquals(Arrays.asList("TAP TO START ENGINE.", "TAP TO BRAKE.", "CRUSH ALL ZOMBIES.",
				"BE CAREFUL NOT TO RUN\nOUT OF FUEL.",
				"PRETTY COOL! ARE YOU READY TO DRIVE FOR YOUR LIFE? LETS START THE ADVENTURE!"), hints);
		assertSame(teach.getRoot(), teach.fuelGroup.getParent());
		assertSame(teach.getRoot(), teach.helpMan.getParent());
		teach.helpMan.setSpeakText(teach.helpMan.speakText.getString()); // the text set again, as each step does
		assertEquals(1, teach.helpMan.manGroup.getActions().size); // still one pulse

		phone.frameUntil(() -> teach.helpMan.isTouchable(), 120);
		phone.tap(teach.helpMan.manGroup); // the final bubble
		phone.frameUntil(MenuScreen.class, 1200);
		phone.frames(10);
		assertSame(menu.menuStage.getRoot(), level.getParent());
		assertNull(level.levelGroup[0].getParent());
		for (int i = 1; i < 7; i++)
			assertTrue(level.levelGroup[i].isVisible());
		assertTrue(PreferenceSettings.isTeachFinished());
	}
}
