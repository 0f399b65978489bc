/*
 * Checks that skeletal animations move on every frame by comparing a text snapshot of all node
 * corners from one frame to the next. The cover's armature is sampled over 60 drawn frames. Then,
 * on the game screen, each zombie type is taken from the pool, stepped 60 times through act at
 * 1/60 s, and released. Any unchanged snapshot fails and names its frame.
 */
package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.scene.Node;
import app.scene.SpriteGroup;

import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.Actor.Zombie;
import com.belvevik.road.racing.Actor.ZombiePool;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var.ZombieType;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class SkeletonWalkTest {
	/** The cover car walks while the cover is drawn; every zombie type the game screen pools walks as it acts. */
	@Test
	public void coverCarAndZombiesWalk() throws Exception {
		Driver phone = new Driver();
		phone.frameUntil(MenuScreen.class, 1200);
		SpriteGroup car = HillClimbGame.getGame().getMenuScreen().cover.armature;
		String before = corners(car);
		for (int frame = 0; frame < 60; frame++) {
			phone.frame();
			// The old snapshot is passed before the assignment stores the new one, so each frame
			// is compared with the one just before it.
			assertNotEquals("car frame " + frame, before, before = corners(car));
		}

		phone.play();
		HillClimbGame.getGame().getMenuScreen().startPlay();
		phone.frameUntil(GameScreen.class, 1200);
		for (ZombieType type : ZombieType.values()) {
			Zombie zombie = ZombiePool.allocZombie(type, new Vector2(600, 0), 0);
			SpriteGroup armature = (SpriteGroup) field(zombie, "armature");
			before = corners(armature);
			for (int frame = 0; frame < 60; frame++) {
				zombie.act(1 / 60f);
				assertNotEquals(type + " frame " + frame, before, before = corners(armature));
			}
			ZombiePool.releaseZombie(zombie);
		}
	}

	/**
	 * Uses getDeclaredField, so it finds private fields of the object's own class but not
	 * inherited ones.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Two snapshots are equal only if no corner's coordinates changed.
	 */
	private static String corners(SpriteGroup armature) {
		StringBuilder text = new StringBuilder();
		for (Node node : armature.getNodes()) {
			for (Vector2 corner : node.getCorners()) text.append(corner).append(' ');
		}
		return text.toString();
	}
}
