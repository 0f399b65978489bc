package com.belvevik.road.racing.Actor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.belvevik.road.racing.screen.FuelBar;
import com.belvevik.road.racing.screen.GameScreen;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class TankTest {
	/** The first fuel tank of a run comes at 60 m: driving into it fills the fuel bar again; a restart takes its body away. */
	@Test
	public void drivingIntoATankRefuels() throws Exception {
		Driver phone = new Driver();
		GameScreen screen = phone.playStage();
		phone.frames(30);
		CarFromJSON car = screen.getCar();
		// Moving every body by the same amount keeps the joints consistent: the car moves 40 right
		// and 3 up.
		for (Body b : car.bodies) // set the car down before the first tank shows
			b.setTransform(b.getPosition().x + 40, b.getPosition().y + 3, b.getAngle());
		phone.frames(120);
		FuelBar fuel = screen.getGameUI().getFuelBar();
		float before = fuel.getOilProgress();
		// Fuel was used while driving, so a refill can be measured.
		assertTrue(before < 1);
		// Up to 600 holds of 10 frames each, stopping once the car is past the tank at 60 m.
		for (int i = 0; i < 600 && car.getCarPosition().x < 61; i++)
			phone.hold(715, 395, 10); // the gas pedal
		assertTrue(car.getCarPosition().x >= 61);
		assertTrue(fuel.getOilProgress() > before);

		screen.restart();
		Array<Body> bodies = new Array<>();
		GameScreen.world.getBodies(bodies);
		// After the restart, no body in the world may belong to a Tank.
		for (Body b : bodies)
			assertFalse(b.getUserData() instanceof Tank);
	}
}
