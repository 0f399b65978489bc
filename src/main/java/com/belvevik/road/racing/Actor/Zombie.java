/*
 * Runs one roadside enemy: a skeletal armature that walks left along the ground. A kinematic Box2D
 * body follows its trunk bone so that cars can hit it. Each act step moves the armature by a
 * per-type speed, casts rays down to find ground or a bridge, and sets the body to the trunk's
 * center and tilt. After useSpriteToDraw marks it killed, the next act drops a skill item and
 * coins and parks the body. draw then plays a blood animation and sets zombieState to 4.
 * ZombiePool reuses instances, calling init on each allocation and release on each return.
 */
package com.belvevik.road.racing.Actor;

import app.scene.Node;
import app.scene.AnimationTimer;
import app.scene.SpriteGroup;
import app.SkeletonFactory;
import app.scene.Skeleton;

import cn.kmob.ghostbattle.R;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.Managers.ZombieModelLoader;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.ZombieType;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.TeachingStage;
import com.belvevik.road.racing.utils.TmpVectors;

public class Zombie extends Actor {
	private static short uniqGroupIndex = 1;

	public static float[] zombieZuLi = new float[] { 0.01f, 0.0f, 0.1f, 0.01f,
			0.1f, 0.1f, 0.001f, 0.001f, 0.001f, 0.1f, 0.1f };

	Animation<TextureRegion> animation;

	/**
	 * Link in ZombiePool's per-type free list; it is set to null while the zombie is handed out.
	 */
	public Zombie next;

	float zombieX = 0;
	float zombieY = 0;
	boolean disappear = false;

	Vector2 middle = new Vector2();

	float currentTime = 0;
	float actTime = 0;
	float drawTime = 0;
	Vector2 rayBegin = new Vector2();
	Vector2 rayEnd = new Vector2();
	private boolean useSpriteToDraw = false;
	Vector2 animPosition = new Vector2();
	/**
	 * 0 while walking and 2 once killed; 4 when the zombie is far off screen to the left or its
	 * blood animation has finished.
	 */
	int zombieState = 0;

	private int coin_value;

	/**
	 * Indexed by ZombieType ordinal: the number of pixels moved left per act call, also scaled by
	 * 0.5 for the walk animation speed, so index 0 walks 1.35 pixels per step at animation speed
	 * 0.675.
	 */
	float[] zombieSpeed = { 1.35f, 1.0f, 1.4f, 1.1f, 1.2f, 1.05f, 1.5f, 1.45f,
			1.3f, 1.25f, 1.15f };

	Vector2 position = new Vector2();

	ZombieRayCast ray = new ZombieRayCast(this);
	ZombieRayBridgeCast ray_bridge = new ZombieRayBridgeCast(this);

	/**
	 * Three blood splash animations at 0.125 s per frame; useSpriteToDraw picks one of them at
	 * random.
	 */
	Animation blood1 = new Animation(
			0.125f,
			HillClimbGame
					.getGame()
					.getAssetManager()
					.get("pic/bomb.atlas", TextureAtlas.class)
					.findRegions("kill1"));
	Animation blood2 = new Animation(0.125f, HillClimbGame.getGame()
			.getAssetManager().get("pic/bomb.atlas", TextureAtlas.class)
			.findRegions("kill2"));
	Animation blood3 = new Animation(0.125f, HillClimbGame.getGame()
			.getAssetManager().get("pic/bomb.atlas", TextureAtlas.class)
			.findRegions("kill3"));

	ZombieType type;

	TextureAtlas atlas;

	private SpriteGroup armature;

	AnimationTimer anim;

	private Skeleton skeleton;

	Body body;

	float angle;

	Node cur_bone;


