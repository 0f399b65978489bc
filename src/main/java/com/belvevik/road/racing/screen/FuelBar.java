/*
 * Shows a fuel gauge whose fill drains from a ratio of 1 toward 0 once counting starts, and
 * reports running out of fuel to the UI stage. The stage calls startCnt() to begin draining,
 * restart() to stop and refill, and chargeFull() to refill while driving; act() lowers the ratio
 * each frame unless the game is paused or the gas skill is active.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.Actor.CarFromJSON;
import com.belvevik.road.racing.Actor.Skills;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Cars;
import com.belvevik.road.racing.screen.Die.DieReason;

public class FuelBar extends Group {
	Image back, front;
	float ratio = 1f;
	TextureRegion region;
	boolean startCnt = false;
	GameUIStage ui;
	
	public FuelBar(GameUIStage ui){
		this.ui = ui;
		TextureAtlas atlas =  ui.atlas;
		back = new Image(atlas.findRegion("gasoline2"));
		region = atlas.findRegion("gasoline3");
		region.flip(true, false);
		front = new Image(){
			public void draw(Batch batch, float parentAlpha) {
				// Only the fill width scales with ratio: a 200-pixel region at ratio 0.5 draws 100
				// pixels wide, always at the fixed offset (23, 10).
				batch.draw(region, 23, 10, (int)(region.getRegionWidth()*ratio), region.getRegionHeight());
			}
		};
		back.setPosition(0, 0);

		addActor(back);
		addActor(front);
	}
	
	public void act(float delta) {
		super.act(delta);
		if (!GameScreen.paused) {
			// While the gas skill is active the tank doesn't drain at all.
			if (Skills.isGas()) {
				return;
			}
			if (startCnt) {
				float dt = Gdx.graphics.getDeltaTime();
				if (Var.currentCar == Cars.ARMORED) {
					// For the armored car the rate per second is 0.01 × (1 − fuel) + 0.01; with
					// fuel 0.5 that is 0.015, so a full tank lasts about 67 seconds against 50 at
					// the standard 0.02.
					ratio = ratio - dt * 0.01f * (1 - CarFromJSON.fuel) - dt * 0.01f;
				} else {
					ratio -= dt * 0.02f;
				}
				// The die report fires only while the die screen isn't already shown; either way
				// ratio is clamped to 0.
				if (ratio < 0 && !ui.isDieShowed) {
					ui.reportDieReason(DieReason.OutOfOil);
					ui.showDieScreen();
					ratio = 0;
				} else if (ratio < 0) {
					ratio = 0;
				}
			}
		}
	}
	
	public void chargeFull() {
		ratio = 1f;
	}
	
	public float getOilProgress() {
		// Clamps a negative ratio to 0 so callers never get a value below 0.
		if (ratio <= 0) ratio = 0;
		return ratio;
	}
	
	public void restart() {
		startCnt = false;
		ratio = 1;
	}
	
	public void startCnt() {
		startCnt = true;
	}
}
