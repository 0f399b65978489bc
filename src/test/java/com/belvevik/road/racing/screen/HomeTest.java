package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.Actor.CarFromJSON;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/** Leaving the app and coming back keeps the crash picture on the death screen, and pauses a run. */
	@Test
	public void leavingPausesTheRunAndKeepsThePicture() throws Exception {
		Driver phone = new Driver();
		GameScreen screen = phone.playStage();
		GameUIStage ui = screen.getGameUI();
		CarFromJSON car = screen.getCar();
		File picture = new File(phone.activity.getFilesDir(), "current.cim");
		car.driverDie();
		phone.frameUntil(() -> GameScreen.paused, 300); // the death screen comes up a second later
		phone.frames(60);
		Die.DieFrame frame = ui.dieScreen.dieLeftFrame;
		Image shot = frame.dieImg;
		assertSame(frame, shot.getParent());
		Pixmap held = ui.dieScreen.pixmap;

		phone.home(60);
		assertTrue(picture.exists());
		assertTrue(held.isDisposed()); // replaced by the one read back
		assertSame(ui, ui.dieScreen.getStage());
		assertNotSame(shot, frame.dieImg); // read back from the file
		assertSame(frame, frame.dieImg.getParent());

		phone.tap(ui.dieScreen.restart);
		phone.frames(30);
		assertFalse(GameScreen.paused);
		picture.delete();
		phone.home(60);
		assertTrue(GameScreen.paused);
		assertSame(ui, ui.pauseScreen.getStage());
		assertTrue(picture.exists());
		float x = car.getCarPosition().x;
		phone.hold(715, 395, 30); // the gas pedal
		assertEquals(x, car.getCarPosition().x, 0.01);
	}
}
