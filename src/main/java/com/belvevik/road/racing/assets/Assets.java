/*
 * Owns the libGDX AssetManager and swaps what it holds as the game moves between the menu and a
 * level. The constructor registers the custom loaders, parses the zombie models and queues the
 * alpha atlas. loadLevel unloads the menu, then queues the level atlases and the stage's map
 * files; loadMenu unloads all of those and queues the menu assets. After the first unloadMenu, the
 * menu atlas pages live on in t_list and are later reloaded one by one as plain textures with new
 * GL handles, rather than by reloading the atlas.
 */
package com.belvevik.road.racing.assets;

import app.scene.Skeleton;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import com.zentelio.dragon.sound.SoundConstants;
import com.belvevik.road.racing.Cars.CarFileReader;
import com.belvevik.road.racing.Cars.CarFileReaderLoader;
import com.belvevik.road.racing.Managers.MapLoader;
import com.belvevik.road.racing.Managers.RoadBackGroundLoader;
import com.belvevik.road.racing.Managers.RoadDataLoader;
import com.belvevik.road.racing.Managers.RoadSurfaceLoader;
import com.belvevik.road.racing.Managers.ZombieModelLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Assets {

    /**
     * Atlas names that unloadMap tries; there is no teach atlas, since getMapNameByLevel sends
     * TEACH to forest.
     */
    static final String[] levelMapNames = {"forest", "gobi", "mine", "snow", "road", "space"};
    /**
     * Data folder names that unloadMap tries; teach is included because the tutorial's data files
     * live under map/teach.
     */
    static final String[] levelMapDataNames = {"teach", "forest", "gobi", "mine", "snow", "road", "space"};

    private AssetManager manager;
    /**
     * Page textures of pic/menu.atlas, filled by the first unloadMenu that finds the atlas loaded
     * and never cleared. Once it is non-empty, loadMenu and unloadMenu work on these textures one
     * by one instead of on the atlas.
     */
    ArrayList t_list = new ArrayList();

    public Assets() {
        Gdx.app.log(getClass().getName(), "new");

        manager = new AssetManager();

        // Set Loaders
        manager.setLoader(MapLoader.RoadData.class, new RoadDataLoader(new InternalFileHandleResolver()));
        manager.setLoader(MapLoader.RoadSurface.class, new RoadSurfaceLoader(new InternalFileHandleResolver()));
        manager.setLoader(MapLoader.RoadBackGround.class,new RoadBackGroundLoader(new InternalFileHandleResolver()));
        manager.setLoader(CarFileReader.class, new CarFileReaderLoader(new InternalFileHandleResolver()));
        manager.setLoader(Skeleton.class, new SkeletonLoader (new InternalFileHandleResolver()));
        
        // reload context
        Texture.setAssetManager(manager);

        // ZombieModelLoader
        ZombieModelLoader.getInstance();

        // Neither unloadLevel nor unloadMenu touches this atlas, so it stays loaded until dispose.
        manager.load("pic/alpha.atlas", TextureAtlas.class);
    }

    public static String getMapNameByLevel(Var.Stages stages) {
        String mapName = "";
        // Stage names map to folder names, for example CAVE gives mine and ARCTIC gives snow; a
        // stage with no case returns the initial value unchanged.
        switch (stages) {
            case TEACH:
            case FOREST:
                mapName = "forest";
                break;
            case GOBI:
                mapName = "gobi";
                break;
            case ARCTIC:
                mapName = "snow";
                break;
            case CAVE:
                mapName = "mine";
                break;
            case ALIEN_PLANET:
                mapName = "space";
                break;
            case ROAD:
                mapName = "road";
                break;
        }

        return mapName;
    }

    private void loadMap(Var.Stages stages) {
        Gdx.app.log(getClass().getName(), "loadMap: " + stages);

        String mapName = getMapNameByLevel(stages);

        // Load Map Atlas
        String atlasFileName = "pic/" + mapName + ".atlas";
        // Queues only if not yet loaded, because calling load on a loaded asset adds another
        // reference that a single unload in unloadMap would not release.
        if (!(manager.isLoaded(atlasFileName))) {
            manager.load(atlasFileName, TextureAtlas.class);
        }

        // Load Map Data
        if (stages == Var.Stages.TEACH) {
            loadMapData("teach", "teach");
        } else {
            loadMapData(mapName, mapName);

            // The cave stage also needs a second data set, loaded as map/mine/mine1_*; the loaders
            // shift that data by Var.MINE_TOP_OFFSET because mine1 appears in its file names.
            if (mapName.equals("mine"))
                loadMapData("mine", "mine1");
        }
    }

    /**
     * Queues the three data files of one map under map/<mapName>/<dataName>, each with its own
     * loader type. For example, (gobi, gobi) gives map/gobi/gobi_polyline.txt as RoadData,
     * map/gobi/gobi_hillclimb.txt as RoadSurface and map/gobi/gobi_surface(wq).txt as
     * RoadBackGround.
     */
    private void loadMapData(String mapName, String dataName) {
        Gdx.app.log(getClass().getName(), "loadMapData mapName: " + mapName + " " + dataName);
        //polyline
        String roadDataPolyLineFileName = "map/" + mapName + "/" + dataName + "_polyline.txt";
        if (!(manager.isLoaded(roadDataPolyLineFileName))) {
            manager.load(roadDataPolyLineFileName, MapLoader.RoadData.class);
        }
        //hillclimb
        String roadDataHillClimbFileName = "map/" + mapName + "/" + dataName + "_hillclimb.txt";
        if (!(manager.isLoaded(roadDataHillClimbFileName))) {
            manager.load(roadDataHillClimbFileName, MapLoader.RoadSurface.class);
        }
        //surface
        String roadDataSurfaceFileName = "map/" + mapName + "/" + dataName + "_surface(wq).txt";
        if (!(manager.isLoaded(roadDataSurfaceFileName))) {
            manager.load(roadDataSurfaceFileName, MapLoader.RoadBackGround.class);
        }
        
    }

    private void unloadLevel() {
        Gdx.app.log(getClass().getName(), "unloadLevel");

        unloadMap();

        // zombie
        if ((manager.isLoaded("pic/zombie.atlas", TextureAtlas.class)))
            manager.unload("pic/zombie.atlas");
        // gameUI
        if ((manager.isLoaded("pic/gameUI.atlas", TextureAtlas.class)))
            manager.unload("pic/gameUI.atlas");
        // bomb
        if ((manager.isLoaded("pic/bomb.atlas", TextureAtlas.class)))
             manager.unload("pic/bomb.atlas");
    }

    /**
     * Unloads every known map atlas and data set, not just the current stage's; the isLoaded
     * checks skip any that were never loaded.
     */
    private void unloadMap() {
        Gdx.app.log(getClass().getName(), "unloadMap");
        // map
        for (String mapName : levelMapNames) {
            String atlasFileName = "pic/" + mapName + ".atlas";
            // Unload Map Atlas
            if ((manager.isLoaded(atlasFileName, TextureAtlas.class))) {
                manager.unload(atlasFileName);
            }
        }
        // map data
        for (String dataName : levelMapDataNames) {
            unloadMapData(dataName, dataName);

            if (dataName.equals("mine"))
                unloadMapData("mine", "mine1");
        }
    }

    private void unloadMapData(String mapName, String dataName) {
        Gdx.app.log(getClass().getName(), "unloadMapData mapName: " + mapName + " " + dataName);

        String roadDataPolyLineFileName = "map/" + mapName + "/" + dataName + "_polyline.txt";
        if (manager.isLoaded(roadDataPolyLineFileName)) {
            manager.unload(roadDataPolyLineFileName);
        }

        String roadDataHillClimbFileName = "map/" + mapName + "/" + dataName + "_hillclimb.txt";
        if (manager.isLoaded(roadDataHillClimbFileName)) {
            manager.unload(roadDataHillClimbFileName);
        }

        String roadDataSurfaceFileName = "map/" + mapName + "/" + dataName + "_surface(wq).txt";
        if (manager.isLoaded(roadDataSurfaceFileName)) {
            manager.unload(roadDataSurfaceFileName);
        }
    }

    public void dispose() {
    	synchronized(this){

	        Gdx.app.log(getClass().getName(), "dispose");
	
	        // Dropping the zombie singleton makes the next getInstance parse ModelsData.txt again.
	        ZombieModelLoader.releaseZombieModelLoader();
	        manager.dispose();
	
	        // After dispose, getManager returns null.
	        manager=null;
    	}

    }

    public AssetManager getManager() {
        return manager;
    }

    public void loadLevel(Var.Stages stages) {
        Gdx.app.log(getClass().getName(), "loadLevel: " + stages);

        // Unloads the menu first, so its textures are freed before the level assets are queued.
        unloadMenu();

        // zombie
        if (!(manager.isLoaded("pic/zombie.atlas", TextureAtlas.class)))
            manager.load("pic/zombie.atlas", TextureAtlas.class);
        // gameUI
        if (!(manager.isLoaded("pic/gameUI.atlas", TextureAtlas.class)))
            manager.load("pic/gameUI.atlas", TextureAtlas.class);
        // bomb
        if (!(manager.isLoaded("pic/bomb.atlas", TextureAtlas.class)))
            manager.load("pic/bomb.atlas", TextureAtlas.class);

        loadMap(stages);
    }

    public void loadMenu() {
        Gdx.app.log(getClass().getName(), "loadMenu");

        unloadLevel();

        // An empty t_list means the menu atlas was never captured, so the full menu set is queued.
        // unloadMenu never unloads the fonts, cars, skeleton or sounds, so later visits only need
        // the menu pages back.
        if (t_list.size() == 0) {
            if(!manager.isLoaded("pic/menu.atlas"))
            {
            	Gdx.app.log(getClass().getName(), "menu not load");
            	manager.load("pic/menu.atlas", TextureAtlas.class);
            }

            if(!manager.isLoaded("pic/font.atlas"))
            	manager.load("pic/font.atlas", TextureAtlas.class);
            
            if(!manager.isLoaded("cars"))
            	manager.load("cars", CarFileReader.class);
            
            if(!manager.isLoaded("skeleton"))
            	manager.load("skeleton", Skeleton.class);
            
            for (int i = 0; i < SoundConstants.sound_files.length; i++) {
                if (!manager.isLoaded("sound/" + SoundConstants.sound_files[i]))
                    manager.load("sound/" + SoundConstants.sound_files[i], Sound.class);
            }

        } else {
        	for (Iterator iterator = t_list.iterator(); iterator.hasNext();) {
    			Texture t = (Texture)iterator.next();
    			
    			Gdx.app.log(getClass().getName(),"load t: " + fileName(t) + " " + t.getTextureObjectHandle());
    			
    			// Reuses the texture's own file data and sampling settings, and parm.texture makes
    			// TextureLoader load into this same Texture object instead of creating a new one.
    			TextureLoader.TextureParameter parm = new TextureLoader.TextureParameter();
    	        parm.textureData = t.getTextureData();
    	        parm.minFilter = t.getMinFilter();
    	        parm.magFilter = t.getMagFilter();
    	        parm.wrapU = t.getUWrap();
    	        parm.wrapV = t.getVWrap();
    	        parm.genMipMaps = t.getTextureData().useMipMaps();
    	        parm.texture = t;
    	        
    	        // new gl handle
    	        newManagedGLHandle(t);
                // Each page is queued under pic/ plus its file name, the same key that unloadMenu
                // checks and unloads.
                manager.load("pic/" + fileName(t), Texture.class,parm);
			}
        }

    }

    public void unloadMenu() {
        Gdx.app.log(getClass().getName(), "unloadMenu");

        // On the first call with the atlas loaded, its page Texture objects are kept and the atlas
        // is then unloaded, which disposes them. Later calls unload the single page textures that
        // loadMenu queued.
        if (t_list.size() == 0) {
	        //menu
	        if ((manager.isLoaded("pic/menu.atlas", TextureAtlas.class))) {
	        	
	        	Gdx.app.log(getClass().getName(), "menu ready unload");
	        	
	        	TextureAtlas ta = manager.get("pic/menu.atlas", TextureAtlas.class);
	        	ObjectSet<Texture> ts = ta.getTextures();
	        	for (Iterator iterator = ts.iterator(); iterator.hasNext();) {
	        		Texture t = (Texture) iterator.next();
	        		t_list.add(t);
	        		Gdx.app.log(getClass().getName(), "add texture to list: " + fileName(t) + " " + t.getTextureObjectHandle());
				}
	        	
	            manager.unload("pic/menu.atlas");
	        }	
        } else {
        	for (Iterator iterator = t_list.iterator(); iterator.hasNext();) {
    			Texture t = (Texture)iterator.next();
    			// Pages still queued but not yet finished are skipped, since isLoaded is false for
    			// them.
    			if(manager.isLoaded("pic/" + fileName(t))) {
    				Gdx.app.log(getClass().getName(), "unload t: " + fileName(t) + " " + t.getTextureObjectHandle());
    				manager.unload("pic/" + fileName(t));
    			}
        	}
        }
    }

    // libGDX keeps a texture's file name in its FileTextureData ("menu.png", so "pic/" + name is the
    // atlas page's asset key); its GL handle (0 after dispose) and Texture.addManagedTexture are
    // private, so reflection reaches them.
    private static String fileName(Texture t) {
        return ((FileTextureData) t.getTextureData()).getFileHandle().name();
    }

    /**
     * Gives a disposed texture a new GL texture name from glGenTexture and registers it again as a
     * managed texture of the running app. TextureLoader can then upload into it, and a context
     * loss reloads it. It calls Gdx.gl, so it must run on the GL thread.
     */
    private static void newManagedGLHandle(Texture t) {
        try {
            Field glHandle = GLTexture.class.getDeclaredField("glHandle");
            glHandle.setAccessible(true);
            glHandle.setInt(t, Gdx.gl.glGenTexture());
            Method addManagedTexture = Texture.class.getDeclaredMethod("addManagedTexture", Application.class, Texture.class);
            addManagedTexture.setAccessible(true);
            addManagedTexture.invoke(null, Gdx.app, t);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException(e);
        }
    }
}
