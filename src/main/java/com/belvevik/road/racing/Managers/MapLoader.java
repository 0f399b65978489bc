/*
 * Turns a stage into an asset path prefix under "map/" and fetches that stage's already loaded
 * road assets from the game's AssetManager. Each getter returns a list with at most one entry,
 * except for the mine stage, which also adds the file with "1" after the prefix. The nested types
 * hold parsed map data: RoadSurface keeps textured strips, RoadBackGround keeps triangles,
 * RoadData pairs a road PolyLine with a bridge PolyLine, and RoadBlock keeps zombie spawn blocks.
 * Their add methods share one order: a point count is added first, and the next positions are
 * parsed against that latest count.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Disposable;
import java.util.List;
import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.utils.Log;
import java.util.Collections;
import java.util.Comparator;

public class MapLoader {

	/**
	 * Folder and base name share one word, so FOREST gives "map/forest/forest". Any other stage
	 * yields just "map/".
	 */
	public static String getFileNamePrefix(Var.Stages stage) {
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append("map/");

		switch (stage) {
		case TEACH:
			nameBuilder.append("teach/teach");
			break;
		case FOREST:
			nameBuilder.append("forest/forest");
			break;
		case ARCTIC:
			nameBuilder.append("snow/snow");
			break;
		case ROAD:
			nameBuilder.append("road/road");
			break;
		case GOBI:
			nameBuilder.append("gobi/gobi");
			break;
		case CAVE:
			nameBuilder.append("mine/mine");
			break;
		case ALIEN_PLANET:
			nameBuilder.append("space/space");
			break;
		default:
			nameBuilder.append("");
			try {
				throw new GdxRuntimeException("no existing of this map, you think too much !");
			} catch(Exception e){
				
			}
			break;
		}

		return nameBuilder.toString();
	}
	
	/**
	 * For CAVE the prefix is "map/mine/mine". This returns "map/mine/mine_surface(wq).txt" if it
	 * is loaded, then "map/mine/mine1_surface(wq).txt", which is fetched without an isLoaded
	 * check.
	 */
	public static ArrayList getRoadBackGround(Var.Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String surfaceName = fileNamePrefix + "_surface(wq).txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList(); 
		
		if(manager.isLoaded(surfaceName))
			result.add((MapLoader.RoadBackGround) manager.get(surfaceName));
		
		// Among the prefixes built above, only CAVE's ends with "mine".
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader.RoadBackGround)manager.get(fileNamePrefix + "1_surface(wq).txt"));
		return result;
	}
	
	/**
	 * Uses the same lookup pattern as getRoadBackGround, here for the "_polyline.txt" RoadData
	 * assets.
	 */
	public static ArrayList getRoadData(Var.Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String polylineName = fileNamePrefix + "_polyline.txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList();
		
		if(manager.isLoaded(polylineName))
			result.add((MapLoader.RoadData) manager.get(polylineName));
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader.RoadData)manager.get(fileNamePrefix + "1_polyline.txt"));
		Gdx.app.log("tag","fileName: " + fileNamePrefix + " " + result.size());
		return result;
	}
	
	/**
	 * Uses the same lookup pattern for the "_hillclimb.txt" RoadSurface assets.
	 */
	public static ArrayList getRoadSurface(Var.Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String surfaceName = fileNamePrefix + "_hillclimb.txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList();
		
		if(manager.isLoaded(surfaceName))
			result.add((MapLoader.RoadSurface) manager.get(surfaceName));
		
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader.RoadSurface) manager.get(fileNamePrefix + "1_hillclimb.txt"));
		
		return result;
	}

    /**
     * Holds count strips, each with its own point count and parallel x and y arrays for vertex and
     * texture positions. setCount must run first, because it allocates the outer arrays and resets
     * both write indices.
     */
    public static class RoadSurface implements Disposable{

    	/**
    	 * Each strip's count must be added before its positions, because the add methods read the
    	 * last entry of this list.
    	 */
    	public void addPointNum(String num) {
    		pointNum.add(Integer.parseInt(num.trim()));
    	}

    	/**
    	 * Reads size "x y" pairs from the space-separated text and flips y to 1 - v. For size 2,
    	 * "0 0.25 1 1" gives x {0, 1} and y {0.75, 0}. Writing more strips than count throws
    	 * ArrayIndexOutOfBoundsException.
    	 */
    	public void addTexturePos(String pos) {
    		int size = (Integer) pointNum.get(pointNum.size() - 1);
    		texturePosX[texturePosIndex] = new float[size];
    		texturePosY[texturePosIndex] = new float[size];
    		String[] posGroup = pos.split(" ");
    		for (int i = 0; i < size; i++) {
    			texturePosX[texturePosIndex][i] = Float
    					.parseFloat(posGroup[i * 2]) ;
    			texturePosY[texturePosIndex][i] = 1 - Float
    					.parseFloat(posGroup[i * 2 + 1]);
    		}
		
    		texturePosIndex++;
    	}

    	/**
    	 * Pairs tokens the same way as addTexturePos, but shifts y by yAdjust instead of flipping
    	 * it. "3 4" with yAdjust 10 gives (3, 14).
    	 */
    	public void addVertexPos(String pos, int yAdjust) {
    		int size = (Integer) pointNum.get(pointNum.size() - 1);
    		vertexPosX[vertexPosIndex] = new float[size];
    		vertexPosY[vertexPosIndex] = new float[size];
    		String[] posGroup = pos.split(" ");

    		for (int i = 0; i < size; i++) {
    			vertexPosX[vertexPosIndex][i] = Float
    					.parseFloat(posGroup[i * 2]);
    			vertexPosY[vertexPosIndex][i] = yAdjust
    					+ Float.parseFloat(posGroup[i * 2 + 1]);
    		}
		
    		vertexPosIndex++;
    	}
	
    	@Override
    	public void dispose() {
    		Gdx.app.log(this.getClass().getName(), "dispose RoadSurface");
    		pointNum.clear();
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

    	/**
    	 * Also discards any strips parsed earlier.
    	 */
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

    /**
     * Holds one or more polylines. pointNum, points and closed are parallel lists with one entry
     * per line, while count is kept separately by addCount or setCount.
     */
    public static class PolyLine implements Disposable {
	
    	/**
    	 * "0" means open, and any other value, such as "1", means closed.
    	 */
    	public void addClosed(String v){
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
	
    	/**
    	 * yAdjust is added before dividing by Var.SCALE, so "10 20" with yAdjust 5 becomes
    	 * (10/SCALE, 25/SCALE). Tokens beyond the latest count's pairs are ignored.
    	 */
    	public void addPoints(String p, int yAdjust) {
    		Vector2[] vec = new Vector2[(Integer) pointNum.get(pointNum.size() - 1)];
    		String[] pair = p.split(" ");
		
    		for (int i = 0; i < vec.length; i++) {

    			vec[i] = new Vector2(Float.parseFloat(pair[i * 2])/Var.SCALE,
    					(yAdjust + Float.parseFloat(pair[i * 2 + 1]))/Var.SCALE);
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
	
    	/**
    	 * Returns the first point's x. getRightX takes the point at pointNum - 1, so both are the
    	 * ends as stored, not a minimum and maximum.
    	 */
    	public float getLeftX(int index) {
    		Vector2[] vecs = (Vector2[]) points.get(index);
    		return vecs[0].x;
    	}

    	public int getPointNum(int index) {
    		return (Integer) pointNum.get(index);
    	}

    	public Vector2[] getPoints(int index) {
    		return (Vector2[]) points.get(index);
    	}

    	public float getRightX(int index) {
    		Vector2[] vecs = (Vector2[]) points.get(index);
    		return vecs[(Integer)pointNum.get(index) - 1].x;
    	}

    	public void setCount(String count) {
    		this.count = Integer.parseInt(count.trim());
    	}

    	/**
    	 * Prints only the first polyline, so at least one must have been added.
    	 */
    	public String toString() {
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

    public static class Block {
	

    	public Var.ZombieType getId() {
    		return id;
    	}
	
    	public Vector2 getPos() {
    		return pos;
    	}

    	public void setId(Var.ZombieType id) {
    		this.id = id;
    	}
	
    	public void setPos(Vector2 pos) {
    		this.pos = pos;
    	}

    	Var.ZombieType id;
    	Vector2 pos;
    }

    /**
     * A background made of triangles. setTriangleNum appends empty triangles, and the two position
     * setters then fill the newest ones.
     */
    public static class RoadBackGround implements Disposable {
    	@Override
    	public void dispose() {
    		Gdx.app.log(this.getClass().getName(), "dispose RoadBackGround");
    		triangle.clear();
    	}
	
    	/**
    	 * Appends rather than replaces, so repeated calls grow the list.
    	 */
    	public void setTriangleNum(String num){
    		int triNum = Integer.parseInt(num.trim());
		
    		for(int i=0; i<triNum; i++){
    			triangle.add(new MapLoader.RoadBackGround.Triangle());
    		}
    	}
	
    	public void setTriangleTexturePos(String posStr){
    		String[] posArray = posStr.split(" ");
		
    		// the given positions belong to the last triangles in the list
    		int firstIndex = triangle.size() - (posArray.length/6);
		 
    		// Each triangle takes six tokens, three "x y" pairs. With 5 triangles and 12 tokens,
    		// firstIndex is 3, so triangles 3 and 4 are set. Leftover tokens fewer than six are
    		// dropped by the integer division.
    		for(int i=0; i<(posArray.length/6); i++){
    			MapLoader.RoadBackGround.Triangle tri = (MapLoader.RoadBackGround.Triangle)triangle.get(i + firstIndex);
    			tri.setTexturePos(posArray, i);
    		}
    	}
	
    	/**
    	 * Uses the same placement rule as setTriangleTexturePos, and adds yAdjust to every y.
    	 */
    	public void setTriangleVertexPos(String posStr, int yAdjust){
    		String[] posArray = posStr.split(" ");
		
    		int firstIndex = triangle.size() - (posArray.length/6);
    		for(int i=0; i<(posArray.length/6); i++){
    			MapLoader.RoadBackGround.Triangle tri = (MapLoader.RoadBackGround.Triangle)triangle.get(i + firstIndex);
    			tri.setVertexPos(posArray, i, yAdjust);
    		}
    	}
	
    	public List triangle = new ArrayList();

        /**
         * Texture y values are stored here as read, not flipped as in RoadSurface.
         */
        public static class Triangle {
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
        		vertexPosY[0] = Float.parseFloat(source[index * 6 + 1]) + yAdjust;
        		vertexPosX[1] = Float.parseFloat(source[index * 6 + 2]) ;
        		vertexPosY[1] = Float.parseFloat(source[index * 6 + 3]) + yAdjust;
        		vertexPosX[2] = Float.parseFloat(source[index * 6 + 4]) ;
        		vertexPosY[2] = Float.parseFloat(source[index * 6 + 5]) + yAdjust;
        		// leftPos and rightPos become the smallest and largest of the three x values. For
        		// x values 4, 1 and 7 they are 1 and 7.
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
    }

    /**
     * road and bridge are separate PolyLines created with the object, and dispose clears both.
     */
    public static class RoadData implements Disposable{

    	@Override
    	public void dispose() {
    		Gdx.app.log(this.getClass().getName(), "dispose RoadData");
    		road.dispose();
    		bridge.dispose();
    	}
	
    	/**
    	 * The point count is added before the points because addPoints sizes its array from the
    	 * latest count. Bridge points get no y shift.
    	 */
    	public void addBridgeData(String pointNum, String data, String closed){
    		bridge.addPointNum(pointNum);
    		bridge.addPoints(data);
    		bridge.addClosed(closed);
    		bridge.addCount();
    	}
	
    	public void addRoadData(String pointNum, String data, String closed, int yAdjust){
    		road.addPointNum(pointNum);
    		road.addPoints(data, yAdjust);
    		road.addClosed(closed);
    		road.addCount();
    	}


    	public MapLoader.PolyLine getBridge() {
    		return bridge;
    	}

    	public MapLoader.PolyLine getRoad() {
    		return road;
    	}

    	MapLoader.PolyLine road = new MapLoader.PolyLine();
    	MapLoader.PolyLine bridge = new MapLoader.PolyLine();
    }

    public static class RoadBlock {

    	private void setCount(String c) {
    		count = Integer.parseInt(c);
    	}
	
    	// id is a file path; its base name selects the zombie type
    	public void add(String id, String pos) {
    		MapLoader.Block b = new MapLoader.Block();
    		// The base name lies between the last backslash and the first dot after it.
    		String fileName = id.substring(id.lastIndexOf("\\")+1, id.indexOf(".", id.lastIndexOf("\\")));

    		// A name matching none of these leaves id null. With no backslash, lastIndexOf gives
    		// -1, so "boy.png" still yields "boy".
    		if(fileName.equals("boy")) 
    			b.id = Var.ZombieType.Boy;
    		else if(fileName.equals("girl")) 
    			b.id = Var.ZombieType.Girl;
    		else if(fileName.equals("gobi")) 
    			b.id = Var.ZombieType.Gobi;
    		else if(fileName.equals("indian")) 
    			b.id = Var.ZombieType.Indian;
    		else if(fileName.equals("miner")) 
    			b.id = Var.ZombieType.Miner;
    		else if(fileName.equals("oldman1")) 
    			b.id = Var.ZombieType.OldMan1;
    		else if(fileName.equals("oldman2")) 
    			b.id = Var.ZombieType.OldMan2;
    		else if(fileName.equals("oldwoman")) 
    			b.id = Var.ZombieType.OldWoman;
    		else if(fileName.equals("snowman")) 
    			b.id = Var.ZombieType.SnowMan;
    		else if(fileName.equals("toller")) 
    			b.id = Var.ZombieType.Toller;
		
    		// Only the first two numbers are read, as x then y. Unlike PolyLine points, they are
    		// not divided by Var.SCALE.
    		String[] posStr = pos.trim().split(" ");
    		Vector2 posVec = new Vector2();
    		posVec.x = Float.parseFloat(posStr[0]);
    		posVec.y = Float.parseFloat(posStr[1]);
    		b.pos = posVec;
    		blocks.add(b);
    	}
	
    	public MapLoader.Block getBlockByIndex(int index){
    		Log.i("index : " + index);
    		return (MapLoader.Block) blocks.get(index);
    	}
 
    	/**
    	 * count is set only by the private setCount, never by add, so it can differ from the
    	 * number of blocks.
    	 */
    	public int getCount() {
    		return count;
    	}

    	int count;
	
    	ArrayList blocks = new ArrayList();
	
    	/**
    	 * Orders blocks by ascending x. Collections.sort is stable, so blocks with equal x keep
    	 * their relative order.
    	 */
    	public void sortZombies(){
    		Comparator<MapLoader.Block> xComparator = new Comparator<MapLoader.Block>(){

    			@Override
    			public int compare(MapLoader.Block lhs, MapLoader.Block rhs) {
    				if(lhs.pos.x < rhs.pos.x)
    					return -1;
    				else if(lhs.pos.x == rhs.pos.x)
    					return 0;
    				else 
    					return 1;
    			}};
			
    			Collections.sort(blocks, xComparator);
    	}
    }
}