	public Zombie(ZombieType type) {
		this.type = type;
		atlas = HillClimbGame.getGame().getAssetManager()
				.get("pic/zombie.atlas", TextureAtlas.class);
		switch (type) {
		case Boy:
			this.skeleton = SkeletonFactory.load(R.layout.boy_skeleton);
			break;
		case Girl:
			this.skeleton = SkeletonFactory.load(R.layout.girl_skeleton);
			break;
		case Gobi:
			this.skeleton = SkeletonFactory.load(R.layout.gobi_skeleton);
			break;
		case Indian:
			this.skeleton = SkeletonFactory.load(R.layout.india_skeleton);
			break;
		case Miner:
			this.skeleton = SkeletonFactory.load(R.layout.miner_skeleton);
			break;
		case OldMan1:
			this.skeleton = SkeletonFactory.load(R.layout.oldman1_skeleton);
			break;
		case OldMan2:
			this.skeleton = SkeletonFactory.load(R.layout.oldman2_skeleton);
			break;
		case OldWoman:
			this.skeleton = SkeletonFactory.load(R.layout.oldwoman_skeleton);
			break;
		case SnowMan:
			this.skeleton = SkeletonFactory.load(R.layout.snowman_skeleton);
			break;
		case Toller:
			this.skeleton = SkeletonFactory.load(R.layout.toller_skeleton);
			break;
		default:
			new GdxRuntimeException("can't be here.");
			break;
		}
		armature = skeleton.buildArmature("zombie");
		armature.setAtlas(HillClimbGame.getGame().getAssetManager()
				.get("pic/zombie.atlas", TextureAtlas.class));

		armature.timer.setSpeed(0.5f * zombieSpeed[type.ordinal()]);
		anim = armature.timer;

		anim.start("walk", -1, -1, true, -2);
		armature.setScale(0.87f);
		
		BodyDef bodyDef = new BodyDef();

		FixtureDef fixtureDef = new FixtureDef();

		PolygonShape shape = new PolygonShape();

		// Only nodes whose name contains "trunk" get a physics body; if several match, each gets a
		// body, but body, angle and cur_bone keep the last one.
		for (Node node : armature.getNodes()) {
			if(node.name.contains("trunk")){
				Vector2[] vectors = node
						.getCorners();
				
				Gdx.app.log(this.getClass().getName(), "trunkName: " + node.name);
				
				Vector2[] modelVectors = ZombieModelLoader.getInstance()
						.getModelVectors(node.name);

				// Negates y on the bone corners, as act also does, before they feed the body angle
				// and center.
				for (int i = 0; i < vectors.length; i++) {
					vectors[i].set(vectors[i].x, -vectors[i].y);
				}
				middle.set(
						(vectors[0].x + vectors[1].x + vectors[2].x + vectors[3].x) / 4,
						(vectors[0].y + vectors[1].y + vectors[2].y + vectors[3].y) / 4);
				

				// Converts the collision outline from pixels to physics units by dividing by
				// Var.SCALE, the same factor act uses for positions.
				for (int i = 0; i < modelVectors.length; i++) {
					modelVectors[i].set(modelVectors[i].x / Var.SCALE,
							modelVectors[i].y / Var.SCALE);
				}

				// Kinematic, so the body is placed with setTransform each step rather than moved
				// by forces; it starts asleep and parked at (-10, -10) until act moves it.
				bodyDef.type = BodyType.KinematicBody;
				bodyDef.awake = false;
				bodyDef.allowSleep = true;
				bodyDef.position.set(-10, -10);
				
				bodyDef.angle = getAngle(vectors[0],vectors[1]);
				Body body = GameScreen.world.createBody(bodyDef);
				body.setUserData(this);

				shape.set(modelVectors);
				fixtureDef.shape = shape;
				// The fixture is set to collide only with the car category.
				fixtureDef.filter.categoryBits = ObjectID.CATEGORY_ZOMBIE;
				fixtureDef.filter.maskBits = ObjectID.CATEGORY_CAR;
				uniqGroupIndex++;
				uniqGroupIndex = (short) (uniqGroupIndex % 65535);
				fixtureDef.density = 1;
				body.createFixture(fixtureDef);
				// The fixture's user data holds the ID looked up from the bone name.
				body.getFixtureList()
						.get(0)
						.setUserData(ObjectID.getIDFromName(node.name));

				this.body = body;
				this.angle = bodyDef.angle;
				this.cur_bone = node;
			}
		}

		shape.dispose();
		
	}

	/**
	 * Returns the direction of the edge v1→v2 in radians, from -π to π. asin alone covers only
	 * -π/2 to π/2, so the second and third quadrants are mirrored. For example, deltaX=-1 and
	 * deltaY=1 give asin≈0.785, which is corrected to π−0.785≈2.356. With deltaX ≥ 0 and deltaY <
	 * 0, the negative asin is already right.
	 */
	private float getAngle(Vector2 v1, Vector2 v2) {
		float resultAngle = 0;
		resultAngle = (float) Math.asin((v2.y - v1.y) / v2.dst(v1));

		float deltaX = v2.x - v1.x;
		float deltaY = v2.y - v1.y;

		if (deltaX >= 0 && deltaY >= 0) {
			// first quadrant: asin already gives the angle
		} else if (deltaX <= 0 && deltaY >= 0) {
			resultAngle = (float) Math.PI - resultAngle;
		} else if (deltaX <= 0 && deltaY <= 0) {			
			resultAngle = - (float) Math.PI - resultAngle;
		}

		return resultAngle;
	}

