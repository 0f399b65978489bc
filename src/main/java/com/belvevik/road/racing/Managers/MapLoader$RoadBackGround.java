package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Background mesh as a list of triangles; the count is set first, then vertex and texture data
 * fill them.
 */
public class MapLoader$RoadBackGround implements Disposable {
	@Override
	public void dispose() {
		Gdx.app.log(this.getClass().getName(), "dispose RoadBackGround");
		triangle.clear();
	}
	
	public void setTriangleNum(String num){
		// Appends triTriangle placeholders without clearing, so repeated calls grow the list.
		int triNum = Integer.parseInt(num.trim());
		
		for(int i=0; i<triNum; i++){
			MapLoader$RoadBackGround$Triangle tri = new MapLoader$RoadBackGround$Triangle();
			triangle.add(tri);
		}
	}
	
	public void setTriangleTexturePos(String posStr){
		String[] posArray = posStr.split(" ");
		
		// the given positions belong to the last triangles in the list
		int triNum = triangle.size() - (posArray.length/6);
		 
		for(int i=0; i<(posArray.length/6); i++){
			MapLoader$RoadBackGround$Triangle tri = (MapLoader$RoadBackGround$Triangle)triangle.get(i + triNum);
			tri.setTexturePos(posArray, i);
		}
	}
	
	public void setTriangleVertexPos(String posStr, int yAdjust){
		String[] posArray = posStr.split(" ");
		
		// As with texture positions, the data fills the last posArray.length/6 triangles; leftover
		// tokens short of six are ignored.
		int triNum = triangle.size() - (posArray.length/6);
		for(int i=0; i<(posArray.length/6); i++){
			MapLoader$RoadBackGround$Triangle tri = (MapLoader$RoadBackGround$Triangle)triangle.get(i + triNum);
			tri.setVertexPos(posArray, i, yAdjust);
		}
	}
	
	public List triangle = new ArrayList();
}
