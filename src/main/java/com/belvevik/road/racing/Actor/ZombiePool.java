/*
 * Keeps one singly linked free list of Zombie objects for each type, chained through Zombie.next
 * and indexed by type ordinal, so zombies are reused instead of rebuilt.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.assets.Var.ZombieType;

public class ZombiePool {

	/**
	 * Head of each type's free list; when it is null, allocZombie builds a new zombie.
	 */
	private static Zombie[] zombieArrPool = new Zombie[ZombieType.values().length];

	public static Zombie allocZombie(ZombieType type, Vector2 pos, int coinValue) {
		Zombie ret = null;
		if (zombieArrPool[type.ordinal()] == null) {
			ret = new Zombie(type);
			Gdx.app.log("dbg","allocZombie: " + type);
		} else {
			ret = zombieArrPool[type.ordinal()];
			// Pops the head; next is cleared below, so the zombie handed out is unlinked.
			zombieArrPool[type.ordinal()] = zombieArrPool[type.ordinal()].next;
		}
		ret.next = null;
		ret.init(pos, coinValue);
		return ret;
	}

	/**
	 * Drops the list heads only; the zombies' bodies are not released here.
	 */
	public static void clearPool() {
		for (int i = 0; i < zombieArrPool.length; i++) {
			zombieArrPool[i] = null;
		}
	}

	/**
	 * Creates two zombies per type and returns both, so each list starts with two ready, parked
	 * instances.
	 */
	public static void initPool() {

		Vector2 v = new Vector2(-10, -10);
		for (int i = 0; i < zombieArrPool.length; i++) {
			Zombie zombie = allocZombie(ZombieType.values()[i], v, 0);
			Zombie zombie1 = allocZombie(ZombieType.values()[i], v, 0);
			releaseZombie(zombie);
			releaseZombie(zombie1);
		}

	}

	/**
	 * Pushes the zombie onto its type's list and parks its body through release.
	 */
	public static void releaseZombie(Zombie zombie) {
		Gdx.app.log("dbg","releaseZombie: " + zombie.type);
		zombie.next = zombieArrPool[zombie.type.ordinal()];
		zombieArrPool[zombie.type.ordinal()] = zombie;
		zombie.release();
	}
}