	/**
	 * Nothing moves while the game is paused or while the death screen is showing.
	 */
	@Override
	public void act(float delta) {
		long timeBegin = System.nanoTime();
		super.act(delta);

		if (GameScreen.paused) {
			return;
		}

		if (HillClimbGame.getGame().getGameScreen().getGameUI().isDieShowed()) {
			return;
		}

		// Once the armature is more than 800 pixels left of Var.leftPosition, the zombie is
		// flagged with state 4 and skips all further work.
		if (armature.getX() < Var.leftPosition - 800) {
			Gdx.app.log(this.getClass().getName(), "remove zombie: " + type);
			zombieState = 4;
			return;
		}

		if (useSpriteToDraw) {
			// Runs a single time after a kill; disappear stops the reward from being repeated on
			// later steps.
			if (zombieState == 2 && !disappear) {
				Gdx.app.log(this.getClass().getName(), "zombie dead: " + type);
				AudioController.getInstance().playSound(19);
				Gdx.app.log(this.getClass().getName(), "item pos: " + position);
				Vector3 tem = HillClimbGame.getGame().getGameScreen()
						.getMapManager().getCamera().position;
				// Turns the pixel position into camera-relative coordinates offset by (400, 240)
				// for the UI layer that receives the skill item and coins.
				TmpVectors.tmp.set(position.x - tem.x + 400, position.y - tem.y
						+ 240);

				Gdx.app.log(this.getClass().getName(), "vector2 pos: " + TmpVectors.tmp);
				// Types without a skill pass a null skill type; the item is added to the UI only
				// when one comes back.
				SkillItem skillItem = SkillItemPool.allocSkillItem(
						getZombieSkill(), TmpVectors.tmp);
				
				// Coins are given only when the kill lies less than 800 pixels right of
				// Var.leftPosition and the tutorial is finished.
				if (800 + Var.leftPosition > position.x) {
					if (Var.teachFinished) {
						CoinPackage.getInstance().AddCoin(5, TmpVectors.tmp);
					}
				}
				if (skillItem != null) {
					HillClimbGame.getGame().getGameScreen().getGameUI()
							.getRoot().addActor(skillItem);
				}
				// Parks the body at (-10, -10) and puts it to sleep, so the dead zombie stops
				// colliding.
				body.setTransform(-10, -10, 0);
				body.setAwake(false);
				disappear = true;
				return;
			}
		} else {
			// Refreshes the bone transforms before the trunk corners are read below.
			armature.update();
		
			// Moves a fixed number of pixels per call, not scaled by delta.
			float nextPosX = position.x - zombieSpeed[type.ordinal()];
			
			// Pixel x maps to physics units as (x - 400) / Var.SCALE; both rays run straight down
			// from y=50 to y=-50 at that x.
			float x = (nextPosX - 400) / Var.SCALE;

			rayBegin.set(x, 50);
			rayEnd.set(x, -50);
	        
			// reset puts the hit point at (100, 100); any bridge hit lies at or below 50, so a
			// lower y means a bridge was found.
			ray_bridge.reset();
			GameScreen.world.rayCast(ray_bridge, rayBegin, rayEnd);		
			
			// a bridge lies under the next position: stay in place
			if (ray_bridge.getIntersectPoint().y < ray_bridge.initPoint.y) {
				// Returning here leaves the position and the body transform unchanged for this
				// step.
				return;
			}
			
			
			rayBegin.set(x, 50);
			rayEnd.set(x, -50);

			// A ground or bridge hit gives the walking height; with no hit, y stays at the reset
			// value -500, which places the zombie far below.
			ray.reset();
			GameScreen.world.rayCast(ray, rayBegin, rayEnd);
			
			// Inverse of the x mapping: the physics y times Var.SCALE, plus 240, gives the pixel
			// y.
			float nextPosY = (ray.getIntersectPoint().y) * Var.SCALE
					+ 240;
			
			armature.setPosition(nextPosX, nextPosY);
			position.set(nextPosX, nextPosY);
			
			// Position relative to the (400, 240) origin; the trunk's corner offsets are added to
			// it below.
			zombieX = nextPosX - 400;
			zombieY = nextPosY - 240;
					
			Vector2[] vectors = cur_bone.getCorners();
					
			for (int i = 0; i < vectors.length; i++) {
				vectors[i].set(vectors[i].x, -vectors[i].y);
			}
			
			// Trunk center as the mean of its four corners; it is then shifted by zombieX/zombieY
			// and divided by Var.SCALE, so the body sits on the animated trunk in physics units.
			middle.set((vectors[0].x + vectors[1].x + vectors[2].x + vectors[3].x) / 4, (vectors[0].y
					+ vectors[1].y + vectors[2].y + vectors[3].y) / 4);
			
	
			middle.set((zombieX + middle.x) / Var.SCALE, (zombieY + middle.y)
					/ Var.SCALE);
			
			float angle = getAngle(vectors[0],vectors[1]);
			// Keeps the car-hit shape lined up with the trunk's current position and tilt.
			body.setTransform(middle.x, middle.y, angle);
		}
		
		long timeEnd = System.nanoTime();
	}

