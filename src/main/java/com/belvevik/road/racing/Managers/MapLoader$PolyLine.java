package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

/**
 * Holds several polylines in parallel lists: pointNum, points and closed share an index, and count
 * tracks how many were added.
 */
public class MapLoader$PolyLine implements Disposable {
	
	public void addClosed(String v){
		// Any value other than "0" marks the polyline closed.
		closed.add(!v.trim().equals("0"));
	}

	public void addCount() {
		count++;
	}

	public void addPointNum(String p) {
		pointNum.add(Integer.parseInt(p.trim()));
	}

	public void addPoints(String p) {
		addPoints(p, 0);
	}
	
	public void addPoints(String p, int yAdjust) {
		// Uses the most recent pointNum, so addPointNum must come first for each polyline.
		Vector2[] vec = new Vector2[(Integer) pointNum.get(pointNum.size() - 1)];
		String[] pair = p.split(" ");
		
		for (int i = 0; i < vec.length; i++) {

			// Pairs are space separated "x y"; coordinates are divided by 100 after the y shift,
			// so x 250 and y 40 with yAdjust 10 give (2.5, 0.5).
			vec[i] = new Vector2(Float.parseFloat(pair[i * 2])/100f,
					(yAdjust + Float.parseFloat(pair[i * 2 + 1]))/100f);
		}

		points.add(vec);
	}
	
	@Override
	public void dispose() {
		pointNum.clear();
		points.clear();
		closed.clear();
	}

	public ArrayList getClosed(){
		return closed;
	}
	
	public int getCount() {
		return count;
	}
	
	public float getLeftX(int index) {
		Vector2[] vecs = (Vector2[]) points.get(index);
		// Reads the first point only; this is the left end only if points are stored in ascending
		// x.
		return vecs[0].x;
	}

	public int getPointNum(int index) {
		return (Integer) pointNum.get(index);
	}

	public Vector2[] getPoints(int index) {
		Vector2[] vecs = (Vector2[]) points.get(index);
		return vecs;
	}

	public float getRightX(int index) {
		Vector2[] vecs = (Vector2[]) points.get(index);
		return vecs[(Integer)pointNum.get(index) - 1].x;
	}

	public void setCount(String count) {
		this.count = Integer.parseInt(count.trim());
	}

	public String toString() {
		// Shows polyline 0 only and fails when none were added.
		String str = "Count: " + count + "\n" + "PointNum 0 :"
				+ pointNum.get(0) + "\n";

		for (int i = 0; i < (Integer) pointNum.get(0); i++) {
			str += ((Vector2[]) points.get(0))[i].toString() + " ";
		}

		return str;
	}

	int count = 0;
	ArrayList pointNum = new ArrayList();
	ArrayList points = new ArrayList();
	ArrayList closed = new ArrayList();
}
