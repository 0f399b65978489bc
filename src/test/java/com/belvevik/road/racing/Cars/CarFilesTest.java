package com.belvevik.road.racing.Cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.HashSet;

import org.json.iforce2d.Jb2dJson;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

/** Each car file loads, rests on a flat road, drives forward, and its driver comes off at death. */
public class CarFilesTest {
	// file, tire fixture names (body1, body2[, body3]), joints destroyed / loosened at the driver's death (CarFromJSON)
	static final Object[][] CARS = {
			{ "jeep", "fixture3 fixture4", new int[] { 15 }, new int[] { 13, 14, 36 } },
			{ "jeep_girl", "fixture3 fixture4", new int[] { 16 }, new int[] { 11, 14, 9 } },
			{ "truck", "fixture1 fixture2", new int[] { 118 }, new int[] {} },
			{ "truck_girl", "fixture1 fixture2", new int[] { 11 }, new int[] { 7, 8, 9 } },
			{ "motor", "fixture6 fixture7", new int[] { 45, 51, 48 }, new int[] { 49, 50, 46, 47 } },
			{ "motor_girl", "fixture6 fixture7", new int[] { 9, 13, 16 }, new int[] { 10, 12, 14, 15 } },
			{ "racecar", "fixture3 fixture4", new int[] { 54 }, new int[] { 50, 51, 52 } },
			{ "racecar_girl", "fixture3 fixture4", new int[] { 74 }, new int[] { 70, 71, 73 } },
			{ "motor2", "fixture3 fixture4", new int[] { 10, 19, 26 }, new int[] { 9, 11, 16, 18 } },
			{ "motor2_girl", "fixture3 fixture4", new int[] { 11, 9, 14 }, new int[] { 10, 16, 12, 13 } },
			{ "armored", "fixture5 fixture6 fixture7", new int[] { 40 }, new int[] { 37, 38, 36 } },
			{ "armored_girl", "fixture5 fixture6 fixture7", new int[] { 17 }, new int[] { 16, 19, 15 } },
			{ "moon", "fixture5 fixture4", new int[] { 10 }, new int[] { 6, 7, 8 } },
			{ "moon_girl", "fixture5 fixture4", new int[] { 22 }, new int[] { 18, 19, 20 } },
	};

	@BeforeClass
	public static void natives() {
		Box2D.init();
	}

	@Test
	public void everyCarRestsDrivesAndDropsItsDriver() throws Exception {
		for (Object[] car : CARS) {
			String name = (String) car[0];
			// CarFileReader joins the lines with no separator
			String text = String.join("", Files.readAllLines(Paths.get("src/main/assets/cars/" + name + "_modeling.txt"),
					StandardCharsets.UTF_8));
			World world = new World(new Vector2(0, -10), true);
			BodyDef groundDef = new BodyDef();
			Body ground = world.createBody(groundDef);
			PolygonShape box = new PolygonShape();
			box.setAsBox(100, 1, new Vector2(0, -1.9f), 0); // road top at y = -0.9 m (file y 150)
			ground.createFixture(box, 0).setFriction(10);
			box.dispose();
			Jb2dJson json = new Jb2dJson();
			json.readFromFileWithoutWorld(text, new StringBuilder(), world);

			String[] tires = ((String) car[1]).split(" ");
			Body head = null;
			for (Body b : json.getAllBodies()) {
				String region = (String) b.getUserData();
				if (region.equals("bob_tou") || region.equals("tou_rose"))
					head = b;
			}
			for (int i = 0; i < tires.length; i++) {
				WheelJoint wheel = (WheelJoint) json.getJointByName("joint" + i);
				assertEquals(name, json.getBodyByName("body" + (i + 1)), wheel.getBodyB());
				assertEquals(name, wheel.getBodyB(), json.getFixtureByName(tires[i]).getBody());
			}
			for (int n : (int[]) car[3])
				assertTrue(name, json.getJointByName("joint" + n) instanceof RevoluteJoint);

			Body carBody = json.getBodyByName("body0");
			float headAbove = head.getPosition().y - carBody.getPosition().y;
			for (int i = 0; i < 90; i++)
				world.step(1 / 60f, 10, 6);
			assertEquals(name, 0, carBody.getLinearVelocity().len(), 0.05f);
			assertEquals(name, 0, carBody.getAngle(), 0.05f);

			float x = carBody.getPosition().x;
			for (int i = 0; i < 120; i++) {
				for (int t = 1; t <= tires.length; t++) // CarFromJSON.gas on the ground
					json.getBodyByName("body" + t).setAngularVelocity(-20);
				world.step(1 / 60f, 10, 6);
			}
			assertTrue(name + " moved " + (carBody.getPosition().x - x), carBody.getPosition().x - x > 2);
			assertEquals(name, 0, carBody.getAngle(), 0.6f);
			assertEquals(name, headAbove, head.getPosition().y - carBody.getPosition().y, 0.05f);

			for (int n : (int[]) car[2])
				world.destroyJoint(json.getJointByName("joint" + n));
			assertFalse(name, linked(head, carBody));
			world.dispose();
		}
	}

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
