/*
 * Reads a road polyline text file into a MapLoader.RoadData for libGDX's AssetManager. loadAsync
 * parses the file off the render thread into the road field, and loadSync, which the manager calls
 * afterwards, returns that same object. The file's first line is skipped and the second holds a
 * node count and a bridge count. After that, each node and then each bridge takes three lines.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.belvevik.road.racing.assets.Var;

/**
 * 文件明明规则 *_polyline.txt
 *
 */

public class RoadDataLoader extends AsynchronousAssetLoader<MapLoader.RoadData, RoadDataLoader.RoadDataParameter> {

    public RoadDataLoader (FileHandleResolver resolver) {
        super(resolver);
    }
    
	/**
	 * Set by loadAsync and returned by loadSync, so each load replaces it with a new RoadData.
	 */
	MapLoader.RoadData road; 

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle,
			RoadDataParameter parameter) {
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle handle,
			RoadDataParameter parameter) {
		
		Gdx.app.log(getClass().getName(),"loadAsync");

		road = new MapLoader.RoadData();

		// The file is opened by name as an internal file, not through the handle argument.
		FileHandle f = Gdx.files.internal(fileName);

		BufferedReader w = null;

		try {
			w = new BufferedReader(new InputStreamReader(f.read()));

			// Main Road Data
			w.readLine();
			// Two space-separated counts: for example "12 2" means 12 nodes (36 lines) followed by
			// 2 bridges (6 lines).
			String numTagRoad = w.readLine();

			String[] num = numTagRoad.split(" ");

			int nodeNum = Integer.parseInt(num[0]);
			int bridgeNum = Integer.parseInt(num[1]);

			for (int i = 0; i < nodeNum; i++) {
				
				// Only files whose name contains mine1_polyline get Var.MINE_TOP_OFFSET; every
				// other file passes 0.
				if (fileName.contains("mine1_polyline"))
					road.addRoadData(w.readLine(),w.readLine(), w.readLine(), Var.MINE_TOP_OFFSET);
				else
					road.addRoadData(w.readLine(),w.readLine(), w.readLine(), 0);

				Thread.yield();
			}

			// Bridge Road Data
			for (int i = 0; i < bridgeNum; i++) {
				road.addBridgeData(w.readLine(), w.readLine(), w.readLine());

				Thread.yield();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (Exception e) {

				}
			}
		}
		
	}

	@Override
	public MapLoader.RoadData loadSync(AssetManager manager, String fileName, FileHandle handle,
			RoadDataParameter parameter) {
		Gdx.app.log(getClass().getName(),"loadSync");
		return road;
	}

	public static class RoadDataParameter  extends AssetLoaderParameters<MapLoader.RoadData>{

	}
}
