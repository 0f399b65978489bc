/*
 * Runs one gameplay session on libGDX with Box2D physics. show() builds the physics world, contact
 * listener, object pools, background, map manager, car and UI stages, so it must run before
 * render(), which reads the car and map manager without checks. Each render() steps the physics
 * world unless paused, follows the car with the map camera, zooms with speed, draws and advances
 * the map, and updates the run-distance mission record. It then draws either the game UI or the
 * teaching stage. hide() stops music, tears down the map physics, clears the pools and disposes
 * the world; world, paused and contactListener are static and shared.
 */
package com.belvevik.road.racing.screen;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.BackGround;
import com.belvevik.road.racing.Actor.CarFromJSON;
import com.belvevik.road.racing.Actor.HillContactListener;
import com.belvevik.road.racing.Actor.SkillItemPool;
import com.belvevik.road.racing.Actor.TankPool;
import com.belvevik.road.racing.Actor.ZombiePool;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.Managers.MapManager;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;

public class GameScreen extends ScreenDelegate
{
	final String TAG = getClass().getName();
	
	public static HillContactListener contactListener;
	public static World world ;
	/**
	 * When true, render() skips world.step and mapManager.act but still draws every layer.
	 */
	public static boolean paused = false;
	int fps_cnt ;
	public static OrthographicCamera cameraMovingBox2d;
	Box2DDebugRenderer renderBox2d;
	BackGround background;
	MapManager mapManager;
	GameUIStage gameUI;
	TeachingStage teach;
	CarFromJSON car;
	
	public GameScreen(HillClimbGame game)
	{
		super(game);
		fps_cnt =  0;
		
		Gdx.app.log(this.getClass().getName(), "new");
			
		// The debug camera shows eight screens' worth of space, divided by SCALE, centred on its
		// own viewport.
		if (Var.useBox2dDebugRenderer)
		{		          
          cameraMovingBox2d = new OrthographicCamera(Var.SCREEN_WIDTH*8/Var.SCALE, Var.SCREEN_HEIGHT*8/Var.SCALE);
          cameraMovingBox2d.position.set(cameraMovingBox2d.viewportWidth / 2f, cameraMovingBox2d.viewportHeight / 2f, 0f);
          cameraMovingBox2d.update();
          renderBox2d = new Box2DDebugRenderer();			
		}
	}
	
	/**
	 * Target zoom is 1 + |speedX| / SPEED_X_STANDARD, and each call moves at most ZOOM_SPAN toward
	 * it. For example, at the standard speed the target is 2, so from zoom 1 it climbs by
	 * ZOOM_SPAN per frame until within one span, then snaps to 2.
	 */
	private void zoomTo(OrthographicCamera camera)
	{
		float diff = Math.abs(car.getSpeedX()) / Var.SPEED_X_STANDARD;

		if (Math.abs(camera.zoom - (1 + diff)) > Var.ZOOM_SPAN)
		{
			if ((1 + diff) > camera.zoom)
			{
				camera.zoom += Var.ZOOM_SPAN;
			} else
			{
				camera.zoom -= Var.ZOOM_SPAN;
			}
		} else
		{
			camera.zoom = 1 + diff;
		}
		camera.update();
	}
	
	/**
	 * Reads the car from the map manager rather than the field; show() assigns the field from that
	 * same call.
	 */
	public CarFromJSON getCar() {
		return mapManager.getCar();
	}
	
	public GameUIStage getGameUI() {
		return gameUI;
	}
	
	public HillContactListener getHillContactListener() {
		return contactListener;
	}
	
	public float getLeftPosition() {
		return car.getCarPosition().x * Var.SCALE;
	}

	public MapManager getMapManager() {
		return mapManager;
	}
	
	public Var.Stages getStageType() {
		return Var.currentStage;
	}
	
    public Var.Cars getTypeAndSetNext() {
    	// The modulo wraps the last car back to index 0.
    	int index = (Var.currentCar.getIndexOfCar() + 1) % Var.CAR_NUMBER;
    	Var.currentCar = Var.Cars.getCarByIndex(index);
		return Var.currentCar;
	}	
    
    @Override
    public void hide()
    {
    	Gdx.app.log(this.getClass().getName(), "hide");
    	AudioController.getInstance().stopMusic();
     	// The map manager's physics are torn down and the pools cleared before the world itself is
     	// disposed.
     	mapManager.destroyPhysics();
    	gameUI.closeDieScreen();    	
    	TankPool.clearPool();
    	ZombiePool.clearPool();
    	SkillItemPool.clearPool();
    	
		world.dispose();
    }
    
    @Override
    public void pause()
    {
    	
    	Gdx.app.log(this.getClass().getName(), "pause");
    	
    	// The pause screen and flag apply only after the tutorial; the pixmap is written in both
    	// cases.
    	if (Var.teachFinished) { 
	    	gameUI.showPauseScreen();
	    	paused = true;
    	}
    	gameUI.writePixMap();
    }
    
