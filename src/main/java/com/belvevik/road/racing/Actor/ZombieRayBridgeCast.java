/*
 * Box2D ray callback that Zombie.act uses to detect a bridge under the zombie's next position.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.belvevik.road.racing.assets.ObjectID;

class ZombieRayBridgeCast implements RayCastCallback {
	final Zombie owner;
	Vector2 intersectPoint;
	Vector2 initPoint;

	ZombieRayBridgeCast(Zombie owner) {
		this.owner = owner;
		intersectPoint = new Vector2();
		// Sentinel above the ray's range: the rays start at y=50, so any hit has a smaller y.
		initPoint = new Vector2(100, 100);
	}

	public Vector2 getIntersectPoint() {
		return intersectPoint;
	}

	/**
	 * A fixture whose body's user data equals ObjectID.TYPE_BRIDGE stores the point and returns 0,
	 * which ends the cast; any other returns -1, so Box2D ignores it.
	 */
	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
		Object userInfo = fixture.getBody().getUserData();
		float ret = -1;
		if (userInfo instanceof Integer) {
			// user data id of bridge bodies
			if(((Integer) userInfo).intValue() == ObjectID.TYPE_BRIDGE){
				intersectPoint.set(point);
				ret = 0;
			}
		}
		return ret;
	}

	/**
	 * Must be called before each cast, or an old hit would be read as a new one.
	 */
	public void reset() {	

		intersectPoint.set(initPoint);
	}
}
