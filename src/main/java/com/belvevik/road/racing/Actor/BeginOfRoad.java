/*
 * Builds a level's starting block. It creates a static, initially sleeping Box2D body with one
 * seven-sided fixture in GameScreen.world, plus an Image of the stage's "block" region. The
 * constructor creates the body and picks the atlas from Var.currentStage. restart places the image
 * and draw paints it, while dispose removes only the body.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

public class BeginOfRoad extends Actor{
	private final static float WIDTH=195f,HEIGHT=183f;
	/**
	 * Pixel point, (-200, 240), on which restart centres the block image.
	 */
	private final float X=-10*20;
	private final float Y=0+240;
	Image image;TextureAtlas atlas;
	Body beginOfRoad;
	public BeginOfRoad() {
		BodyDef def=new BodyDef();
		def.type=BodyDef.BodyType.StaticBody;
		def.awake=false;
		def.allowSleep=true;
		// Placed at (-6, 0) in world units; as a static body it never moves.
		def.position.set(-6, 0);
		beginOfRoad=GameScreen.world.createBody(def);
		FixtureDef fDef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		float vertices[]=new float[]{-54.8082f ,78.4948f ,-96.3698f ,19.9693f ,-86.6155f ,-16.5030f ,-39.1166f ,-89.8719f ,56.3054f ,-80.9659f ,97.8669f ,13.6079f
			,50.7921f ,81.8876f};
		// Vertices are written in pixels and divided by Var.SCALE into world units before the
		// polygon is set.
		for (int i = 0; i < vertices.length; i++)
			vertices[i] /=Var.SCALE;
		shape.set(vertices);
		fDef.shape=shape;
		beginOfRoad.createFixture(fDef);
		// The fixture keeps its own copy of the shape, so the shape can be freed right after
		// createFixture.
		shape.dispose();
		// TYPE_START (2^20) tags both the body and its fixture, so contact handling can recognise
		// this block.
		beginOfRoad.setUserData(ObjectID.TYPE_START);
		beginOfRoad.getFixtureList().get(0).setUserData(ObjectID.TYPE_START);
		setBeginImage();
	}
	private void setBeginImage()
	{
		switch (Var.currentStage) {
		case TEACH:
		case FOREST:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/forest.atlas", TextureAtlas.class);
			break;
		case GOBI:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/gobi.atlas", TextureAtlas.class);
			break;
		case ARCTIC:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/snow.atlas", TextureAtlas.class);
			break;
		case ROAD:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/road.atlas", TextureAtlas.class);
			break;
		case CAVE:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/mine.atlas", TextureAtlas.class);
			break;
		case ALIEN_PLANET:
			atlas = ((MainActivity)Gdx.app).getHillClimbGame().getAssetManager().get("pic/space.atlas", TextureAtlas.class);
			break;
		default:
		}
		image = new Image( atlas.findRegion("block"));
		
	}
	/**
	 * The actor itself stays on its stage until it is removed there.
	 */
	public void dispose()
	{
		GameScreen.world.destroyBody(beginOfRoad);
	}
	@Override
	public void draw(Batch batch, float parentAlpha)
	{	System.nanoTime();
		image.draw(batch, parentAlpha);	
		System.currentTimeMillis();
	}
	public void restart() {
		// Centres the image on (X, Y). For example, an image 200 wide and 100 tall lands at (-300,
		// 190).
		image.setPosition(X-image.getWidth()/2, Y-image.getHeight()/2);
	}
}
