/*
 * Holds one road segment: its index, its static body, and copies of its chain points, which
 * RoadByPoints shifts in place without touching the loaded data.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

class RoadPointData {
	Body roadBody;
	int 	roadIndex;
	Vector2[] roadData;
	
	public RoadPointData(Vector2[] v, int i, Body b) {
		roadData = new Vector2[v.length];
		for (int n = 0; n < v.length; n ++) {
			roadData[n] = new Vector2(v[n]);
		}
		roadIndex = i;
		roadBody = b;
	}
	
	public float getLeftX() {
		return roadData[0].x;
	}
	
	public float getRightX() {
		return roadData[roadData.length - 1].x;
	}
}
