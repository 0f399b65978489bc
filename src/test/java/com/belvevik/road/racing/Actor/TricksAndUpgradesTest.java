/*
 * Puts a played stage into two states and checks each one. First it rotates the car body past a
 * full turn one way and then back, and checks that this records one front flip and one back flip.
 * Then it levels up the First engine twice and switches to the second motorbike. After that it
 * checks that gas spins the bike's back wheel at the engine value for level 2.
 */
package com.belvevik.road.racing.Actor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.updateData.UpdateDataToFile;
import com.belvevik.road.racing.updateData.UpgradeData;
import com.belvevik.road.racing.updateData.UpdateDataToFile.Order;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class TricksAndUpgradesTest {
	/** Each flip counts toward its own mission; an engine bought for the second motorbike drives it. */
	@Test
	public void flipsCountAsThemselvesAndMotor2UsesItsOwnUpgrades() throws Exception {
		Driver phone = new Driver();
		GameScreen screen = phone.playStage();
		phone.frames(30);
		CarFromJSON car = screen.getCar();

		car.carBody.setTransform(car.carBody.getPosition(), -5); // clockwise: a front flip
		// The counters are read only after a frame has run with the new angle.
		phone.frame();
		assertEquals(1, MissionData.getFrontFlipSingleGame());
		assertEquals(0, MissionData.getBackFlipSingleGame());
		// -2π + 5 is about -1.28 rad.
		car.carBody.setTransform(car.carBody.getPosition(), (float) (-2 * Math.PI + 5)); // and back
		phone.frame();
		assertEquals(1, MissionData.getBackFlipSingleGame());

		UpdateDataToFile.levelUpHalley(Order.First);
		UpdateDataToFile.levelUpHalley(Order.First);
		Var.currentCar = Var.Cars.MOTOR2;
		screen.restart();
		screen.getGameUI().closeDieScreen();
		phone.frames(45);
		// The car is fetched again after the restart, so that gas reaches the vehicle built for
		// MOTOR2.
		car = screen.getCar();
		car.gas();
		// The value is negated, so the wheel turns the same way as the clockwise sign used above.
		assertEquals(-UpgradeData.halley.engine.getValue(2), car.tireBack.getAngularVelocity(), 0.001f);
	}
}
