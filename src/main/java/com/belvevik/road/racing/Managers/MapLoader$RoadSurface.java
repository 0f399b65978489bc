package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Surface strips stored as jagged arrays; setCount must come before any add call, because it
 * allocates the arrays and resets the write positions.
 */
public class MapLoader$RoadSurface implements Disposable{

	public void addPointNum(String num) {
		pointNum.add(Integer.parseInt(num.trim()));
	}

	public void addTexturePos(String pos) {
		// Uses the latest point count, so addPointNum must precede each add call.
		int size = (Integer) pointNum.get(pointNum.size() - 1);
		texturePosX[texturePosIndex] = new float[size];
		texturePosY[texturePosIndex] = new float[size];
		String[] posGroup = pos.split(" ");
		for (int i = 0; i < size; i++) {
			texturePosX[texturePosIndex][i] = Float
					.parseFloat(posGroup[i * 2]) ;
			// The v coordinate is flipped; a file value of 0.25 is stored as 0.75.
			texturePosY[texturePosIndex][i] = 1 - Float
					.parseFloat(posGroup[i * 2 + 1]);
		}
		
		// Texture and vertex rows advance on separate counters; more rows than count overflow the
		// array.
		texturePosIndex++;
	}

	public void addVertexPos(String pos, int yAdjust) {
		int size = (Integer) pointNum.get(pointNum.size() - 1);
		vertexPosX[vertexPosIndex] = new float[size];
		vertexPosY[vertexPosIndex] = new float[size];
		String[] posGroup = pos.split(" ");

		for (int i = 0; i < size; i++) {
			vertexPosX[vertexPosIndex][i] = Float
					.parseFloat(posGroup[i * 2]);
			// The shift is applied in file units, with no scaling by 100 as polylines get.
			vertexPosY[vertexPosIndex][i] = yAdjust
					+ Float.parseFloat(posGroup[i * 2 + 1]);
		}
		
		vertexPosIndex++;
	}
	
	@Override
	public void dispose() {
		Gdx.app.log(this.getClass().getName(), "dispose RoadSurface");
		pointNum.clear();
		// After dispose the getters return null until setCount is called again.
		vertexPosX = null;
		vertexPosY = null;
		texturePosX = null;
		texturePosY = null;
		vertexPosIndex = 0;
		texturePosIndex = 0;
	}

	public int getCount() {
		return count;
	}

	public List getPointNum() {
		return pointNum;
	}

	public float[][] getTexturePosX() {
		return texturePosX;
	}

	public float[][] getTexturePosY() {
		return texturePosY;
	}

	public float[][] getVertexPosX() {
		return vertexPosX;
	}

	public float[][] getVertexPosY() {
		return vertexPosY;
	}

	public void setCount(String c) {
		count = Integer.parseInt(c.trim());
		vertexPosX = new float[count][];
		vertexPosY = new float[count][];
		texturePosX = new float[count][];
		texturePosY = new float[count][];
		vertexPosIndex = 0;
		texturePosIndex = 0;
	}

	int count;
	int vertexPosIndex;
	int texturePosIndex;
	ArrayList pointNum = new ArrayList();
	float[][] vertexPosX;
	float[][] vertexPosY;
	float[][] texturePosX;
	float[][] texturePosY;
}
