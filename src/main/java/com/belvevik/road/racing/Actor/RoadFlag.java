/*
 * Places a roadside marker sprite on the ground surface at a given world x. The constructor casts
 * a vertical Box2D ray from y 50 down to y -50 and keeps the ground hit point. draw converts that
 * point to screen pixels each frame.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

public class RoadFlag extends Actor {

    Vector2 flagPosition = new Vector2();
    Sprite flag;
    Vector2 rayBegin, rayEnd;
    RayCast ray = new RayCast();

    public RoadFlag(float x) {
        TextureAtlas gameUIAtlas = HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);
        flag = gameUIAtlas.createSprite("lubiao");
        rayBegin = new Vector2(x, 50);
        rayEnd = new Vector2(x, -50);
        GameScreen.world.rayCast(ray, rayBegin, rayEnd);
        Gdx.app.log("RoadFlag", "addRoadFlag: " + ray.getIntersectPoint().toString());
        // Subtracts half the sprite width, converted to world units, so the marker is centered on
        // the hit. If nothing is hit, the point stays at (0, 0).
        flagPosition.set(ray.getIntersectPoint().x - flag.getWidth() / Var.SCALE / 2, ray.getIntersectPoint().y);
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        System.nanoTime();
        // Converts world to screen at SCALE pixels per unit around a screen origin of (400, 240),
        // then lowers the sprite a further 20 pixels.
        flag.setPosition(400 + flagPosition.x * Var.SCALE, 240 + flagPosition.y * Var.SCALE - 20);
        flag.draw(spriteBatch);
        System.currentTimeMillis();
    }


    public void restart() {
        // Only moves the stored ray ends; no cast is run here.
        rayBegin.set(-3, 50);
        rayEnd.set(-3, -50);
    }

    static class RayCast implements RayCastCallback {

        Vector2 intersectPoint = new Vector2();

        public Vector2 getIntersectPoint() {
            return intersectPoint;
        }

        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            // Returning -1 makes Box2D ignore this fixture and keep going; returning 0 on a ground
            // hit ends the cast at that point.
            float res = -1.0f;
            if (fixture.getBody().getUserData() instanceof Integer) {
                // TYPE_GROUND is the user data marking the road body
                if ((Integer) fixture.getBody().getUserData() == ObjectID.TYPE_GROUND) {
                    intersectPoint.set(point);
                    res = 0.0f;
                }
            }
            return res;


        }
    }

}
