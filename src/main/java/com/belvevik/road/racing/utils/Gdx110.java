package com.belvevik.road.racing.utils;

import com.badlogic.gdx.math.Vector2;

/** What the old libGDX had and 1.10.0 dropped: the global shared temporaries Vector2.tmp and Vector2.tmp2. */
public class Gdx110 {
	public static final Vector2 tmp = new Vector2(), tmp2 = new Vector2();
}
