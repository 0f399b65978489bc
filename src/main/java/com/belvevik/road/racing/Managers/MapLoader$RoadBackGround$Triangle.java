package com.belvevik.road.racing.Managers;

/**
 * One textured triangle: three vertices, three texture coordinates and the x extent of the
 * vertices.
 */
public class MapLoader$RoadBackGround$Triangle {
	public float getLeft() {
		return leftPos;
	}

	public float getRight() {
		return rightPos;
	}

	public float[] getTexturePosX() {
		return texturePosX;
	}

	public float[] getTexturePosY() {
		return texturePosY;
	}

	public float[] getVertexPosX() {
		return vertexPosX;
	}

	public float[] getVertexPosY() {
		return vertexPosY;
	}

	/**
	 * Each triangle takes six consecutive tokens from source, ordered x0 y0 x1 y1 x2 y2.
	 */
	public void setTexturePos(String[] source, int index) {
		texturePosX[0] = Float.parseFloat(source[index * 6 + 0]) ;
		texturePosY[0] = Float.parseFloat(source[index * 6 + 1]) ;
		texturePosX[1] = Float.parseFloat(source[index * 6 + 2]) ;
		texturePosY[1] = Float.parseFloat(source[index * 6 + 3]) ;
		texturePosX[2] = Float.parseFloat(source[index * 6 + 4]) ;
		texturePosY[2] = Float.parseFloat(source[index * 6 + 5]) ;
	}
	
	
	public void setVertexPos(String[] source, int index, int yAdjust) {
		vertexPosX[0] = Float.parseFloat(source[index * 6 + 0]) ;
		// Only y is shifted by yAdjust; x is kept as read.
		vertexPosY[0] = Float.parseFloat(source[index * 6 + 1]) + yAdjust;
		vertexPosX[1] = Float.parseFloat(source[index * 6 + 2]) ;
		vertexPosY[1] = Float.parseFloat(source[index * 6 + 3]) + yAdjust;
		vertexPosX[2] = Float.parseFloat(source[index * 6 + 4]) ;
		vertexPosY[2] = Float.parseFloat(source[index * 6 + 5]) + yAdjust;
		// leftPos and rightPos become the minimum and maximum vertex x; for x values 5, 2 and 9
		// that gives 2 and 9.
		leftPos = rightPos = vertexPosX[0];
		leftPos = leftPos > (vertexPosX[1] < vertexPosX[2] ? vertexPosX[1] : vertexPosX[2])? (vertexPosX[1] < vertexPosX[2] ? vertexPosX[1] : vertexPosX[2]) : leftPos;
		rightPos = rightPos < (vertexPosX[1] > vertexPosX[2] ? vertexPosX[1] : vertexPosX[2])? (vertexPosX[1] > vertexPosX[2] ? vertexPosX[1] : vertexPosX[2]) : rightPos;
	}

	float leftPos = 0, rightPos = 0;
	float[] vertexPosX = new float[3];
	float[] vertexPosY = new float[3];
	float[] texturePosX = new float[3];
	float[] texturePosY = new float[3];
}
