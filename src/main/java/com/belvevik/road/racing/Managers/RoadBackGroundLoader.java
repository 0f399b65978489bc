/*
 * An AssetManager loader that reads a road background text file into a MapLoader.RoadBackGround.
 * The file starts with a triangle count, followed by three lines for each triangle. loadAsync
 * parses the file into the shared roadBackGround field, and loadSync returns that same object. The
 * two calls must therefore run in that order for one file before the next file is loaded.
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

public class RoadBackGroundLoader extends AsynchronousAssetLoader<MapLoader.RoadBackGround, RoadBackGroundLoader.RoadBackGroundParameter>{
	MapLoader.RoadBackGround roadBackGround;
	
	public RoadBackGroundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle, RoadBackGroundParameter parameter) {
		// No other assets have to load before this one.
		return null;
	}
	
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle handle, RoadBackGroundParameter parameter) {
		Gdx.app.log(this.getClass().getName(), "loadAsync");
		roadBackGround = new MapLoader.RoadBackGround();
		// The file is opened from internal storage by name, and the resolved handle argument is
		// ignored.
		FileHandle file = Gdx.files.internal(fileName);
		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(new InputStreamReader(file.read()));
			int count = Integer.parseInt(reader.readLine());
			
			// each triangle: number line, vertex line, texture line
			for (int i = 0; i < count; i ++) {
				roadBackGround.setTriangleNum(reader.readLine());
				// Files whose name contains this marker pass Var.MINE_TOP_OFFSET to vertex
				// parsing, and every other file passes 0.
				if (fileName.contains("mine1_surface(wq)"))
					roadBackGround.setTriangleVertexPos(reader.readLine(), Var.MINE_TOP_OFFSET);
				else
					roadBackGround.setTriangleVertexPos(reader.readLine(), 0);
				roadBackGround.setTriangleTexturePos(reader.readLine());
			}
		} catch (Exception e) {
			// A read or parse error is only printed. loadSync still returns the partly filled
			// object.
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {}
		 }
	}

	@Override
	public MapLoader.RoadBackGround loadSync(AssetManager manager, String fileName, FileHandle handle, RoadBackGroundParameter parameter) {
		Gdx.app.log(this.getClass().getName(), "loadSync");
		return roadBackGround;
		
	}

	public static class RoadBackGroundParameter extends
			AssetLoaderParameters<MapLoader.RoadBackGround> {

	}

}
