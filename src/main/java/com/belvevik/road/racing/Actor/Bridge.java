/*
 * Builds a swinging bridge between two existing bodies from a chain of dynamic Box2D planks in
 * GameScreen.world. Revolute joints link the planks end to end, and the outer planks are pinned to
 * the left and right bodies. The constructor creates the bodies, joints and sprites. act keeps
 * each sprite on its plank, draw paints them and dispose destroys the planks. The left and right
 * bodies are never destroyed here.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.Managers.RoadByPoints;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.utils.TmpVectors;

import java.util.ArrayList;

public class Bridge extends Actor{
private Body leftBridge, rightBridge;
private float leftX, rightX;
ArrayList<Body> body;
ArrayList<Joint> joint;
ArrayList<Sprite> bridgeSector;
public Bridge(Body leftBody, Body rightBody, Vector2 start, Vector2 end){
	Gdx.app.log(getClass().getName(), "new bridge: "+start.x + " "+end.x);
	leftBridge = leftBody;
	rightBridge = rightBody;
	leftX = start.x;
	rightX = end.x;
	// leftX and rightX keep the given x values. After that, the caller's own start and end vectors
	// are shifted in place by (-4, -2.465) world units.
	start.add(-4, -2.4650002f);
	end.add(-4, -2.4650002f);
	float length = end.dst(start);
	Vector2 refer = new Vector2();
	Vector2 interval = new Vector2();
	// One plank per whole 0.36 of length, so a span of 3.0 gives 8 planks with a step of 0.375.
	int section = (int) (length / 0.36f);
	interval.set(end).sub(start).scl(1f / section);
	body = new ArrayList<Body>();
	joint = new ArrayList<Joint>();
	bridgeSector = new ArrayList<Sprite>();
	Sprite sprite = new Sprite(HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas",TextureAtlas.class).createSprite("bridge"));
	
	Body bodyLast = null, bodyNew = null;
	BodyDef def = new BodyDef();
	def.type = BodyDef.BodyType.DynamicBody;
	def.allowSleep = true;
	def.awake = false;
	
	//计算旋转角度
	def.angle = MathUtils.degreesToRadians * refer.set(end).sub(start).angle();
	
	RevoluteJointDef jointDef = new RevoluteJointDef();
	jointDef.collideConnected = false;
	jointDef.enableMotor = false;
	jointDef.enableLimit = false;
	
	FixtureDef fDef = new FixtureDef();
	PolygonShape shape = new PolygonShape();
	// setAsBox takes half sizes, so each plank is 0.42 by 0.13.
	shape.setAsBox(0.42f / 2, 0.13f / 2);
	
	for(int i = 0; i < section; i++)
	{
		// Plank i is centred at start plus (i + 0.5) steps, the middle of its interval.
		def.position.set(TmpVectors.tmp.set(start).add(refer.set(interval).scl(0.5f + i)));
		bodyNew = GameScreen.world.createBody(def);
		bodyNew.setUserData(ObjectID.TYPE_BRIDGE);
		
		fDef.restitution = 0.15f;
		fDef.density = 10f;
		// Friction depends on the current stage and is looked up in FRICTION_VAR by ordinal.
		fDef.friction = RoadByPoints.FRICTION_VAR[Var.currentStage.ordinal()];
		fDef.filter.categoryBits = ObjectID.CATEGORY_BRIDGE;
		fDef.filter.maskBits = 35;
		fDef.shape = shape;
		bodyNew.createFixture(fDef);
		
		bodyNew.getFixtureList().get(0).setUserData(ObjectID.TYPE_BRIDGE);
		body.add(bodyNew);
		
		sprite = new Sprite(sprite);
		sprite.setPosition(Var.SCALE * bodyNew.getPosition().x - sprite.getWidth() / 2, Var.SCALE * bodyNew.getPosition().y - sprite.getHeight() / 2);
		sprite.setRotation(bodyNew.getAngle() * 180 /(float) Math.PI);
		bridgeSector.add(sprite);
		
		// Each joint sits at start plus i steps, the border between plank i-1 and plank i. The
		// first plank hangs from leftBody.
		jointDef.initialize(i == 0? leftBody: bodyLast, bodyNew, TmpVectors.tmp.set(start).add(refer.set(interval).scl(i)));
		joint.add(GameScreen.world.createJoint(jointDef));
		
		Gdx.app.log(getClass().getName(), "bodyLast: "+bodyNew+" "+i);
		bodyLast = bodyNew;
	}
	shape.dispose();
	
	Gdx.app.log(getClass().getName(), "bodyLast: "+bodyLast+" "+rightBody+" "+end);
	// The final joint at end pins the last plank to rightBody.
	jointDef.initialize(bodyLast, rightBody, end);
	joint.add(GameScreen.world.createJoint(jointDef));
}

public void act(float delta){
	super.act(delta);
	
	for(int i=0; i<bridgeSector.size(); i++) {
		Body b = body.get(i);
		if(!b.isActive())
			b.setActive(true);
		Sprite s = bridgeSector.get(i);
		// Sprites follow the body's position times Var.SCALE, offset by (400, 240) pixels, and its
		// angle in degrees.
		s.setPosition(400 + (Var.SCALE * b.getPosition().x - s.getWidth() / 2),
				Var.SCALE * b.getPosition().y - s.getHeight() / 2 + 240);
		s.setRotation(b.getAngle() * 180 /(float) Math.PI);
	}
}
public void dispose()
{
	Gdx.app.log(getClass().getName(), "dispose bridge");
	// Box2D destroys a body's joints along with it, so the joint list is only cleared.
	for(Body b : body)
		GameScreen.world.destroyBody(b);
	body.clear();
	joint.clear();
	bridgeSector.clear();
}
public void draw(Batch batch, float parentAlpha){
	for(Sprite s : bridgeSector){
		s.draw(batch);
	}
}

public ArrayList getBodies() {
	return body;
}
public Body getBridgeLeft() {
	return leftBridge;
}
public Body getBridgeRight() {
	return rightBridge;
}
public float getLeftX() {
	return leftX;
}

public float getRightX() {
	return rightX;
}
}
