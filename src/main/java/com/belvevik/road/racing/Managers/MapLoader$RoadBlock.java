package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.assets.Var$ZombieType;
import com.belvevik.road.racing.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Zombie placements read from a map file; count is not kept in step with blocks.
 */
public class MapLoader$RoadBlock {

	private void setCount(String c) {
		count = Integer.parseInt(c);
	}
	
	// id is a file path; its base name selects the zombie type
	public void add(String id, String pos) {
		MapLoader$Block b = new MapLoader$Block();
		// The base name lies between the last backslash and the first dot of the whole path, so a
		// dot in a folder name breaks the cut.
		String fileName = id.substring(id.lastIndexOf("\\")+1, id.indexOf("."));

		// An unrecognised name leaves id null, yet the block is still added.
		if(fileName.equals("boy")) 
			b.id = Var$ZombieType.Boy;
		else if(fileName.equals("girl")) 
			b.id = Var$ZombieType.Girl;
		else if(fileName.equals("gobi")) 
			b.id = Var$ZombieType.Gobi;
		else if(fileName.equals("indian")) 
			b.id = Var$ZombieType.Indian;
		else if(fileName.equals("miner")) 
			b.id = Var$ZombieType.Miner;
		else if(fileName.equals("oldman1")) 
			b.id = Var$ZombieType.OldMan1;
		else if(fileName.equals("oldman2")) 
			b.id = Var$ZombieType.OldMan2;
		else if(fileName.equals("oldwoman")) 
			b.id = Var$ZombieType.OldWoman;
		else if(fileName.equals("snowman")) 
			b.id = Var$ZombieType.SnowMan;
		else if(fileName.equals("toller")) 
			b.id = Var$ZombieType.Toller;
		
		// Only the first two space-separated values are read, as x and y.
		String[] posStr = pos.trim().split(" ");
		Vector2 posVec = new Vector2();
		posVec.x = Float.parseFloat(posStr[0]);
		posVec.y = Float.parseFloat(posStr[1]);
		b.pos = posVec;
		blocks.add(b);
	}
	
	public MapLoader$Block getBlockByIndex(int index){
		Log.i("index : " + index);
		return (MapLoader$Block) blocks.get(index);
	}
 
	public int getCount() {
		return count;
	}

	int count;
	
	ArrayList blocks = new ArrayList();
	
	/**
	 * Sorts in place by ascending x, so index order follows position along the road.
	 */
	public void sortZombies(){
		Comparator<MapLoader$Block> xComparator = new Comparator<MapLoader$Block>(){

			@Override
			public int compare(MapLoader$Block arg0, MapLoader$Block arg1) {
				if(arg0.pos.x < arg1.pos.x)
					return -1;
				else if(arg0.pos.x == arg1.pos.x)
					return 0;
				else 
					return 1;
			}};
			
			Collections.sort(blocks, xComparator);
	}
}