    @Override
    public void render(float delta)
    {
		long fps_start_time = SystemClock.elapsedRealtime();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
             
        // The x position before the physics step is kept to compute this frame's deltaPosition.
        float oldX = car.getCarPosition().x;
        float tempY = car.getCarPosition().y;
 	    
 	    if (!paused)
 	    {
 	        float delta_fps = Gdx.graphics.getDeltaTime();
		    // Frame time is capped at 0.08 s, so a slow frame advances physics by no more than
		    // that; 10 velocity and 6 position iterations.
		    if (delta_fps > 0.08f) delta_fps = 0.08f;  
		    world.step(delta_fps, 10, 6);
 	    }
 	   

        // Milliseconds spent on clearing and stepping, logged when 4 or more.
        long delta_time = SystemClock.elapsedRealtime() - fps_start_time;
        
        background.draw();
	    background.act();
	                                                                                                                                         
		float tempX = car.getCarPosition().x;
		tempY = car.getCarPosition().y;
	    // The camera centre is offset from the scaled car position by 600 in x and 320 in y.
	    mapManager.getCamera().position.set(200 + (Var.SCALE* tempX + 400), 80 + (Var.SCALE* tempY + 240), 0f);
	    mapManager.getCamera().update();
        zoomTo((OrthographicCamera)mapManager.getCamera());
        
	    long delta_time2 = System.nanoTime();	                                                                                                                                               	    
	    mapManager.draw();
	   
	    long delta_time3 = System.nanoTime();
	    if (!paused) { 
	    	mapManager.act();
	    }
	    long delta_time4 = System.nanoTime();
	    Var.leftPosition = Var.SCALE*tempX + 200;
	    if (delta_time >= 4) Gdx.app.log(TAG, "world step: " + delta_time + "   " + Var.leftPosition );
	    
	    // check record runfast position
	    
	    if (Var.leftPosition + 200 > MissionData.lastRunFastPosition)
	    {
	    	MissionData.lastRunFastPosition += 40;
	    	MissionData.updateData(MissionData.RUN);
	    }
	                                                	    
        Var.deltaPosition = Var.SCALE*(tempX - oldX);
	    
	    // The teaching stage replaces the game UI, both for input and drawing, until the tutorial
	    // is finished.
	    if (Var.teachFinished) {
	    	gameUI.act();
	    	gameUI.draw();
	    } else {
	    	teach.act();
	    	teach.draw();
	    }

	    if (Var.useBox2dDebugRenderer)
	    {
		    // The debug camera follows the car in unscaled world units.
		    cameraMovingBox2d.position.set(tempX , tempY , 0f);
		    cameraMovingBox2d.update();
	        renderBox2d.render(world, cameraMovingBox2d.combined);
	    }
	    
	    fps_cnt++;
    }
    
	public void resetCamera()
	{
        mapManager.getCamera().position.set(400, 240, 0f);
	    mapManager.getCamera().update();
	}
    
	public void restart()
	{
		// Mission data is reset before the car and map restart; the camera then returns to its
		// start position.
		AudioController.getInstance().playSound(1);
		MissionData.clearSingleGameData();
		MissionData.setCurrMissionData();
	    car.restart();
	    mapManager.restart();
	    gameUI.fuelBar.restart();
		resetCamera();
		
		// random(1, 3) is inclusive, so one of three game tracks plays, looping.
		AudioController.getInstance().playMusic("sound/music-game-" + MathUtils.random(1, 3) +".ogg", true);
	}
	
	
    @Override
    public void resume()
    {
    	Gdx.app.log(this.getClass().getName(), "resume");
    	gameUI.readPixMap();
    }

    public void setLevelandCar() {
    	Gdx.app.log(this.getClass().getName(), "setLevelandCar");
        mapManager.setMapScene(Var.currentStage); // set scene for map
        mapManager.restart();
        resetCamera();
        background.setStageOfMap();
}
    
    @Override
    public void show()
    {
    	Gdx.app.log(this.getClass().getName(), "show");

		AudioController.getInstance().playMusic("sound/music-game-" + MathUtils.random(1, 3) +".ogg", true);

    	// A new world is created on each show(), with vertical gravity only and sleeping bodies
    	// allowed.
    	world  = new World(new Vector2(0f, Var.GRAVITY), true);
    	
 	    contactListener = new HillContactListener();
 	    world.setContactListener(contactListener);
 	    ZombiePool.initPool();
 	    SkillItemPool.initPool();
 	    TankPool.initPool();
 	    
    	background = new BackGround(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, game.getSpriteBatch());
    	mapManager = new MapManager(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, game.getSpriteBatch(), this);
		car = mapManager.getCar();

    	gameUI = new GameUIStage(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, game.getSpriteBatch(), this);
    	// The teaching stage exists only while the tutorial is unfinished, and input goes to
    	// whichever stage render() will draw.
    	if (Var.teachFinished == false) {
    		teach = new TeachingStage(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, game.getSpriteBatch(), this);
    	}
    	if (gameUI != null) {
    		if (Var.teachFinished) {
    			Gdx.input.setInputProcessor(gameUI);
    		} else Gdx.input.setInputProcessor(teach);
    	}

		// The car receives the UI stage and is reset only after both are built.
		mapManager.getCar().setGameUIStage(gameUI);
		mapManager.getCar().restart();

    }

}
