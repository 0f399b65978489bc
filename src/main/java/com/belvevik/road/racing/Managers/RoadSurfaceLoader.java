/*
 * Reads a hill-climb surface text file into a MapLoader.RoadSurface for libGDX's AssetManager,
 * using the same split as the road data loader: loadAsync parses into the roadSurface field and
 * loadSync returns it. The first line is passed to setCount. Then each of the getCount() entries
 * takes three lines: a point count, a vertex-position line and a texture-position line. A read or
 * parse failure is rethrown as a GdxRuntimeException naming the file.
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
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.belvevik.road.racing.assets.Var;

public class RoadSurfaceLoader extends AsynchronousAssetLoader<MapLoader.RoadSurface,RoadSurfaceLoader.RoadSurfaceParameter> {

    public RoadSurfaceLoader (FileHandleResolver resolver) {
        super(resolver);
    }
    
	/**
	 * Filled by loadAsync and handed back by loadSync; each loadAsync replaces it.
	 */
	MapLoader.RoadSurface roadSurface;
	
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle,RoadSurfaceParameter parameter) {
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle handle, RoadSurfaceParameter parameter) {
		Gdx.app.log(getClass().getName(),"loadAsync");
		
		roadSurface = new MapLoader.RoadSurface();

		FileHandle f = Gdx.files.internal(fileName);

		BufferedReader w = null;

		try {
			w = new BufferedReader(new InputStreamReader(f.read()));
			
			// Surface Data
			roadSurface.setCount(w.readLine());
			
			for(int i=0;i<roadSurface.getCount();i++)
			{
				roadSurface.addPointNum(w.readLine());
				
				// Vertex lines from files whose name contains mine1_hillclimb get
				// Var.MINE_TOP_OFFSET; all others get 0.
				if (fileName.contains("mine1_hillclimb"))
					roadSurface.addVertexPos(w.readLine(), Var.MINE_TOP_OFFSET);
				else
					roadSurface.addVertexPos(w.readLine(), 0);
				
				roadSurface.addTexturePos(w.readLine());
				// Yields between entries so other threads get a turn during a long parse.
				Thread.yield();
			}

		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't read " + fileName, e);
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
	public MapLoader.RoadSurface loadSync(AssetManager manager, String fileName, FileHandle handle, RoadSurfaceParameter parameter) {
		Gdx.app.log(getClass().getName(),"loadSync");
		return roadSurface;
	}

	public static class RoadSurfaceParameter  extends AssetLoaderParameters<MapLoader.RoadSurface>{

	}
}
