/*
 * A fuel tank on the road, backed by a Box2D body and an image that follows it. init finds the
 * ground by casting a ray straight down at the tank's x and places a sleeping dynamic body on it.
 * act keeps the image on the body until startBomb, which plays a sound, turns the fixture into a
 * sensor, hides the image, fills the fuel bar and counts the mission event. After that, draw plays
 * the explosion at the image's last centre and act makes the body static. release destroys the
 * body so TankPool can reuse the object through next.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.TeachingStage;

/**
 * 路上的油桶
 * 被引爆后播放爆炸动画并加满燃料
 */

public class Tank extends Actor {
    Body body;
    Animation<TextureRegion> animation;

    TextureAtlas atlas;

    Vector2 rayBegin;
    Vector2 rayEnd;
    RayCast ray;
    boolean isBombed = false;

    float currentTime = 0.0f;
    GameScreen game;
    Image tank;

    /**
     * Next free tank while this one sits in TankPool; null while in use.
     */
    Tank next;

    // 向下射线检测地面，记录与地图的交点
    class RayCast implements RayCastCallback{
        final Tank owner;
        Vector2 intersectPoint;
        RayCast(Tank owner){
            this.owner = owner;
            intersectPoint = new Vector2();
        }
        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            // Only bodies tagged with the ground or bridge id count as hits; tank bodies carry a
            // Tank as user data and are passed over.
            if(fixture.getBody().getUserData() instanceof  Integer){
                if((Integer)fixture.getBody().getUserData() == ObjectID.TYPE_GROUND ||
                        (Integer)fixture.getBody().getUserData() == ObjectID.TYPE_BRIDGE){
                    intersectPoint.set(point);
                    // Returning 0 ends the cast at this hit, while returning -1 ignores the
                    // fixture and lets the ray go on.
                    return 0;
                }
            }
            return -1;
        }
        public Vector2 getIntersectPoint(){return intersectPoint;}
    }

    public Tank(){
        super();

        atlas = HillClimbGame.getGame().getAssetManager().get("pic/bomb.atlas", TextureAtlas.class);

        TextureAtlas tankAtlas = HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);
        tank = new Image(tankAtlas.findRegion("oil"));
        tank.setOrigin(tank.getWidth() / 2, tank.getHeight()/2);

        rayBegin = new Vector2();
        rayEnd = new Vector2();
        ray = new RayCast(this);
    }

    public void act(float delta){
        super.act(delta);
        if (!isBombed){
            // World units map to screen pixels through Var.SCALE with the origin at 400, 240, and
            // subtracting half the image size centres the image on the body; a body at x 1 puts
            // the image centre at 400 + Var.SCALE.
            tank.setPosition(400 + body.getPosition().x * Var.SCALE - tank.getWidth() / 2,
                    240 + body.getPosition().y * Var.SCALE - tank.getHeight()/2);

            tank.setRotation(Var.RadisToDegree(body.getAngle()));
        } else if (body.getType() != BodyType.StaticBody) {
            // made static here, after the step: Box2D allows no type change inside a contact callback
            body.setType(BodyType.StaticBody);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        if (!isBombed){
            tank.draw(batch, parentAlpha);
        }else {
            // Once the animation has finished, nothing more is drawn for this tank.
            if (!animation.isAnimationFinished(currentTime)) {
                // The clock is advanced by the frame delta before the frame is picked, so the
                // first frame drawn is already one delta in.
                currentTime += Gdx.graphics.getDeltaTime();
                TextureRegion keyFrame = animation.getKeyFrame(currentTime, false);

                // The image rotates about its centre (its origin), so the centre stays at half its
                // size from the unrotated bottom-left corner whatever the rotation.
                Vector2 center = new Vector2();
                center.set(tank.getX() + tank.getWidth() / 2, tank.getY() + tank.getHeight() / 2);

                batch.draw(keyFrame, center.x - keyFrame.getRegionWidth() / 2,
                        center.y - keyFrame.getRegionHeight() / 2,
                        keyFrame.getRegionWidth(), keyFrame.getRegionHeight());
            }
        }
    }

    public void init(Vector2 position){
        // Frames last 0.1 seconds each and play once, since draw asks for non-looping frames.
        animation = new Animation(0.1f,
                atlas.findRegions("bomb"));

        BodyDef bodyDef = new BodyDef();

        float maxY;
        // Inverse of the mapping in act: screen x 400 becomes world x 0.
        float x = (position.x - 400) / Var.SCALE;
        // The ray spans y 50 down to y -50, so the ground must cross that range at x; if nothing
        // is hit, intersectPoint keeps the point from the previous cast.
        rayBegin.set(x, 50);
        rayEnd.set(x, -50);
        GameScreen.world.rayCast(ray, rayBegin, rayEnd);
        maxY = ray.getIntersectPoint().y;

        bodyDef.type = BodyType.DynamicBody;
        bodyDef.allowSleep = true;
        bodyDef.awake = false;
        // The body starts 0.2 units above the ground hit and asleep, so it rests until a contact
        // wakes it.
        bodyDef.position.set(x,  maxY + 0.2f);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // The box is 8 pixels smaller than the image on each side pair, converted to world units
        // and halved because setAsBox takes half extents.
        shape.setAsBox((tank.getWidth() - 8) / Var.SCALE / 2,
                (tank.getHeight() - 8) / Var.SCALE / 2);
        fixtureDef.shape = shape;
        fixtureDef.density = 1f;
        fixtureDef.filter.categoryBits = ObjectID.CATEGORY_TANK;
        fixtureDef.filter.maskBits = 13;

        body = GameScreen.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.getFixtureList().get(0).setUserData(ObjectID.TYPE_TANK);
        body.setUserData(this);

        // The fixture holds its own copy of the shape, so the shape can be disposed right away.
        shape.dispose();

        tank.setVisible(true);
    }

    /**
     * A bombed tank still owns its body, since startBomb only made it a static sensor, so that
     * body is destroyed here too, and isBombed is reset.
     */
    public void release(){
        GameScreen.world.destroyBody(body);
        isBombed = false;
        body  = null;
    }

    public void startBomb(){
        // The flag makes repeated calls do nothing, so the sound, fuel refill and mission count
        // happen once per tank.
        if (!isBombed){
            isBombed = true;
            // During the tutorial, once position passes 3000, the teaching stage is told that a
            // tank exploded.
            if (!Var.teachFinished && Var.leftPosition > 3000)
                TeachingStage.TANK_BOOM = true;
            AudioController.getInstance().playSound(11);
            // As a sensor, the fixture still reports contacts but no longer pushes the car.
            body.getFixtureList().get(0).setSensor(true);
            tank.setVisible(false);
            // The image leaves its parent but keeps its x and y, which draw uses to centre the
            // explosion.
            tank.remove();
            currentTime = 0;
            ((MainActivity) Gdx.app).getHillClimbGame().getGameScreen().getGameUI().getFuelBar().chargeFull();
            MissionData.updateData(MissionData.TANKS);
        }
    }
}
