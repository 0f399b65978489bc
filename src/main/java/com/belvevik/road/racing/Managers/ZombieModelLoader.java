/*
 * Loads named point lists from ModelsData.txt once and serves copies of them as Vector2 arrays.
 * getInstance builds the single instance on first use, and its constructor parses the whole file
 * into the modelData map. releaseZombieModelLoader drops the instance, so the next getInstance
 * reads the file again. Any read or parse error is rethrown as a GdxRuntimeException.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ZombieModelLoader {
	
	private static ZombieModelLoader instance = null;
	/**
	 * Maps each model name to its ModelData; a name that appears twice keeps the later entry.
	 */
	private HashMap modelData;
	private FileHandle file;
	
	private ZombieModelLoader()
	{
		file = Gdx.files.internal("ModelsData.txt");
		modelData = new HashMap();

		BufferedReader w = null;

		try {
			w = new BufferedReader(new InputStreamReader(file.read()));
			String line = null;
			
			while ((line = w.readLine()) != null) {
				
				// Lines starting with # and empty lines are skipped. Any other line is a name, and
				// the two lines after it are its point count and its coordinates.
				if(!line.startsWith("#") && !line.equals(""))
				{
				  ModelData model = new ModelData();
				  model.setName(line.trim());
				  model.setNum(w.readLine().trim());
				  model.setPoints(w.readLine().trim());
				  modelData.put(model.getName(), model);			  
				}

			}

		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't read ModelsData.txt", e);
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (Exception e) {

				}
			}
		}

		
	}
    
    public static ZombieModelLoader getInstance()
    {
    	if(instance!=null)
    		return instance;
    	else
    	{
    		instance = new ZombieModelLoader();
    		return instance;
    	}
    }
    
    public static void releaseZombieModelLoader()
    {
    	instance = null;
    }
    
    public Vector2[] getModelVectors(String modelName)
    {
    	// Copies each point so callers can change the returned vectors without altering the stored
    	// model.
    	Vector2[] points = ((ModelData)modelData.get(modelName)).getPoints();
    	Vector2[] vec = new Vector2[points.length];
    	for(int i=0;i<vec.length;i++)
    	{
    		vec[i] = new Vector2(points[i]);
    	}
    	return vec;
    }

	class ModelData{
		
		String name;
		int num;
		Vector2[] points;
		
		public ModelData()
		{
			name = null;
			num = -1;
			points = null;
		}
		
		public String getName() {
			return name;
		}
		
		public int getNum() {
			return num;
		}
		
		public Vector2[] getPoints() {
			return points;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setNum(String num) {
			this.num = Integer.parseInt(num);
		}
		
		public void setPoints(String points) {
			// Needs setNum to run first, since num sizes the array; with num 2, "1 2 3 4" gives
			// (1,2) and (3,4).
			this.points = new Vector2[this.num];
			String[] temppoints = points.split(" ");
			
			for(int i=0;i<this.num;i++)
			{
				this.points[i] = new Vector2(Float.parseFloat(temppoints[i*2]),Float.parseFloat(temppoints[i*2+1]));
			}
		}
		
		public String toString()
		{
			StringBuilder str = new StringBuilder();
			
			for(Vector2 s : points)
			{
			  str.append(s.toString()).append(" ");
			}
			
			return this.name +" " + this.num +" " + str;
		}
		
	}
}
