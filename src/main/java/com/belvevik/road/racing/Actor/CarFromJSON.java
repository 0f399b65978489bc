/*
 * Builds and runs the player's vehicle as a scene2d actor whose parts are Box2D bodies and joints
 * loaded from a JSON rig description. restart() removes the previous rig, loads the model for the
 * current car and driver through initialModel, resets gravity and midAir, then applies that car's
 * upgrade levels through its own init method. Each frame act() tracks airtime, perfect landings
 * and flips from the shared contact count and static timestamps, switches world gravity between
 * rising and grounded values, and breaks the driver's joints once after a death. gas() and brake()
 * spin the tires, or rotate the body while airborne, and draw() paints each body's sprite in a
 * fixed per-car order.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.screen.Die;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.GameUIStage;
import com.belvevik.road.racing.updateData.UpdateDataToFile;
import com.belvevik.road.racing.updateData.UpgradeData;
import com.belvevik.road.racing.utils.Log;
import com.belvevik.road.racing.utils.TmpVectors;

import org.json.JSONException;
import org.json.iforce2d.Jb2dJson;

public class CarFromJSON extends Actor {
	/**
	 * Package-visible static landing state read by act(): carBodyContact is cleared when an
	 * airtime count starts, and carAirAlready is set after an airtime reward and cleared once both
	 * contacts are down again.
	 */
	static boolean carBodyContact = false;
	static boolean carAirAlready = false;
	/**
	 * A perfect landing needs these two timestamps within 50 of each other, so their starting gap
	 * of 10000 blocks one until both have been updated.
	 */
	static long carFrontTireTime = 0;
	static long carBackTireTime = 10000;

	/**
	 * Tire angular-velocity target used by gas() and brake(); each per-car init method overwrites
	 * it from the engine upgrade level.
	 */
	private static float maxSpeed = 60.0f;
	/**
	 * Multiplier on the reverse spin that brake() gives the front tire: 0 leaves the front tire
	 * undriven when reversing, and 1 drives it like the back tire.
	 */
	private static float fourWD = 0;
	/**
	 * Angular velocity given to the chassis by gas() (positive) or brake() (negative) while
	 * airborne; resetAllData sets 2 before a per-car init may replace it.
	 */
	private static float midAir = 3;// 空中扳扭力
	public static float fuel = 1;
	/**
	 * Used by act() only for MOON, where grounded or slowly falling gravity is multiplied by (1 +
	 * downForce).
	 */
	private static float downForce = 0;
	private static float x2 = 0;
	private static float y2 = 0;
	/**
	 * Indexed by car ordinal; each entry is the fire sprite's top-left corner measured from the
	 * chassis sprite's top-left, with y counted downward, and initialModel turns it into fireDist
	 * and fireRad.
	 */
	private static final Vector2[] FIRE_POSITION = {
	new Vector2(6, 9),
			new Vector2(145, 41),
			new Vector2(21, 26),
			new Vector2(8, 12),
			new Vector2(2, 32),
			new Vector2(17, 7),
			new Vector2(39, 81),
	};
	GameUIStage gameUI;
	/**
	 * Row 0 lists joint numbers to destroy on death, and row 1 lists revolute joints to clamp;
	 * act() looks each one up as "joint" plus the number.
	 */
	int[][] dieJoint;
	/**
	 * 0 means alive, 1 means death pending for the next act(), and -1 means death already handled,
	 * so the breakup runs only once.
	 */
	private int driverDie = 0;
	Sprite[] sprite;
	Sprite fire, car_blood;
	Body carBody;
	Body tireFront;
	Body tireBack;
	/**
	 * Set only for ARMORED and null for every other car, which is why gas() checks it before use.
	 */
	Body tireMiddle;// 多轮的时候用
	TireParticleEffect frontTireEffect;
	TireParticleEffect backTireEffect;
	int bodyCount;
	/**
	 * Parallel to sprite: sprite[i] is drawn at bodies[i]'s position and angle.
	 */
	Body[] bodies;
	/**
	 * fireRad and fireDist form a polar offset from the chassis centre to the fire centre, rotated
	 * by the chassis angle in draw().
	 */
	float fireRad;// 角度
	float fireDist;// 数值

	/**
	 * draw() clears this at the end of every frame, so the fire stays visible only while
	 * updateFireState(true) is called each frame.
	 */
	boolean fireOn = false;
	boolean showBlood = false;
	boolean inAir = true;
	/**
	 * Seconds of continuous airtime needed before an airtime mission tick.
	 */
	float AIR_TIME = 1.5f;
	boolean startAirTimeCount = false;
	float airTime = 0;
	/**
	 * Reference angle for flip detection; it shifts by 2π after each flip so the next flip needs
	 * another full turn.
	 */
	float lastAngle = 0;
	float inAirTime = 0, OnEarthTime = 0;
	Vector2 force = new Vector2(1, 0);

	boolean isMan = true;
	int[][] drawCarOrder = null;

	/**
	 * -1 means no engine sound is playing; setEngineSoundPitch does nothing in that case.
	 */
	private long curr_soundId = -1;
	private int engineSoundID = -1;
	/**
	 * Kept between 0.5 and about 1.5: gas and reverse raise it by 0.05 per call, and act() lowers
	 * it by the frame time.
	 */
	private float engineSoundPitch = 0.5f;

	/**
	 * The contact listener receives both tire effects here, so GameScreen.contactListener must
	 * exist before a car is created.
	 */
	public CarFromJSON() {
		frontTireEffect = new TireParticleEffect(this);
		backTireEffect = new TireParticleEffect(this);
		GameScreen.contactListener.setTireParticleEffect(frontTireEffect, backTireEffect);
	}

	/**
	 * One row per car ordinal listing body indices from back to front; -1 marks the slot where the
	 * fire sprite is drawn relative to bodies[0].
	 */
	int[][] drawGirlCarOrder = {
			{ 5, 6, 7, 4, 3, 8, 10, 9, 12, 11, 0, -1, 1, 2 },
			{ 4, 3, 6, 5, 0, -1, 1, 2 },
			{ 0, -1, 4, 3, 6, 5, 8, 7, 1, 2 },
			{ 9, 7, 8, 6, 5, 4, 3, 11, 10, 0, -1, 12, 13, 1, 2 },
			{ 2, 0, 1, -1, 7, 5, 6, 4, 3, 8 },
			{ 7, 8, 6, 5, 4, 3, 9, 10, 12, 11, 0, -1, 1, 2, 13 },
			{ 3, 4, 6, 5, 0, -1, 1, 2 },

	};
	int[][] drawBoyCarOrder = {
			{ 5, 6, 7, 3, 4, 12, 8, 9, 11, 10, 0, -1, 1, 2 },
			{ 3, 4, 5, 6, 0, -1, 1, 2 },
			{ 0, -1, 4, 3, 7, 8, 6, 5, 1, 2 },
			{ 9, 7, 8, 6, 5, 4, 3, 11, 10, 0, -1, 13, 12, 1, 2 },
			{ 2, 0, 1, -1, 3, 4, 7, 8, 6, 5 },
			{ 8, 9, 7, 6, 5, 4, 11, 10, 13, 12, 0, -1, 1, 2, 3 },
			{ 3, 4, 5, 6, 0, -1, 1, 2 },

	};
	/**
	 * One row per car ordinal: {world gravity y while rising or airborne, world gravity y while
	 * grounded}.
	 */
	float[][] gravityUpDown = {
			{ -4, -10 }, // jeep
			{ -6, -10 }, // truck
			{ -3.6f, -10 },// motorcycle
			{ -4.0f, -10 },// racecar
			{ -4.0f, -10 },// motorcycle2
			{ -4.0f, -10 },// armored
			{ -4.0f, -10 },// moon
	};
	// when the driver dies: {joints destroyed}, {revolute joints limited}
	int[][] jeepMan = {
			{ 15 },
			{ 13, 14, 36 },
	};
	int[][] jeepWoman = {
			{ 16 },
			{ 11, 14, 9 },
	};
	int[][] truckMan = {
			{ 118 },
			{},
	};
	int[][] truckWoman = {
			{ 11 },
			{ 7, 8, 9 },
	};
	int[][] motorMan = {
			{ 45, 51, 48 },
			{ 49, 50, 46, 47 },
	};
	int[][] motorWoman = {
			{ 9, 13, 16 },
			{ 10, 12, 14, 15 },
	};
	int[][] raceMan = {
			{ 54 },
			{ 50, 51, 52 },
	};
	int[][] raceWoman = {
			{ 74 },
			{ 70, 71, 73 },
	};
	int[][] halleyMan = {
			{ 10, 19, 26 },
			{ 9, 11, 16, 18 },
	};
	int[][] halleyWoman = {
			{ 11, 9, 14 },
			{ 10, 16, 12, 13 },
	};
	int[][] armorMan = {
			{ 40 },
			{ 37, 38, 36 },
	};
	int[][] armorWoman = {
			{ 17 },
			{ 16, 19, 15 },
	};
	int[][] moonMan = {
			{ 10 },
			{ 6, 7, 8 },
	};
	int[][] moonWoman = {
			{ 22 },
			{ 18, 19, 20 },
	};

	/**
	 * Fetched when the object is created, so the atlas must already be loaded in the asset
	 * manager.
	 */
	TextureAtlas atlas = HillClimbGame.getGame().getAssetManager()
			.get("pic/gameUI.atlas", TextureAtlas.class);

	/**
	 * Holds the rig for the current car; every body, joint and fixture below is found in it by
	 * name.
	 */
	Jb2dJson json = new Jb2dJson();

	/**
	 * Joints are destroyed before bodies because destroying a Box2D body also destroys its joints,
	 * and the joint handles would otherwise be stale. Null entries are skipped, and nothing
	 * happens when no rig has been loaded yet.
	 */
	private void diposeCar() {
		Joint[] joint = json.getJointsByName("");
		for (int i = 0, len = joint.length; i < len; i++) {
			if (joint[i] != null) {
				GameScreen.world.destroyJoint(joint[i]);
			}
		}
		Body[] bodies = json.getAllBodies();
		for (int i = 0, len = bodies.length; i < len; i++) {
			if (bodies[i] != null) {
				GameScreen.world.destroyBody(bodies[i]);
			}
		}
	}

	/**
	 * Converts the chassis height to stage y (240 + SCALE·y) and then to screen y. The x value is
	 * irrelevant, and libGDX screen y counts downward.
	 */
	private float getCarInScreenPosition() {
		TmpVectors.tmp2.set(0, 240 + Var.SCALE * carBody.getPosition().y);
		getStage().stageToScreenCoordinates(TmpVectors.tmp2);
		return TmpVectors.tmp2.y;
	}

	/**
	 * data holds four upgrade levels: engine, suspension, tires and fuel. The armored car has
	 * three wheel joints and three tire fixtures, and it also sets the static fuel.
	 */
	private void initArmored() {
		int[] data = UpdateDataToFile.getArmoredData();
		maxSpeed = UpgradeData.armored.engine.getValue(data[0]);

		float sus = UpgradeData.armored.suspention.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);
		WheelJoint wheel3 = (WheelJoint) json.getJointByName("joint2");
		wheel3.setSpringDampingRatio(sus);
		float friction = UpgradeData.armored.tires.getValue(data[2]);
		Fixture f5 = json.getFixtureByName("fixture5");
		f5.setFriction(friction);
		Fixture f6 = json.getFixtureByName("fixture6");
		f6.setFriction(friction);
		Fixture f7 = json.getFixtureByName("fixture7");
		f7.setFriction(friction);
		fuel = UpgradeData.armored.fuel.getValue(data[3]);
		fourWD = 1f;

		midAir = 1.0f;
	}

	/**
	 * The suspension level chooses both the damping ratio and the spring frequency, and the fourth
	 * level sets fourWD.
	 */
	private void initJeep() {

		int[] data = UpdateDataToFile.getJeepData();
		// engine
		maxSpeed = UpgradeData.jeep.engine.getValue(data[0]);

		// suspension
		float sus = UpgradeData.jeep.suspension.getValue(data[1]);
		float freqz = UpgradeData.jeep.frequency.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		wheel1.setSpringFrequencyHz(freqz);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);
		wheel2.setSpringFrequencyHz(freqz);

		float friction = UpgradeData.jeep.tires.getValue(data[2]);
		Fixture f3 = json.getFixtureByName("fixture3");
		f3.setFriction(friction);
		Fixture f4 = json.getFixtureByName("fixture4");
		f4.setFriction(friction);

		carBody.setLinearDamping(0.1f);
		tireFront.setAngularDamping(0.8f);
		tireBack.setAngularDamping(0.8f);
		fourWD = UpgradeData.jeep.fourWD.getValue(data[3]);

	}

	/**
	 * The fourth upgrade level is downForce, which act() applies to MOON gravity instead of
	 * setting per-body gravity scales.
	 */
	private void initMoon() {
		int[] data = UpdateDataToFile.getMoonData();
		maxSpeed = UpgradeData.moon.engine.getValue(data[0]);

		float sus = UpgradeData.moon.suspention.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);

		float friction = UpgradeData.moon.tires.getValue(data[2]);
		Fixture f5 = json.getFixtureByName("fixture5");
		f5.setFriction(friction);
		Fixture f4 = json.getFixtureByName("fixture4");
		f4.setFriction(friction);

		midAir = 1.0f;
		fourWD = 1f;
		downForce = UpgradeData.moon.downforce.getValue(data[3]);

	}

	/**
	 * fourWD is 0, so reversing drives only the back tire; the fourth level controls midAir pitch
	 * control.
	 */
	private void initMotor() {
		int[] data = UpdateDataToFile.getMotorData();
		maxSpeed = UpgradeData.motor.engine.getValue(data[0]);

		float sus = UpgradeData.motor.suspention.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);

		float friction = UpgradeData.motor.tires.getValue(data[2]);
		Fixture f6 = json.getFixtureByName("fixture6");
		f6.setFriction(friction);
		Fixture f7 = json.getFixtureByName("fixture7");
		f7.setFriction(friction);
		carBody.setLinearDamping(0.1f);
		tireFront.setAngularDamping(0.8f);
		tireBack.setAngularDamping(0.8f);
		fourWD = 0f;

		carBody.setAngularDamping(1.0f);
		midAir = UpgradeData.motor.midAir.getValue(data[3]);
	}

	/**
	 * Uses the halley upgrade table, with the fourth level controlling midAir.
	 */
	private void initMotor2() {
		int[] data = UpdateDataToFile.getHalleyData();
		maxSpeed = UpgradeData.halley.engine.getValue(data[0]);

		float sus = UpgradeData.halley.suspention.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);

		float friction = UpgradeData.halley.tires.getValue(data[2]);
		Fixture f3 = json.getFixtureByName("fixture3");
		f3.setFriction(friction);
		Fixture f4 = json.getFixtureByName("fixture4");
		f4.setFriction(friction);
		downForce = 0;
		fourWD = 0f;
		midAir = UpgradeData.halley.midAir.getValue(data[3]);
	}

	/**
	 * The down-force level becomes the gravity scale of body0, body1 (1.5 times) and body2. act()
	 * never sets the gravity scale for RACE_CAR, so these values last for the whole run.
	 */
	private void initRacecar() {
		int[] data = UpdateDataToFile.getRacecarData();
		maxSpeed = UpgradeData.raceCar.engine.getValue(data[0]);
		float sus = UpgradeData.raceCar.suspention.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);

		float friction = UpgradeData.raceCar.tires.getValue(data[2]);
		Fixture f3 = json.getFixtureByName("fixture3");
		f3.setFriction(friction);
		Fixture f4 = json.getFixtureByName("fixture4");
		f4.setFriction(friction);
		float downForce = UpgradeData.raceCar.downforce.getValue(data[3]);
		Body dBody0 = json.getBodyByName("body0");
		Body dBody1 = json.getBodyByName("body1");
		Body dBody2 = json.getBodyByName("body2");
		dBody0.setGravityScale(downForce);
		dBody1.setGravityScale(downForce * 1.5f);
		dBody2.setGravityScale(downForce);
		midAir = 1.0f;
	}
	/**
	 * The truck's chassis ends with angular damping 10, because the later call overwrites the 0.1
	 * set first.
	 */
	private void initTruck() {
		int[] data = UpdateDataToFile.getTruckData();
		// engine
		maxSpeed = UpgradeData.truck.engine.getValue(data[0]);
		// angular damping

		carBody.setAngularDamping(0.1f);
		Log.i("reach here: 1");
		// suspension
		float sus = UpgradeData.truck.suspention.getValue(data[1]);
		float freqz = UpgradeData.truck.frenquency.getValue(data[1]);
		WheelJoint wheel1 = (WheelJoint) json.getJointByName("joint0");
		wheel1.setSpringDampingRatio(sus);
		wheel1.setSpringFrequencyHz(freqz);
		WheelJoint wheel2 = (WheelJoint) json.getJointByName("joint1");
		wheel2.setSpringDampingRatio(sus);
		wheel2.setSpringFrequencyHz(freqz);

		float friction = UpgradeData.truck.tires.getValue(data[2]);

		Fixture f1 = json.getFixtureByName("fixture1");
		f1.setFriction(friction);
		Fixture f2 = json.getFixtureByName("fixture2");
		f2.setFriction(friction);
		carBody.setAngularDamping(10);

		fourWD = UpgradeData.truck.fourWD.getValue(data[3]);
	}

	/**
	 * Runs before the per-car init, so a car that sets midAir overrides this default of 2.
	 */
	private void resetAllData() {
		midAir = 2f;
		GameScreen.world.setGravity(TmpVectors.tmp.set(0, Var.GRAVITY));
	}

	private void setEngineSoundPitch() {
		if (this.curr_soundId >= 0)
			AudioController.getInstance().setSoundPitch(this.curr_soundId, engineSoundPitch);
	}

	/**
	 * Gravity is set from gravityUpDown on every frame in both branches, so the ALIEN_PLANET
	 * halving at the end never builds up across frames.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		long a1 = System.currentTimeMillis();
		// Destroys the listed joints, clamps the listed revolute joints to ±0.5 rad, and shows the
		// death screen; setting -1 makes this run only once.
		if (driverDie == 1) {
			AudioController.getInstance().playSound(0);
			for (int i = 0; i < dieJoint[0].length; i++) {
				GameScreen.world.destroyJoint(json.getJointByName("joint" + dieJoint[0][i]));
			}
			for (int i = 0; i < dieJoint[1].length; i++) {
				((RevoluteJoint) json.getJointByName("joint" + dieJoint[1][i])).setLimits(-0.5f, 0.5f);
			}
			gameUI.reportDieReason(Die.DieReason.DriverDown);
			gameUI.showDieScreen();
			driverDie = -1;
		}
		if (HillContactListener.carContactCount == 2 && !carBodyContact
				&& carAirAlready
				&& Math.abs(carBackTireTime - carFrontTireTime) < 50) {// 完美着陆
			HillClimbGame.getGame().getGameScreen().getGameUI().getWordDraw()
					.drawPerfectLand();
			MissionData.updateData(MissionData.PERFECTLAND);
		}

		// Airtime counting starts only after Var.leftPosition passes 500; the first airborne frame
		// seeds airTime with that frame's delta.
		if (HillContactListener.carContactCount == 0) {
			inAir = true;
			if (!startAirTimeCount) {
				if (Var.leftPosition > 500) {
					startAirTimeCount = true;
					airTime = Gdx.graphics.getDeltaTime();
					carBodyContact = false;
				}
			} else {
				airTime += Gdx.graphics.getDeltaTime();
				// After a reward the count restarts, so a single jump of about 3.1 s earns two
				// airtime ticks.
				if (airTime > AIR_TIME
						&& !HillClimbGame.getGame().getGameScreen()
								.getGameUI().isDieShowed()) {
					MissionData.updateData(MissionData.AIRTIME);
					Gdx.app.log(getClass().getName(), "airTime count");
					startAirTimeCount = false;
					HillClimbGame.getGame().getGameScreen().getGameUI()
							.getWordDraw().drawAirTime();
					carAirAlready = true;
				}
			}
		} else {
			// A one-wheel touch keeps carAirAlready, so a perfect landing is still possible once
			// the second wheel lands.
			HillClimbGame.getGame().getGameScreen().getGameUI().getFuelBar().startCnt();
			inAir = false;
			// must be false if complete contact
			if (HillContactListener.carContactCount == 2) {
				carAirAlready = false;
			}
			startAirTimeCount = false;
		}
		if (inAir) {
			inAirTime += Gdx.graphics.getDeltaTime();
			OnEarthTime = 0;
		} else {
			inAirTime = 0;
			OnEarthTime += Gdx.graphics.getDeltaTime();
		}
		// Rising or airborne uses the first gravity value; for example, a car whose gravity scale
		// is set to 0.8 feels -4 × 0.8 = -3.2 against -10 × 1 on the ground. A slowly falling MOON
		// uses grounded gravity times (1 + downForce), and more than 1 s of continuous ground
		// contact switches back to grounded gravity even while climbing.
		if (carBody.getLinearVelocity().y > 0.1f || inAir) {
			GameScreen.world.setGravity(TmpVectors.tmp.set(0, gravityUpDown[Var.currentCar.ordinal()][0]));
			if ((Var.currentCar != Var.Cars.TRUCK) && (Var.currentCar != Var.Cars.RACE_CAR) && (Var.currentCar != Var.Cars.ARMORED)
					&& Var.currentCar != Var.Cars.MOON) {
				carBody.setGravityScale(0.8f);
			} else if (Var.currentCar == Var.Cars.MOON
					&& carBody.getLinearVelocity().y < 1f) {
				GameScreen.world
						.setGravity(TmpVectors.tmp.set(0,
								gravityUpDown[Var.currentCar.ordinal()][1]
										* (1 + downForce)));
			}
			if (OnEarthTime > 1.0f) {
				GameScreen.world.setGravity(TmpVectors.tmp.set(0, gravityUpDown[Var.currentCar.ordinal()][1]));
			}
		} else {

			GameScreen.world.setGravity(TmpVectors.tmp.set(0, gravityUpDown[Var.currentCar.ordinal()][1]));
			if ((Var.currentCar != Var.Cars.TRUCK) && (Var.currentCar != Var.Cars.RACE_CAR) && (Var.currentCar != Var.Cars.ARMORED)
					&& Var.currentCar != Var.Cars.MOON) {
				carBody.setGravityScale(1f);
			}
			if (Var.currentCar == Var.Cars.MOON) {
				GameScreen.world
						.setGravity(TmpVectors.tmp.set(0,
								gravityUpDown[Var.currentCar.ordinal()][1]
										* (1 + downForce)));
			}
		}
		// The pitch decays by 1 per second while above 0.5, so it can finish slightly below 0.5.
		if (engineSoundPitch > 0.5f) {
			engineSoundPitch -= Gdx.graphics.getDeltaTime();// 声音重置
		}

		// A change of more than 3π/2 counts as a flip, with a decreasing (clockwise) angle meaning
		// a front flip. Example: lastAngle 0 and angle -4.8 give a front flip, and lastAngle
		// becomes about -6.28.
		if (Math.abs(lastAngle - carBody.getAngle()) > Math.PI * 3 / 2) {

			if (lastAngle > carBody.getAngle()) {
				// frontFlip
				MissionData.updateData(MissionData.FRONTFLIP);
				lastAngle -= Math.PI * 2;
				HillClimbGame.getGame().getGameScreen().getGameUI()
						.getWordDraw().drawFrontFlip();
			} else {

				// backFlip
				MissionData.updateData(MissionData.BACKFLIP);
				lastAngle += Math.PI * 2;
				HillClimbGame.getGame().getGameScreen().getGameUI()
						.getWordDraw().drawBackFlip();
			}
		}

		if (!GameScreen.paused)
			setEngineSoundPitch();

		if (Var.currentStage == Var.Stages.ALIEN_PLANET) {
			GameScreen.world.setGravity(GameScreen.world.getGravity().scl(0.5f));
		}
		long a2 = System.currentTimeMillis();
	}

	/**
	 * Airborne for more than 0.1 s, it pitches the chassis clockwise. On the ground it first stops
	 * any forward (negative) tire spin, then below 1 m/s forward speed it spins the tires in
	 * reverse. Example: maxSpeed 60 and fourWD 0 give the back tire 60 while the front tire stays
	 * at 0.
	 */
	public void brake() {
		Gdx.app.log(getClass().getName(), "brake");

		if (inAir && inAirTime > 0.1f) {
			carBody.setAngularVelocity(-midAir);
		} else {
			if ((tireBack.getAngularVelocity() < 0)
					|| (tireFront.getAngularVelocity() < 0)) {
				tireBack.setAngularVelocity(0);
				tireFront.setAngularVelocity(0);
				engineSoundPitch = 0.5f;// 始发
			}
			if (carBody.getLinearVelocity().x < 1) {
				if (engineSoundPitch < 1.5f)
					engineSoundPitch += 0.05f;// 逐渐加快
				if (tireFront.getAngularVelocity() < ( fourWD * maxSpeed)) {
					tireFront.setAngularVelocity(fourWD * maxSpeed);
				}
				if (tireBack.getAngularVelocity() < maxSpeed) {
					tireBack.setAngularVelocity(maxSpeed);
				}
			}
		}
	}

	/**
	 * Tire effects are drawn first, so they appear behind the car. Each body's centre is placed
	 * around a stage origin of (400, 240), and its radian angle is converted to degrees.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		frontTireEffect.draw(batch, Gdx.graphics.getDeltaTime());
		backTireEffect.draw(batch, Gdx.graphics.getDeltaTime());
		for (int k = 0; k < drawCarOrder[Var.currentCar.ordinal()].length; k++) {
			int i = drawCarOrder[Var.currentCar.ordinal()][k];
			if (i >= 0) {
				sprite[i].setPosition(400 + bodies[i].getPosition().x * Var.SCALE
						- sprite[i].getWidth() / 2, bodies[i].getPosition().y
						* 100 + 240 - sprite[i].getHeight() / 2);
				sprite[i].setRotation(bodies[i].getAngle() * MathUtils.radDeg);
				sprite[i].draw(batch);
				if (i == 0 && showBlood) {
					car_blood
							.setPosition(
									400
											+ bodies[i].getPosition().x
											* 100
											- car_blood.getWidth()
											/ 2,
									bodies[i].getPosition().y * Var.SCALE + 240
											- car_blood.getHeight() / 2);
					car_blood.setRotation(bodies[i].getAngle()
							* MathUtils.radDeg);
					car_blood.draw(batch);
				}

			} else if (i == -1 && fireOn) {
				float offsetX = fireDist
						* MathUtils.cos((fireRad + bodies[0].getAngle()));
				float offsetY = fireDist
						* MathUtils.sin((fireRad + bodies[0].getAngle()));
				fire.setPosition(offsetX + (400 + bodies[0].getPosition().x
						* 100) - fire.getWidth() / 2, offsetY + (bodies[0]
						.getPosition().y * Var.SCALE + 240) - fire.getHeight() / 2);
				fire.setRotation(bodies[0].getAngle() * MathUtils.radDeg);
				fire.draw(batch);

			}
		}
		fireOn = false;
	}

	/**
	 * Only the first call counts; act() performs the joint breakup on its next frame.
	 */
	public void driverDie() {
		if (driverDie == 0) {
			driverDie = 1;
		}
	}

	/**
	 * The target spin is -maxSpeed, or 1.5 times that with the speed skill (60 becomes -90). A
	 * tire already spinning faster forward is left alone.
	 */
	public void gas() {
		float speedFactor = 1.5f;
		Gdx.app.log(getClass().getName(), "gas: " + maxSpeed);
		if (engineSoundPitch < 1.5f)
			engineSoundPitch += 0.05f;// 逐渐加快
		if (inAir && inAirTime > 0.1f) {
			carBody.setAngularVelocity(midAir);
		} else {
			if (!Skills.isSpeed())
				speedFactor = 1.0f;
			if (tireBack.getAngularVelocity() > -maxSpeed * speedFactor) {
				tireBack.setAngularVelocity(-maxSpeed * speedFactor);
			}

			if (tireFront.getAngularVelocity() > -maxSpeed * speedFactor) {
				tireFront.setAngularVelocity(-maxSpeed * speedFactor);
			}

			if (tireMiddle != null
					&& tireMiddle.getAngularVelocity() > -maxSpeed
							* speedFactor) {
				tireMiddle.setAngularVelocity(-maxSpeed * speedFactor);
			}
		}
	}

	public Vector2 getCarPosition() {
		return this.carBody.getPosition();
	}

	public float getSpeedX() {
		return this.carBody.getLinearVelocity().x;

	}

	/**
	 * Each car picks a die-joint table, a model path from CarFileReader (first index for a male
	 * driver, second for a female driver), fire and blood sprites and an engine sound id. The draw
	 * order depends only on the driver's gender.
	 */
	protected void initialModel() {
		String path = null;
		StringBuilder sb = new StringBuilder();
		isMan = PreferenceSettings.isLastDriverMan();
		switch (Var.currentCar) {
		case JEEP:
			if (isMan) {
				dieJoint = jeepMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[0].toString();
			} else {
				dieJoint = jeepWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[1].toString();
			}
			fire = atlas.createSprite("huoyan_jeep");
			car_blood = atlas.createSprite("cheshen_jeep_xue");
			engineSoundID = 5;
			break;
		case TRUCK:
			sb.append("truck");
			if (isMan) {
				dieJoint = truckMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[2].toString();
			} else {
				path = HillClimbGame.getGame().getCarFileReader().builder[3].toString();
				dieJoint = truckWoman;
			}
			fire = atlas.createSprite("huoyan_truck");
			car_blood = atlas.createSprite("cheshen_truck_xue");
			engineSoundID = 8;
			break;
		case MOTOR:
			sb.append("motor");
			if (isMan) {
				dieJoint = motorMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[4].toString();
			} else {
				dieJoint = motorWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[5].toString();
			}
			fire = atlas.createSprite("huoyan_motor");
			car_blood = atlas.createSprite("cheshen_motor_xue");
			engineSoundID = 6;
			break;
		case RACE_CAR:
			sb.append("racecar");
			if (isMan) {
				dieJoint = raceMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[6].toString();
			} else {
				dieJoint = raceWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[7].toString();
			}
			fire = atlas.createSprite("huoyan_racecar");
			car_blood = atlas.createSprite("cheshen_racecar_xue");
			engineSoundID = 5;
			break;
		case MOTOR2:
			sb.append("motor2");
			if (isMan) {
				dieJoint = halleyMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[8].toString();
			} else {
				dieJoint = halleyWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[9].toString();
			}
			fire = atlas.createSprite("huoyan_motor2");
			car_blood = atlas.createSprite("cheshen_motor2_xue");
			engineSoundID = 5;
			break;
		case ARMORED:
			sb.append("armored");
			if (isMan) {
				dieJoint = armorMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[10].toString();
			} else {
				dieJoint = armorWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[11].toString();
			}
			fire = atlas.createSprite("huoyan_armored");
			car_blood = atlas.createSprite("cheshen_armored_xue");
			engineSoundID = 5;
			break;
		case MOON:
			sb.append("moon");
			if (isMan) {
				dieJoint = moonMan;
				path = HillClimbGame.getGame().getCarFileReader().builder[12].toString();
			} else {
				dieJoint = moonWoman;
				path = HillClimbGame.getGame().getCarFileReader().builder[13].toString();
			}
			fire = atlas.createSprite("huoyan_moon");
			car_blood = atlas.createSprite("cheshen_moon_xue");
			engineSoundID = 5;
			break;
		default:
			sb = null;
			break;
		}
		if (isMan) {
			drawCarOrder = drawBoyCarOrder;
		} else {
			drawCarOrder = drawGirlCarOrder;
		}
		if (!PreferenceSettings.isLastDriverMan()) {
			sb.append("_girl");
		}
		sb.append("_modeling.txt");
		StringBuilder builder = new StringBuilder();
		// A JSONException is only printed, and the code then carries on with whatever the rig
		// holds.
		try {
			json.clear();
			long l1 = System.currentTimeMillis();
			json.readFromFileWithoutWorld(path, builder, GameScreen.world);
			long l2 = System.currentTimeMillis();
			Log.i("initCarUSE: " + (l2 - l1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bodyCount = json.getBodyCount();
		sprite = new Sprite[bodyCount];
		bodies = json.getAllBodies();
		// Each body's user data names its atlas region. Bodies that have user data get their first
		// fixture tagged with a driver ID and driver collision category, and their body user data
		// replaced by this actor.
		for (int i = 0; i < bodyCount; i++) {
			sprite[i] = new Sprite(atlas.createSprite((String) bodies[i]
					.getUserData()));
			String userData = (String) bodies[i].getUserData();

			if (userData != null) {
				Log.i("setUserDataA: " + userData + " "
						+ ObjectID.getDriverIDFromName(userData));
				bodies[i].getFixtureList().get(0)
						.setUserData(ObjectID.getDriverIDFromName(userData));

				Filter filter1 = bodies[i].getFixtureList().get(0)
						.getFilterData();

				filter1.categoryBits = ObjectID.CATEGORY_DRIVER;

				bodies[i].getFixtureList().get(0).setFilterData(filter1);
				bodies[i].setUserData(this);
			}
		}
		// This runs after the driver loop, so the CAR category and CAR_BODY tag on every chassis
		// fixture override any driver tagging of body0.
		carBody = json.getBodyByName("body0");
		for (int i = 0; i < carBody.getFixtureList().size; i++) {
			carBody.getFixtureList().get(i).getFilterData().categoryBits = ObjectID.CATEGORY_CAR;
			Filter filter1 = carBody.getFixtureList().get(i).getFilterData();
			filter1.categoryBits = ObjectID.CATEGORY_CAR;
			carBody.getFixtureList().get(i).setFilterData(filter1);
			carBody.getFixtureList().get(i) // carbody
					.setUserData(ObjectID.CAR_BODY);

		}
		// body1 is the front tire and body2 is the back tire; the contact listener tells them
		// apart by their fixture tags.
		tireFront = json.getBodyByName("body1");
		Filter filter2 = tireFront.getFixtureList().get(0).getFilterData();
		filter2.categoryBits = ObjectID.CATEGORY_CAR;
		tireFront.getFixtureList().get(0).setFilterData(filter2);
		tireFront.getFixtureList().get(0)// front tire
				.setUserData(ObjectID.CAR_TIRE_FRONT);
		tireBack = json.getBodyByName("body2");
		Filter filter3 = tireBack.getFixtureList().get(0).getFilterData();
		filter3.categoryBits = ObjectID.CATEGORY_CAR;
		tireBack.getFixtureList().get(0).setFilterData(filter3);
		tireBack.getFixtureList().get(0)// back tire
				.setUserData(ObjectID.CAR_TIRE_BACK);
		if (Var.currentCar == Var.Cars.ARMORED) {
			tireMiddle = json.getBodyByName("body3");
			Filter filter4 = tireMiddle.getFixtureList().get(0).getFilterData();
			filter4.categoryBits = ObjectID.CATEGORY_CAR;
			tireMiddle.getFixtureList().get(0).setFilterData(filter4);
			tireMiddle.getFixtureList().get(0).setUserData(ObjectID.CAR_TIRE_MIDDLE);
		} else {
			tireMiddle = null;
		}
		// Example: entry (6, 9) with a 200×100 chassis sprite and a 20×20 fire sprite gives
		// offsetX = -(100-6-10) = -84 and offsetY = 50-9-10 = 31, which are then stored as a
		// distance and an angle.
		Vector2 vec = FIRE_POSITION[Var.currentCar.ordinal()];
		float offsetX = -(sprite[0].getWidth() / 2 - vec.x - fire.getWidth() / 2);
		float offsetY = sprite[0].getHeight() / 2 - vec.y - fire.getHeight()
				/ 2;
		fireDist = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
		fireRad = MathUtils.atan2(offsetY, offsetX);
		// The returned id is kept so act() can change this sound's pitch every frame.
		curr_soundId = AudioController.getInstance().playSound(engineSoundID);
	}

	/**
	 * The camera needs a vertical update when the chassis is above 300 or below 100 in screen y.
	 */
	public boolean needUpdateCameraY() {
		return ((getCarInScreenPosition() > 300) || (getCarInScreenPosition() < 100));
	}

	/**
	 * The order is required: the per-car init methods need the bodies and joints that initialModel
	 * loads, and resetAllData must run first so a per-car midAir is not overwritten.
	 */
	public void restart() {
		new RuntimeException().printStackTrace();
		diposeCar();
		initialModel();
		resetAllData();

		switch (Var.currentCar) {
		case JEEP:
			initJeep();
			break;
		case TRUCK:
			initTruck();
			break;
		case MOTOR:
			initMotor();
			break;
		case RACE_CAR:
			initRacecar();
			break;
		case MOTOR2:
			initMotor2();
			break;
		case ARMORED:
			initArmored();
			break;
		case MOON:
			initMoon();
			break;
		default:
			break;
		}
		HillContactListener.carContactCount = 0;
		showBlood = false;
		inAir = true;
		driverDie = 0;
		fireOn = false;
		tireBack.setAngularVelocity(0);
		airTime = 0;
		startAirTimeCount = false;
		lastAngle = 0;
		frontTireEffect.reset();
		backTireEffect.reset();
	}

	public void setCarBlood(boolean showBlood) {
		this.showBlood = showBlood;
	}

	/**
	 * Moves every body by (x, y) relative to where it is now and keeps each angle, so the rig
	 * keeps its shape.
	 */
	public void setCarPosition(float x, float y) {

		for (int i = 0; i < json.getBodyCount(); i++) {
			Body body = json.getAllBodies()[i];
			body.setTransform(body.getPosition().x + x,
					body.getPosition().y + y, body.getAngle());
		}
	}

	public void setCarRotation(float angle) {
	}

	/**
	 * act() reports death through this stage, so it must be set before driverDie() is ever called.
	 */
	public void setGameUIStage(GameUIStage gameUIStage) {
		gameUI = gameUIStage;
	}

	public void setGravity() {
	}

	/**
	 * draw() resets this flag after every frame, so callers must pass true again each frame to
	 * keep the flame visible.
	 */
	public void updateFireState(boolean fireOn) {
		this.fireOn = fireOn;
	}
}
