package com.belvevik.road.racing.utils;

import com.badlogic.gdx.math.Vector2;

/** Two shared temporary vectors, as libGDX's Vector2 has no static tmp and tmp2. */
public class TmpVectors {
	/**
	 * Shared by every caller: use a value before any other code can overwrite the same vector.
	 */
	public static final Vector2 tmp = new Vector2(), tmp2 = new Vector2();
}
