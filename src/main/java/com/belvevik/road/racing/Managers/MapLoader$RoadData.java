package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

/**
 * Road and bridge polylines for one map section.
 */
public class MapLoader$RoadData implements Disposable{

	@Override
	public void dispose() {
		Gdx.app.log(this.getClass().getName(), "dispose RoadData");
		road.dispose();
		bridge.dispose();
	}
	
	public void addBridgeData(String pointNum, String data, String closed){
		bridge.addPointNum(pointNum);
		// Bridge points get no y shift, unlike road points.
		bridge.addPoints(data);
		bridge.addClosed(closed);
		bridge.addCount();
	}
	
	public void addRoadData(String pointNum, String data, String closed, int yAdjust){
		// The point count must be added before the points, because addPoints reads the latest
		// count.
		road.addPointNum(pointNum);
		road.addPoints(data, yAdjust);
		road.addClosed(closed);
		road.addCount();
	}


	public MapLoader$PolyLine getBridge() {
		return bridge;
	}

	public MapLoader$PolyLine getRoad() {
		return road;
	}

	MapLoader$PolyLine road = new MapLoader$PolyLine();
	MapLoader$PolyLine bridge = new MapLoader$PolyLine();
}
