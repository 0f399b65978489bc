package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var$Stages;

import java.util.ArrayList;

public class MapLoader {

	/**
	 * Builds "map/<folder>/<base>", for example ARCTIC gives "map/snow/snow"; callers append a
	 * suffix such as "_polyline.txt".
	 */
	public static String getFileNamePrefix(Var$Stages stage) {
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
		// An unmapped stage yields just "map/"; the exception is caught here, so nothing is
		// reported.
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
	
	public static ArrayList getRoadBackGround(Var$Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String surfaceName = fileNamePrefix + "_surface(wq).txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList(); 
		
		// The main asset is added only when already loaded, so the list may be empty.
		if(manager.isLoaded(surfaceName))
			result.add((MapLoader$RoadBackGround) manager.get(surfaceName));
		
		// The cave stage also returns a second section, "map/mine/mine1_...", taken from the
		// manager without an isLoaded check.
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader$RoadBackGround)manager.get(fileNamePrefix + "1_surface(wq).txt"));
		return result;
	}
	
	public static ArrayList getRoadData(Var$Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String surfaceName = fileNamePrefix + "_polyline.txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList();
		
		if(manager.isLoaded(surfaceName))
			result.add((MapLoader$RoadData) manager.get(surfaceName));
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader$RoadData)manager.get(fileNamePrefix + "1_polyline.txt"));
		Gdx.app.log("tag","fileName: " + fileNamePrefix + " " + result.size());
		return result;
	}
	
	public static ArrayList getRoadSurface(Var$Stages map){
		String fileNamePrefix = MapLoader.getFileNamePrefix(map);
		
		String surfaceName = fileNamePrefix + "_hillclimb.txt";
		AssetManager manager = HillClimbGame.getGame().getAssetManager();
		ArrayList result = new ArrayList();
		
		if(manager.isLoaded(surfaceName))
			result.add((MapLoader$RoadSurface) manager.get(surfaceName));
		
		if(fileNamePrefix.endsWith("mine"))
			result.add((MapLoader$RoadSurface) manager.get(fileNamePrefix + "1_hillclimb.txt"));
		
		return result;
	}

}
