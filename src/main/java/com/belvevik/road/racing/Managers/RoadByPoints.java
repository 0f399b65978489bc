/*
 * Turns one level's loaded road data into Box2D chain bodies and keeps the road endless. Each
 * frame, act moves segments that fall behind or run ahead by one map length, so the same bodies
 * are reused as the car advances. Only segments that overlap a window around Var.leftPosition stay
 * active. Where two neighbouring segments of the first road leave a horizontal gap, a Bridge is
 * built from the loaded bridge points that span it, and those points wrap the same way.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.Actor.Bridge;
import com.belvevik.road.racing.assets.ObjectID;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class RoadByPoints  extends Actor{

	/**
	 * Road friction for each stage, indexed by Var.currentStage.ordinal() in init, so there must
	 * be an entry for every stage in use.
	 */
	static public float[] FRICTION_VAR = {10f, 10f, 20f, 2f, 10f, 12f, 10f};
	
	
	/**
	 * Segments of the main road, kept in ascending x so the first and last segments can be
	 * wrapped.
	 */
	LinkedList roadPointList0;
	/**
	 * Segments of a second road; this stays null when only one road is loaded.
	 */
	LinkedList roadPointList1;
	private LinkedList bridgeDataList;
	
	MapLoader.RoadData data0;
	MapLoader.RoadData data1;
	Bridge bridge = null;
	/**
	 * Index and right x of the segment the current bridge starts from. Together they decide when
	 * the bridge must be rebuilt.
	 */
	private int bridgeIndex = -1;
	private float bridgeX;
	/**
	 * Reused for every fixture rebuilt in checkRoad, with its fields overwritten from the old
	 * fixture each time.
	 */
	private FixtureDef roadFixture = new FixtureDef();
	Vector2 offSet;
	public RoadByPoints(ArrayList roadDataList, Vector2 offSet) {
		this.offSet = new Vector2(offSet);
		data0 = (MapLoader.RoadData) roadDataList.get(0);
		roadPointList0 = new LinkedList();
		bridgeDataList = new LinkedList();
		
		// MAP_LENGTH spans the first road from its leftmost start to its rightmost end, in screen
		// units. For example, segments covering 0 to 500 with SCALE 100 give 50000, and wrapping
		// shifts by 50000 / 100 = 500 physics units.
		float minLeftX = Var.MAX_FLOAT;
		float maxRightX = Var.MIN_FLOAT;
		for (int i = 0; i < data0.getRoad().getCount(); i ++) {
			minLeftX = Math.min(minLeftX, data0.getRoad().getLeftX(i));
			maxRightX = Math.max(maxRightX, data0.getRoad().getRightX(i));
		}
		Gdx.app.log(this.getClass().getName(), "road width: " + (maxRightX - minLeftX));
		Var.MAP_LENGTH = (maxRightX - minLeftX) * Var.SCALE;
		if (roadDataList.size() > 1) {
			data1 = (MapLoader.RoadData) roadDataList.get(1);
			roadPointList1 = new LinkedList();
		}
	}

	/**
	 * Enables each body whose segment overlaps [x0, x1] and disables the rest, changing only
	 * bodies whose state differs. Inactive bodies take no part in collisions.
	 */
	private void activeRoad(LinkedList list, float x0, float x1) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			RoadPointData data = (RoadPointData) iter.next();
			Body b = data.roadBody;
			if (data.getLeftX() > x1 || data.getRightX() < x0) {
				if (b.isActive())
					b.setActive(false);
			} else {
				if (!b.isActive())
					b.setActive(true);
			}
		}
	}
	
	/**
	 * Looks for the first pair of active neighbours whose ends differ by more than 1 unit and
	 * builds one bridge over that gap; it rebuilds only when the gap's segment or, after a wrap,
	 * its place changes.
	 */
	private void checkBridge(LinkedList list) {
		Iterator iter = list.iterator();
		RoadPointData pd0, pd1;
		pd0 = null;
		while (iter.hasNext()) {
			pd1 = (RoadPointData) iter.next();
			if (pd0 != null) {
				// A gap is bridged only between two active segments.
				if (!(pd0.roadBody.isActive() && pd1.roadBody.isActive())) {
					pd0 = pd1;
					continue;
				}
				// A jump of more than 1 unit from one segment's end to the next one's start counts
				// as a gap. Only the first gap found is handled in each frame.
				if (Math.abs(pd0.roadData[pd0.roadData.length - 1].x - pd1.roadData[0].x) > 1f) {
					// After a wrap the same index reappears at a new x, so both must match for the
					// current bridge to be kept.
					if (bridge == null || bridgeIndex != pd0.roadIndex || bridgeX != pd0.getRightX()) {
						if (bridge != null)
							bridge.dispose();
						
						Vector2 left = new Vector2();
						Vector2 right = new Vector2();
						// If no loaded bridge spans the gap, left and right stay at zero.
						findBridgeByPoints(pd0.roadData[pd0.roadData.length - 1].x, pd1.roadData[0].x
								, left, right);
						
						bridge = new Bridge(pd0.roadBody, pd1.roadBody, left, right);
						bridgeIndex = pd0.roadIndex;	
						bridgeX = pd0.getRightX();
					}
					break;
				}
				
			}
			pd0 = pd1;
		}
	}
	
	private void checkRoad(LinkedList list, float x0, float x1) {
		// While the window's left edge lies before the first segment, the last segment moves back
		// one map length to the front. Its fixture is then replaced with one built from the
		// shifted points.
		while (x0 < ((RoadPointData)list.getFirst()).roadData[0].x) {
			RoadPointData pDataOld = (RoadPointData) list.removeLast();
			
			ChainShape roadShape = new ChainShape();
			Vector2[] roadD = pDataOld.roadData;
			offsetVertices(roadD, -Var.MAP_LENGTH / Var.SCALE);
			
			roadShape.createChain(roadD);
			roadFixture.shape = roadShape;
			Body b = pDataOld.roadBody;
			
			// Friction, restitution, filter and user data are copied from the old fixture so the
			// new one behaves the same.
			Fixture f = b.getFixtureList().get(0);
			roadFixture.friction = f.getFriction();
			roadFixture.restitution = f.getRestitution();
			roadFixture.filter.categoryBits = f.getFilterData().categoryBits;
			roadFixture.filter.maskBits = f.getFilterData().maskBits;
			
			Object o = f.getUserData();
			b.destroyFixture(f);
			f = b.createFixture(roadFixture);
			// Reads the fixture back from the body, which holds only the new fixture once the old
			// one is destroyed.
			f = b.getFixtureList().get(0);
			f.setUserData(o);
			
			roadShape.dispose();

			list.addFirst(pDataOld);
		}
		// This is the mirror case. For example, if segments cover 0 to 500 and x1 reaches 510, the
		// segment at 0 to 50 moves to 500 to 550 and goes to the back.
		while (x1 > ((RoadPointData)list.getLast()).roadData[((RoadPointData)list.getLast()).roadData.length - 1].x) {
			RoadPointData pDataOld = (RoadPointData) list.removeFirst();
			
			ChainShape roadShape = new ChainShape();
			Vector2[] roadD = pDataOld.roadData;
			offsetVertices(roadD, Var.MAP_LENGTH / Var.SCALE);
			
			roadShape.createChain(roadD);
			roadFixture.shape = roadShape;
			Body b = pDataOld.roadBody;
			Fixture f = b.getFixtureList().get(0);
			roadFixture.friction = f.getFriction();
			roadFixture.restitution = f.getRestitution();
			roadFixture.filter.categoryBits = f.getFilterData().categoryBits;
			roadFixture.filter.maskBits = f.getFilterData().maskBits;
			Object o = f.getUserData();
			b.destroyFixture(f);
			f = b.createFixture(roadFixture);
			
			f = b.getFixtureList().get(0);
			f.setUserData(o);
			
			roadShape.dispose();
			
			list.addLast(pDataOld);
		}
	}
	
	private void fillBridgePointData() {
		bridgeDataList.clear();
		// Reloads bridge extents from the first road's data, which undoes any earlier wrapping.
		for (int i = 0; i < data0.getBridge().count; i ++) {
			bridgeDataList.add(new BridgePointData(data0.getBridge().getPoints(i)));
		}
	}
	
	private void findBridgeByPoints(float x0, float x1, Vector2 left, Vector2 right) {
		// Shrinks the gap by 0.1 on each side, so a bridge whose ends exactly meet the road edges
		// still counts as spanning it.
		x0 += .1f;
		x1 -= .1f;
		// First tries the bridges at their current positions, and a bridge must span the whole
		// gap.
		for (int i = 0; i < bridgeDataList.size(); i ++) {
			BridgePointData bpd = (BridgePointData) bridgeDataList.get(i);
			if (bpd.getLeftX() <= x0 && bpd.getRightX() >= x1) {
				left.set(bpd.leftPoint);
				right.set(bpd.rightPoint);
				return;
			}
		}
		
		// wrap bridges backwards by one map length while the gap lies before them
		while (x1 < ((BridgePointData) bridgeDataList.getFirst()).getLeftX()) {
			BridgePointData bpd0 = (BridgePointData) bridgeDataList.removeLast();
			bpd0.leftPoint.x -= Var.MAP_LENGTH / Var.SCALE;
			bpd0.rightPoint.x -= Var.MAP_LENGTH / Var.SCALE;
			bridgeDataList.addFirst(bpd0);
			
			// Each wrapped bridge is tested as soon as it moves, so the search stops at the first
			// fit.
			if (bpd0.getLeftX() <= x0 && bpd0.getRightX() >= x1) {
				left.set(bpd0.leftPoint);
				right.set(bpd0.rightPoint);
				return;
			}
		}
		
		// wrap bridges forwards by one map length while the gap lies after them
		while (x0 > ((BridgePointData) bridgeDataList.getLast()).getRightX()) {
			BridgePointData bpd0 = (BridgePointData) bridgeDataList.removeFirst();
			bpd0.leftPoint.x += Var.MAP_LENGTH / Var.SCALE;
			bpd0.rightPoint.x += Var.MAP_LENGTH / Var.SCALE;
			bridgeDataList.addLast(bpd0);
			
			if (bpd0.getLeftX() <= x0 && bpd0.getRightX() >= x1) {
				left.set(bpd0.leftPoint);
				right.set(bpd0.rightPoint);
				return;
			}
		}
		
		// With no match, left and right are left unchanged and every bridge extent is logged.
		Gdx.app.log(this.getClass().getName(), "not found: " + x0 + " " + x1);
		for (int m = 0; m < bridgeDataList.size(); m ++) {
			BridgePointData bpd = (BridgePointData) bridgeDataList.get(m);
			Gdx.app.log(this.getClass().getName(), "bound: " + 
					bpd.leftPoint + " "  + bpd.rightPoint + " " + m);
		}
	}
	
	private void init(MapLoader.RoadData data, LinkedList list, int roadTag) {
		if (data != null) {
			fillBridgePointData();
			BodyDef bodyDef = new BodyDef();
			
			
			int n = data.getRoad().getCount();
			for (int i = 0; i < n; i ++) {
				bodyDef.type = BodyType.StaticBody;
				bodyDef.allowSleep = true;
				bodyDef.awake = false;
				
				// Every segment body sits at the same origin plus the offset, and the chain points
				// carry the real positions.
				bodyDef.position.set(-4f + offSet.x, -2.4f + offSet.y);
				Body roadBody = GameScreen.world.createBody(bodyDef);
				roadBody.setUserData(roadTag);
				
				Vector2[] rd = data.getRoad().getPoints(i);
				ChainShape roadShape = new ChainShape();
				roadShape.createChain(rd);
				
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.friction = FRICTION_VAR[Var.currentStage.ordinal()];
				fixtureDef.restitution = 0.2f;
				fixtureDef.shape = roadShape;
				fixtureDef.filter.categoryBits = ObjectID.CATEGORY_GROUND;
				fixtureDef.filter.maskBits = ObjectID.CATEGORY_ALL;
				Fixture road = roadBody.createFixture(fixtureDef);
				
				road = roadBody.getFixtureList().get(0);
				road.setUserData(roadTag);
				// Only the first segment starts active; act sets the others by window on the next
				// frame.
				if (i == 0)
					roadBody.setActive(true);
				else
					roadBody.setActive(false);
				roadShape.dispose();
				
				// The index lets checkBridge tell segments apart after wrapping.
				list.add(new RoadPointData(data.getRoad().getPoints(i), i, roadBody));
				
			}
		}
	}
	
	/**
	 * Shifts the points in place. Callers pass RoadPointData's own copies.
	 */
	private void offsetVertices(Vector2[] v, float offset) {
		for (int i = 0; i < v.length; i ++) {
			v[i].add(offset, 0);
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		
		long t0, t1;
		t0 = System.currentTimeMillis();
		float s = 1;
		
		// While Var.teachFinished is false, the window is scaled to 0.3 of its size.
		if (!Var.teachFinished)
			s = .3f;
		
		// visible window around the current position, in physics units
		float x0 = (Var.leftPosition - 2400 * s) / Var.SCALE;
		// For example, with s = 1, leftPosition 1000 and SCALE 100, the window runs from -14 to
		// 42.
		float x1 = (Var.leftPosition + 3200 * s) / Var.SCALE;

		if (bridge != null)
			bridge.act(delta);
		// Wrapping runs before activation so that moved segments get the right active state in the
		// same frame.
		checkRoad(roadPointList0, x0, x1);
		if (roadPointList1 != null)
			checkRoad(roadPointList1, x0, x1);
		
		activeRoad(roadPointList0, x0, x1);
		if (roadPointList1 != null)
			activeRoad(roadPointList1, x0, x1);
		
		// Only the first road gets bridges.
		checkBridge(roadPointList0);

		t1 = System.currentTimeMillis();
	}

	public boolean checkInBridge(float x) {
		return checkInBridge(x, 150);
	}
	
	public boolean checkInBridge(float x, int offset) {
		Iterator iter = bridgeDataList.iterator();
		BridgePointData bpd;
		while (iter.hasNext()) {
			bpd = (BridgePointData) iter.next();
			// Bridge extents are in physics units and are scaled here to match x in screen units,
			// then widened by offset on each side. For example, an extent of 10 to 12 with SCALE
			// 100 and offset 150 matches x from 850 to 1350.
			if (x >= bpd.getLeftX() * Var.SCALE - offset && x <= bpd.getRightX() * Var.SCALE + offset)
				return true;
		}
		return false;
	}
	
	/**
	 * Destroys every road body and the bridge and empties the lists, but keeps data0 and data1 so
	 * restart can rebuild.
	 */
	public void dispose() {
		Iterator iter = roadPointList0.iterator();
		while (iter.hasNext()) {
			RoadPointData pd = (RoadPointData) iter.next();
			GameScreen.world.destroyBody(pd.roadBody);
		}
		
		if (roadPointList1 != null) {
			iter = roadPointList1.iterator();
			while (iter.hasNext()) {
				RoadPointData pd = (RoadPointData) iter.next();
				GameScreen.world.destroyBody(pd.roadBody);
			}
		}
		
		if (bridge != null) {
			bridge.dispose();
			bridge = null;
		}
		
		roadPointList0.clear();
		
		if (roadPointList1 != null)
			roadPointList1.clear();
		bridgeDataList.clear();
	}


	@Override
	public void draw(Batch batch, float parentAlpha) {
		long t0, t1;
		t0 = System.currentTimeMillis();

		if (bridge != null)
			bridge.draw(batch, parentAlpha);
		
		t1 = System.currentTimeMillis();
	}
	
	public void restart() {
		dispose();
		// Each road's bodies and fixtures get their own ObjectID tag as user data.
		init(data0, roadPointList0, ObjectID.TYPE_GROUND);
		init(data1, roadPointList1, ObjectID.TYPE_GROUND_UP);
	}
}
