/*
 * Stand-in for iforce2d's b2dJson Java loader (org.json.iforce2d.Jb2dJson), which the game used
 * to read R.U.B.E. JSON scenes and which cannot be had. Written from its only caller,
 * CarFromJSON: it reads the scene text with Android's org.json and creates the bodies
 * (type, position, angle, damping, gravity scale, fixed rotation, bullet, the "userData" string
 * custom property as body user data), their circle and polygon fixtures (density, friction,
 * restitution, sensor, filter) and the wheel and revolute joints (anchors, axis, limits, motors,
 * springs) into the world it is given, and remembers the names of bodies, fixtures and joints.
 */
package org.json.iforce2d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

public class Jb2dJson {
	private final ArrayList<Body> bodies = new ArrayList<Body>();
	private final ArrayList<String> bodyNames = new ArrayList<String>();
	private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
	private final ArrayList<String> fixtureNames = new ArrayList<String>();
	private final ArrayList<Joint> joints = new ArrayList<Joint>();
	private final ArrayList<String> jointNames = new ArrayList<String>();

	/** Forgets the loaded items; the bodies and joints stay in their world. */
	public void clear() {
		bodies.clear();
		bodyNames.clear();
		fixtures.clear();
		fixtureNames.clear();
		joints.clear();
		jointNames.clear();
	}

	/**
	 * Creates the scene held in the text json into world (its world settings are ignored). A
	 * malformed scene throws, with the message also appended to errorMessage.
	 */
	public World readFromFileWithoutWorld(String json, StringBuilder errorMessage, World world)
			throws JSONException {
		try {
			JSONObject scene = new JSONObject(json);
			JSONArray bodyArray = scene.optJSONArray("body");
			for (int i = 0; bodyArray != null && i < bodyArray.length(); i++) {
				readBody(bodyArray.getJSONObject(i), world);
			}
			JSONArray jointArray = scene.optJSONArray("joint");
			for (int i = 0; jointArray != null && i < jointArray.length(); i++) {
				readJoint(jointArray.getJSONObject(i), world);
			}
		} catch (JSONException e) {
			errorMessage.append(e.getMessage());
			throw e;
		}
		return world;
	}

	private void readBody(JSONObject b, World world) throws JSONException {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.values()[b.optInt("type", 0)];
		def.position.set(vec(b, "position"));
		def.angle = (float) b.optDouble("angle", 0);
		def.linearDamping = (float) b.optDouble("linearDamping", 0);
		def.angularDamping = (float) b.optDouble("angularDamping", 0);
		def.gravityScale = (float) b.optDouble("gravityScale", 1);
		def.fixedRotation = b.optBoolean("fixedRotation", false);
		def.bullet = b.optBoolean("bullet", false);
		Body body = world.createBody(def);
		JSONArray fixtureArray = b.optJSONArray("fixture");
		for (int i = 0; fixtureArray != null && i < fixtureArray.length(); i++) {
			readFixture(fixtureArray.getJSONObject(i), body);
		}
		JSONArray props = b.optJSONArray("customProperties");
		for (int i = 0; props != null && i < props.length(); i++) {
			JSONObject p = props.getJSONObject(i);
			// Only the "userData" string property is kept here; b2dJson keeps every custom
			// property for later lookup.
			if ("userData".equals(p.optString("name"))) {
				body.setUserData(p.getString("string"));
			}
		}
		bodies.add(body);
		bodyNames.add(b.optString("name", null));
	}

	private void readFixture(JSONObject f, Body body) throws JSONException {
		FixtureDef def = new FixtureDef();
		def.density = (float) f.optDouble("density", 0);
		def.friction = (float) f.optDouble("friction", 0);
		def.restitution = (float) f.optDouble("restitution", 0);
		def.isSensor = f.optBoolean("sensor", false);
		def.filter.categoryBits = (short) f.optInt("filter-categoryBits", 1);
		def.filter.maskBits = (short) f.optInt("filter-maskBits", 0xFFFF);
		def.filter.groupIndex = (short) f.optInt("filter-groupIndex", 0);
		Shape shape;
		if (f.has("circle")) {
			CircleShape circle = new CircleShape();
			circle.setPosition(vec(f.getJSONObject("circle"), "center"));
			circle.setRadius((float) f.getJSONObject("circle").getDouble("radius"));
			shape = circle;
		} else {
			JSONObject vertices = f.getJSONObject("polygon").getJSONObject("vertices");
			JSONArray x = vertices.getJSONArray("x");
			JSONArray y = vertices.getJSONArray("y");
			float[] points = new float[x.length() * 2];
			for (int i = 0; i < x.length(); i++) {
				points[2 * i] = (float) x.getDouble(i);
				points[2 * i + 1] = (float) y.getDouble(i);
			}
			PolygonShape polygon = new PolygonShape();
			polygon.set(points);
			shape = polygon;
		}
		def.shape = shape;
		fixtures.add(body.createFixture(def));
		fixtureNames.add(f.optString("name", null));
		shape.dispose();
	}

