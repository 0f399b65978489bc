/*
 * Abstract actor for a car. It fixes the calls the game relies on: gas and brake input, choosing
 * and rebuilding the model by Var.Cars, restarting, speed, position and rotation, firing state,
 * and whether the camera should follow the car vertically.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.assets.Var;

public abstract class CarsObject extends Actor {

	public abstract void gas();

	public abstract void brake();

	public abstract void setCarType(Var.Cars carType);

	public abstract void restart();

	public abstract void restart(Var.Cars carType);

	public abstract float getSpeedX();

	public abstract void setCarRotation(float carRad);

	public abstract void setCarPosition(float x, float y);

	public abstract Vector2 getCarPosition();

	public abstract void updateFireState(boolean isFiring);

	public abstract boolean needUpdateCameraY();

	protected abstract void initialModel(Var.Cars carType);

}