	/**
	 * currentTime is reset while walking, so a later blood animation starts from its first frame.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {

		
		float timeBegin = System.currentTimeMillis();
		if (!useSpriteToDraw) {
			armature.draw(batch);
			currentTime = 0;
		} else {
			if (disappear) {
				// Advances the blood animation by frame time and draws it at 0.8 alpha and 0.65
				// scale; the batch color is copied first and restored afterwards, so later actors
				// draw unaffected.
				currentTime += Gdx.graphics.getDeltaTime();
				if (!animation.isAnimationFinished(currentTime)) {
					TextureRegion region = animation.getKeyFrame(currentTime);
					Color tmp = batch.getColor().cpy();
					batch.setColor(1.0f, 1.0f, 1.0f, 0.8f);
					batch.draw(region, (int)animPosition.x, (int)animPosition.y,
							region.getRegionWidth() / 2,
							region.getRegionHeight() / 2,
							region.getRegionWidth(), region.getRegionHeight(),
							0.65f, 0.65f, 0.0f);
					batch.setColor(tmp);
				} else {
					// When the animation ends, the zombie is flagged with state 4.
					zombieState = 4;
					Gdx.app.log(this.getClass().getName(), "recyling...: " + type.name());
				}
			}
		}
		
	}

	/**
	 * Skill dropped on death for each type; all other types return null.
	 */
	public Skill.SkillType getZombieSkill() {
		Skill.SkillType skillType = null;
		switch (this.type) {
		case Gobi:
			skillType = Skill.SkillType.Boom;
			break;
		case Indian:
			skillType = Skill.SkillType.Power;
			break;
		case Miner:
			skillType = Skill.SkillType.Oil;
			break;
		case SnowMan:
			skillType = Skill.SkillType.Speed;
			break;
		case Toller:
			skillType = Skill.SkillType.Gold;
			break;
		default:
			break;
		}
		return skillType;
	}
	

	/**
	 * add to view and physical world.
	 */
	public void init(Vector2 position, int coin_value) {
		long timeBegin = System.nanoTime();
		
		this.coin_value = coin_value;
		// The body becomes active but stays asleep, and the flags and state go back to walking, so
		// a reused zombie starts fresh.
		body.setActive(true);
		body.setAwake(false);
		disappear = false;
		useSpriteToDraw = false;
		zombieState = 0;
		// Snaps the zombie to the ground under position.x, using the same downward ray as act; the
		// y that is passed in is ignored.
		float x = (position.x - 400) / Var.SCALE;
		
		rayBegin.set(x, 50);
		rayEnd.set(x, -50);
		ray.reset();
		GameScreen.world.rayCast(ray, rayBegin, rayEnd);
		float y = (ray.getIntersectPoint().y);
		Gdx.app.log(this.getClass().getName(), "put y: " + y);
		y = y * Var.SCALE + 240;

		armature.setPosition(position.x, y);
		this.position.set(position.x, y);
		// Updates the armature so its bones reflect the new position before the first draw.
		armature.update();
	}

	/**
	 * Parks the body at (-10, -10), asleep and inactive, so a pooled zombie plays no part in the
	 * physics world.
	 */
	public void release() {
		body.setTransform(-10, -10, 0);
		body.setAwake(false);
		body.setActive(false);
	}

	public void setUpParticleInfo(int layer, Vector2 trunkPos, float vx,
			float vy, Vector2 particlePos) {
	}

	/**
	 * Only the first call has an effect. It records coin_value in MissionData, switches to sprite
	 * drawing with state 2, picks a blood animation and shows the blood effect. act handles the
	 * reward on its next step.
	 */
	public void useSpriteToDraw() {
		if (!useSpriteToDraw) {
			MissionData.updateData(MissionData.ZOMBIE, coin_value);
			useSpriteToDraw = true;
			zombieState = 2;

			int ran = MathUtils.random(1, 3);
			switch (ran) {
			case 1:
				animation = blood1;
				break;
			case 2:
				animation = blood2;
				break;
			case 3:
				animation = blood3;
				break;
			default:
				animation = blood1;
				break;
			}
			// The blood is placed at the body's pixel position, shifted 90 pixels left and 90
			// pixels down.
			animPosition.set(
					body.getPosition().x * Var.SCALE
							+ 400 - 90,
					body.getPosition().y * Var.SCALE
							+ 240 - 90);

			HillClimbGame.getGame().getGameScreen().getGameUI()
					.showZombieBlood();
			

			// During the tutorial, each kill is counted in TeachingStage.DIED_ZOMBIES.
			if (!Var.teachFinished) {
				TeachingStage.DIED_ZOMBIES++;
			}
		}
	}
}
