/*
 * Tests the Jb2dJson loader against a small inline R.U.B.E.-style scene with two dynamic bodies, a
 * wheel joint and a revolute joint. One test loads the scene into a world and checks three things:
 * name lookups return the created Box2D objects, their properties are carried over, and clear()
 * forgets the loaded items while the bodies stay in the world. The other test feeds it truncated
 * text and checks that the error text is filled in before the JSONException reaches the caller.
 * Box2D's natives load once for the whole class, and each test builds its own World and disposes
 * of it afterwards.
 */
package org.json.iforce2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

/** The loader rules the car files rest on. */
public class Jb2dJsonTest {
	/**
	 * The JSON uses single quotes to stay readable and swaps them for double quotes at the end.
	 * Type 2 indexes BodyType.values(), which gives DynamicBody. The scene's gravity of -3 differs
	 * from the world's -10, so the test can see which one the world ends up with.
	 */
	static final String SCENE = ("{'gravity':{'x':0,'y':-3},'body':["
			+ "{'name':'body0','type':2,'position':{'x':1,'y':2},'fixture':[{'density':1,"
			+ "'polygon':{'vertices':{'x':[-1,1,1,-1],'y':[-0.2,-0.2,0.2,0.2]}}}],"
			+ "'customProperties':[{'name':'userData','string':'jeep_body'}]},"
			+ "{'name':'body1','type':2,'position':{'x':2,'y':1.5},'fixture':[{'name':'fixture3','density':1,"
			+ "'friction':0.9,'circle':{'center':{'x':0,'y':0},'radius':0.25}}]}],'joint':["
			+ "{'name':'joint0','type':'wheel','bodyA':0,'bodyB':1,'anchorA':{'x':1,'y':-0.5},"
			+ "'localAxisA':{'x':0,'y':1},'springFrequency':4,'springDampingRatio':0.7},"
			+ "{'name':'joint15','type':'revolute','bodyA':0,'bodyB':1,'enableLimit':true,'lowerLimit':-0.1}]}")
			.replace('\'', '"');

	/**
	 * JUnit builds a new instance for each test method, so every test gets a fresh world.
	 */
	World world = new World(new Vector2(0, -10), true);

	@BeforeClass
	public static void natives() {
		// This must run before any World is constructed, which is why it is in @BeforeClass rather
		// than in the field initializer.
		Box2D.init();
	}

	@After
	public void dispose() {
		world.dispose();
	}

	@Test
	public void namesResolveToTheCreatedBox2dObjects() throws JSONException {
		Jb2dJson json = new Jb2dJson();
		json.readFromFileWithoutWorld(SCENE, new StringBuilder(), world);

		assertEquals(2, json.getBodyCount());
		// This checks that lookup by name gives back the same instance stored at the body's index
		// in the scene's array.
		assertSame(json.getAllBodies()[0], json.getBodyByName("body0"));
		assertEquals("jeep_body", json.getBodyByName("body0").getUserData());
		assertEquals(new Vector2(1, 2), json.getBodyByName("body0").getPosition());
		assertSame(json.getBodyByName("body1"), json.getFixtureByName("fixture3").getBody());
		// A delta of 0 works here because the parsed double 0.9, cast to float, equals 0.9f
		// exactly.
		assertEquals(0.9f, json.getFixtureByName("fixture3").getFriction(), 0);
		WheelJoint wheel = (WheelJoint) json.getJointByName("joint0");
		assertEquals(4, wheel.getSpringFrequencyHz(), 0);
		assertEquals(-0.1f, ((RevoluteJoint) json.getJointByName("joint15")).getLowerLimit(), 1e-6);
		// CarFromJSON.diposeCar destroys the joints named "": named ones, perhaps gone already, are not among them
		assertEquals(0, json.getJointsByName("").length);
		// the world keeps its own gravity
		assertEquals(new Vector2(0, -10), world.getGravity());

		json.clear();
		assertEquals(0, json.getBodyCount());
		// clear() only empties the loader's lists, so the world still holds both bodies.
		assertEquals(2, world.getBodyCount());
	}

	@Test
	public void aMalformedFileReportsItsError() {
		StringBuilder error = new StringBuilder();
		try {
			// The first 40 characters end in the middle of an object, so parsing fails.
			new Jb2dJson().readFromFileWithoutWorld(SCENE.substring(0, 40), error, world);
			fail();
		} catch (JSONException e) {
			assertTrue(error.length() > 0);
		}
	}
}
