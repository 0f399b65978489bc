package com.belvevik.road.racing.Managers;

import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.assets.Var$ZombieType;

/**
 * One zombie placement read from a road block file: its type and map position.
 */
public class MapLoader$Block {
	

	public Var$ZombieType getId() {
		return id;
	}
	
	public Vector2 getPos() {
		return pos;
	}

	public void setId(Var$ZombieType id) {
		this.id = id;
	}
	
	public void setPos(Vector2 pos) {
		this.pos = pos;
	}

	Var$ZombieType id;
	Vector2 pos;
}