	private void readJoint(JSONObject j, World world) throws JSONException {
		String type = j.getString("type");
		JointDef def;
		if (type.equals("wheel")) {
			WheelJointDef wheel = new WheelJointDef();
			wheel.localAnchorA.set(vec(j, "anchorA"));
			wheel.localAnchorB.set(vec(j, "anchorB"));
			wheel.localAxisA.set(vec(j, "localAxisA"));
			wheel.enableMotor = j.optBoolean("enableMotor", false);
			wheel.motorSpeed = (float) j.optDouble("motorSpeed", 0);
			wheel.maxMotorTorque = (float) j.optDouble("maxMotorTorque", 0);
			wheel.frequencyHz = (float) j.optDouble("springFrequency", 0);
			wheel.dampingRatio = (float) j.optDouble("springDampingRatio", 0);
			def = wheel;
		} else if (type.equals("revolute")) {
			RevoluteJointDef revolute = new RevoluteJointDef();
			revolute.localAnchorA.set(vec(j, "anchorA"));
			revolute.localAnchorB.set(vec(j, "anchorB"));
			revolute.referenceAngle = (float) j.optDouble("refAngle", 0);
			revolute.enableLimit = j.optBoolean("enableLimit", false);
			revolute.lowerAngle = (float) j.optDouble("lowerLimit", 0);
			revolute.upperAngle = (float) j.optDouble("upperLimit", 0);
			revolute.enableMotor = j.optBoolean("enableMotor", false);
			revolute.motorSpeed = (float) j.optDouble("motorSpeed", 0);
			revolute.maxMotorTorque = (float) j.optDouble("maxMotorTorque", 0);
			def = revolute;
		} else {
			// Only wheel and revolute joints are read in this stub; the b2dJson loader also builds
			// the other Box2D joint types.
			throw new JSONException("unsupported joint type " + type);
		}
		def.bodyA = bodies.get(j.getInt("bodyA"));
		def.bodyB = bodies.get(j.getInt("bodyB"));
		joints.add(world.createJoint(def));
		jointNames.add(j.optString("name", null));
	}

	/** A R.U.B.E. vector: {"x":..,"y":..}, or 0 / absent for the zero vector. */
	private static Vector2 vec(JSONObject o, String key) {
		JSONObject v = o.optJSONObject(key);
		return v == null ? new Vector2() : new Vector2((float) v.optDouble("x", 0), (float) v.optDouble("y", 0));
	}

	public int getBodyCount() {
		return bodies.size();
	}

	/** In the order of the scene's "body" array. */
	public Body[] getAllBodies() {
		return bodies.toArray(new Body[bodies.size()]);
	}

	public Body getBodyByName(String name) {
		int i = bodyNames.indexOf(name);
		return i < 0 ? null : bodies.get(i);
	}

	public Fixture getFixtureByName(String name) {
		int i = fixtureNames.indexOf(name);
		return i < 0 ? null : fixtures.get(i);
	}

	public Joint getJointByName(String name) {
		int i = jointNames.indexOf(name);
		return i < 0 ? null : joints.get(i);
	}

	/** Every joint with exactly this name. */
	public Joint[] getJointsByName(String name) {
		ArrayList<Joint> found = new ArrayList<Joint>();
		for (int i = 0; i < joints.size(); i++) {
			if (name.equals(jointNames.get(i))) {
				found.add(joints.get(i));
			}
		}
		return found.toArray(new Joint[found.size()]);
	}
}
