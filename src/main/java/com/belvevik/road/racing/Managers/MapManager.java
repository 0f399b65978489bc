/*
 * A scene2d stage that builds and runs one level's road. setMapScene creates the road model,
 * surface, background and the other actors for a level, then adds them in a fixed order, which is
 * also the order they act and draw. restart resets each actor, and the road model rebuilds its
 * physics bodies at that point; destroyPhysics tears them down. The car is created once in the
 * constructor and added again with each new scene.
 */
package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belvevik.road.racing.Actor.BeginOfRoad;
import com.belvevik.road.racing.Actor.CarFromJSON;
import com.belvevik.road.racing.Actor.ForeGround2;
import com.belvevik.road.racing.Actor.ItemsOnRoad;
import com.belvevik.road.racing.Actor.RoadBG;
import com.belvevik.road.racing.Actor.RoadFlags;
import com.belvevik.road.racing.Actor.RoadSurface;
import com.belvevik.road.racing.Actor.RoadZombies;
import com.belvevik.road.racing.Actor.TankOnRoad;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

import java.util.ArrayList;

public class MapManager  extends Stage {

	RoadByPoints roadModel;
	BeginOfRoad begin;
	RoadZombies zombies;
	ParticleEffectPool bloodPool;
	RoadFlags flag;
	RoadSurface surface;
	ForeGround2 foreGround;
	TankOnRoad tanks;
	
	int zombieDrawStart = 0;
	int zombieDrawEnd = 0;

	RoadBG roadBG;
	ArrayList roadBackground;
	int roadBackgroundDrawStart = 0;
	int roadBackgroundDrawEnd = 0;
	
	GameScreen screen;
	ItemsOnRoad itemsOnRoad;
	
	public MapManager(int width, int height, boolean keepAspectRatio,
			SpriteBatch batch, GameScreen s) {
		// ExtendViewport keeps the aspect ratio by extending the world in one direction, while
		// StretchViewport fills the screen and may distort it.
		super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
		screen = s;
		car = new CarFromJSON();
	}
	
	public void destroyPhysics() {
		if (roadModel != null)
			roadModel.dispose();
		if (begin != null)
			begin.dispose();
		if (surface != null)
			surface.dispose();
		if (roadBG != null)
			roadBG.dispose();
		tanks.clear();
	}
	

	@Override
	public void dispose() {
		super.dispose();
		roadModel.dispose();
		begin.dispose();
	}

	CarFromJSON car;
	
	
	
	public CarFromJSON getCar() {
		return car;
	}

	public void restart() {
		foreGround.restart();
		roadModel.restart();
		begin.restart();
		flag.restart();
		zombies.clear();
		tanks.restart();
		itemsOnRoad.restart();
		screen.getGameUI().restart();
	}


	Var.Stages level;
	public void setMapScene(Var.Stages level) {
		this.level = level;
		foreGround = new ForeGround2(screen);
		foreGround.setStageOfMap();

		// The RoadByPoints constructor only reads data and sets Var.MAP_LENGTH. Road bodies exist
		// only after restart, so restart must follow setMapScene before any physics is used.
		roadModel = new RoadByPoints(MapLoader.getRoadData(level), new Vector2(0,0));
		
		surface = new RoadSurface(level, MapLoader.getRoadSurface(level), 0, 0);
		
		begin = new BeginOfRoad();
		flag = new RoadFlags(roadModel);
		// Clears the previous zombie set before it is replaced.
		if (zombies != null)
			zombies.clear();
		
		zombies = new RoadZombies(roadModel);
	
		roadBG = new RoadBG(MapLoader.getRoadBackGround(level));
		
		itemsOnRoad = new ItemsOnRoad(roadModel);
		
		tanks = new TankOnRoad();
		
		// Removes every actor of any earlier scene, the car included, so each is added once. In
		// the adds below, later actors draw on top of earlier ones.
		clear();
		addActor(foreGround);
		addActor(itemsOnRoad);
		addActor(begin);
		addActor(flag);
		addActor(tanks);
		
		addActor(roadModel);

		addActor(car);

		
		addActor(roadBG);
	
		
		addActor(surface);

		addActor(zombies);
	}
}
