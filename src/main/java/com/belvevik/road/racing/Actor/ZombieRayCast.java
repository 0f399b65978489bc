/*
 * Box2D ray callback that finds the ground height under a zombie, used by both init and act.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.belvevik.road.racing.assets.ObjectID;

class ZombieRayCast implements RayCastCallback {
	final Zombie owner;
	Vector2 intersectPoint;
	Vector2 initPoint;

	ZombieRayCast(Zombie owner) {
		this.owner = owner;
		intersectPoint = new Vector2();
		// Value left when nothing is hit; act and init turn it into a pixel y far below.
		initPoint = new Vector2(-500, -500);
	}

	public Vector2 getIntersectPoint() {
		return intersectPoint;
	}

	/**
	 * Bodies tagged as ground or bridge record the hit and stop the cast by returning 0; all other
	 * fixtures return -1 and are skipped. Box2D does not report fixtures in order of distance, so
	 * the kept hit is the first matching one reported.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point,
			Vector2 normal, float fraction) {
		Object userInfo = fixture.getBody().getUserData();
		float ret = -1;
		if (userInfo instanceof Integer) {
			// user data ids of ground and bridge bodies
			if(((Integer) userInfo).intValue() == ObjectID.TYPE_GROUND 
				|| ((Integer) userInfo).intValue() == ObjectID.TYPE_BRIDGE){
					intersectPoint.set(point);
					ret = 0;
				}
		}
		return ret;
	}

	/**
	 * Restores the sentinel before each cast.
	 */
	public void reset() {	

		intersectPoint.set(initPoint);
	}
}
