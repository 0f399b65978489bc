/*
 * For every Var.Cars value with each driver, restarts the stage the way the die screen does and
 * checks that the car settles, moves under the gas pedal and, after driverDie, that the driver's
 * head loses every joint path to the car body. It first checks that a tire smoke puff turns with
 * the ground normal while its emission stays as loaded.
 */
package com.belvevik.road.racing.Actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

import phone.Driver;

/** Every vehicle with each driver, built by CarFromJSON in the running game: it rests, drives, and loses its driver. */
@RunWith(RobolectricTestRunner.class)
public class CarFromJSONTest {
	@Test
	public void everyVehicleAndDriverRestsDrivesAndDropsTheDriverAtDeath() throws Exception {
		Driver phone = new Driver();
		GameScreen screen = phone.playStage();
		// a puff on an uphill slope turns with it; its emission stays as the smoke file gives it
		TireParticleEffect smoke = screen.getCar().backTireEffect;
		// The normal of a slope rising to the right; (-1, 2) lies at about 116.57 degrees, so the
		// emitter angle must be about 26.57.
		Vector2 normal = new Vector2(-1, 2).nor();
		smoke.normal.set(normal);
		smoke.last_add_time = 0;
		smoke.addTireEffect();
		ParticleEmitter emitter = ((ParticleEffect) smoke.effect_list.peek()).getEmitters().get(0);
		assertEquals(normal.angle() - 90, emitter.getAngle().getHighMax(), 0.001f);
		assertEquals(10, emitter.getEmission().getHighMax(), 0);

		for (Var.Cars type : Var.Cars.values()) {
			for (boolean man : new boolean[] { true, false }) {
				// Used as the message of each assertion, so a failure names the car and driver.
				String name = type + (man ? "" : " girl");
				Var.currentCar = type;
				PreferenceSettings.updateLastDriverMan(man);
				// what the die screen's restart button does
				screen.restart();
				screen.getGameUI().closeDieScreen();
				CarFromJSON car = screen.getCar();
				// 45 frames to settle, then speed within 0.1 and body angle within 0.05 of zero.
				phone.frames(45);
				assertEquals(name, 0, car.getSpeedX(), 0.1f);
				assertEquals(name, 0, car.carBody.getAngle(), 0.05f);

				float x = car.getCarPosition().x;
				// Holds the screen point for 45 frames; the car must gain more than 1 in x.
				phone.hold(715, 395, 45); // the gas pedal
				assertTrue(name, car.getCarPosition().x - x > 1);

				Body head = null;
				for (Body b : car.bodies)
					if (Integer.valueOf(ObjectID.DRIVER_HEAD).equals(b.getFixtureList().get(0).getUserData()))
						head = b;
				assertTrue(name, linked(head, car.carBody));
				car.driverDie();
				phone.frame();
				assertFalse(name, linked(head, car.carBody));
				// Each joint of the second dieJoint list must have its upper limit set to 0.5
				// after the death.
				for (int n : car.dieJoint[1])
					assertEquals(name, 0.5f, ((RevoluteJoint) car.json.getJointByName("joint" + n)).getUpperLimit(), 0);
				// Waits for the pause so the next pass restarts from the same die-screen state.
				while (!GameScreen.paused) // the die screen comes up a second later
					phone.frame();
			}
		}
	}

	/**
	 * Breadth-first search over joint edges; seen keeps cycles of joints from looping forever.
	 */
	private static boolean linked(Body from, Body to) {
		HashSet<Body> seen = new HashSet<Body>();
		ArrayDeque<Body> todo = new ArrayDeque<Body>();
		todo.add(from);
		while (!todo.isEmpty()) {
			Body b = todo.poll();
			if (b == to)
				return true;
			if (seen.add(b))
				for (JointEdge e : b.getJointList())
					todo.add(e.other);
		}
		return false;
	}
}
