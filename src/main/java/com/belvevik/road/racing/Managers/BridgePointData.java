/*
 * Keeps copies of the first and last points of one bridge's point array, giving its horizontal
 * extent.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.math.Vector2;

class BridgePointData {
	Vector2 leftPoint, rightPoint;
	
	public BridgePointData(Vector2[] v) {
		leftPoint = new Vector2(v[0]);
		rightPoint = new Vector2(v[v.length - 1]);
	}
	
	public float getLeftX() {
		return (leftPoint.x);
	}
	
	public float getRightX() {
		return (rightPoint.x);
	}
}
