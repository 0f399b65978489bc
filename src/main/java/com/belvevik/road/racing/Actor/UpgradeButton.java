/*
 * A scene2d group that draws one upgrade button: a background, a label, and a row of level markers
 * in which the first currentLevel markers are filled. Tapping the background plays a sound, marks
 * the menu as showing a dialog, adds the shared confirmation dialog to the car-selection group and
 * fills in its text for the next level. When the dialog calls back onClickOK, the next marker is
 * shown and currentLevel advances. The levelUp methods pass an Order to UpdateDataToFile only
 * while the given level is below prop.steps.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.MenuScreen;
import com.belvevik.road.racing.updateData.Prop;
import com.belvevik.road.racing.updateData.UpdateDataToFile;
import com.belvevik.road.racing.updateData.UpdateDataToFile.Order;
import com.belvevik.road.racing.utils.MyLabel;

public class UpgradeButton extends Group implements MyDialog.DialogCallBack {
	MenuScreen menu;
	Prop prop;
	Image[] levelBack;
	Image buttonBack;
	Image[] levelNow;
	MyLabel name;
	String buttonName;
	
	/**
	 * Count of filled markers, and also the index into prop.moneyCost of the next upgrade's price.
	 */
	int currentLevel;
	TextureAtlas atlas;
	
	MyDialog dialog;
	
	public UpgradeButton(MenuScreen menu, Prop prop, String name, int currentLevel){
		this.menu = menu;
		this.prop = prop;
		this.buttonName = name;
		this.currentLevel = currentLevel;
		
		this.name = new MyLabel();
		this.name.setText(name);
		this.name.setTouchable(Touchable.disabled);
		loadImage();
		setPosition();
		setupListeners();
		
		// One dialog is built here and reused; it is attached to a group only on tap and detached
		// by removeDialog.
		this.dialog = new MyDialog(this.menu, this, "");
		dialog.setPosition(0, 0);
		dialog.setZIndex(100);
		
	}
	
	private void loadImage(){
		this.atlas = this.menu.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
		
		this.buttonBack = new Image(this.atlas.findRegion("key_4_off"));
		// One empty and one filled image per step; setPosition reads levelNow[0], so prop.steps
		// must be at least one.
		this.levelBack = new Image[this.prop.steps];
		this.levelNow = new Image[this.prop.steps];
		for(int i=0; i<this.prop.steps; i++){
			this.levelBack[i] = new Image(this.atlas.findRegion("grade_off"));
			this.levelBack[i].setTouchable(Touchable.disabled);
			this.levelNow[i] = new Image(this.atlas.findRegion("grade_on"));
			levelNow[i].setTouchable(Touchable.disabled);
		}
		
		this.addActor(this.buttonBack);
		this.addActor(this.name);
		for(int i=0; i<this.prop.steps; i++){
			this.addActor(this.levelBack[i]);
			// Each filled marker is added after its empty one, so it draws on top when visible.
			this.addActor(this.levelNow[i]);
		}
	}
	
	private void setPosition(){
		this.buttonBack.setPosition(0, 0);
		this.name.setPosition(this.buttonBack.getX() + (this.buttonBack.getWidth() - this.name.getWidth()) / 2, 35);
		
		// centre the row of level markers under the button
		float leftEdge = (this.buttonBack.getWidth() - (this.levelNow[0].getWidth() + 1) * this.prop.steps) / 2;
		for(int i=0; i<this.prop.steps; i++){
			// Markers are spaced one pixel apart; for example, with a 200-wide button, 19-wide
			// markers and 5 steps, the row is 100 wide, leftEdge is 50 and markers sit at x 50,
			// 70, 90, 110, 130.
			float width = this.levelBack[i].getWidth() + 1;
			this.levelBack[i].setPosition(width * i + leftEdge, 10);
			this.levelNow[i].setPosition(width * i + leftEdge, 10);
			this.levelNow[i].setVisible(false);
		}
		
		// currentLevel must not exceed prop.steps, or this indexes past the array.
		for(int i=0; i<this.currentLevel; i++){
			this.levelNow[i].setVisible(true);
		}
	}
	
	private void setupListeners(){
		this.buttonBack.addListener(new ActorGestureListener(){
			@Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
				AudioController.getInstance().playSound(1);
				UpgradeButton.this.menu.setDialogOn(true);
				
				UpgradeButton.this.menu.getSelectCarGroup().addActor(UpgradeButton.this.dialog);
				// Runs on every tap, so the text always reflects the level at that moment.
				UpgradeButton.this.setUpText();
            }
		});
	}
	
	public void levelUpArmored(int currentLevel, Order order){
		// At the maximum level nothing is written.
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpArmored(order);
		}
	}
	
	public void levelUpHalley(int currentLevel, Order order){
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpHalley(order);
		}
	}
	
	public void levelUpJeep(int currentLevel, Order order){
		Gdx.app.log(this.getClass().getName(), "currentLevel: " + currentLevel + "  steps: "
				+ this.prop.steps);
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpJeep(order);
		}
	}
	
	public void levelUpMoon(int currentLevel, Order order){
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpMoon(order);
		}
	}
	
	public void levelUpMotor(int currentLevel, Order order){
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpMotor(order);
		}
	}
	
	public void levelUpRacecar(int currentLevel, Order order){
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpRacecar(order);
		}
	}
	
	public void levelUpTruck(int currentLevel, Order order){
		if(currentLevel < this.prop.steps){
			UpdateDataToFile.levelUpTruck(order);
		}
	}

	@Override
	public void onClickOK() {
		String key = "upgrade_car_" + Var.currentCar.name() + "_" + buttonName;
		Gdx.app.log(getClass().getName(), "would you like: " + currentLevel);
		
		// Both branches reveal the marker at currentLevel and then increment; with 5 costs, levels
		// 0 to 4 advance and level 5 is left unchanged.
		if(currentLevel < this.prop.moneyCost.length - 1){
			this.levelNow[currentLevel++].setVisible(true);
		}else if(currentLevel == this.prop.moneyCost.length - 1){
			this.levelNow[currentLevel++].setVisible(true);
		}
	}
	
	public void removeDialog(){
		dialog.remove();
	}
	
	/**
	 * Only the counter changes; marker visibility is not refreshed.
	 */
	public void setLevel(int lv){
		this.currentLevel = lv;
	}

	public void setUpText() {
		// With 5 steps and level 2, the prompt shows moneyCost[2]; at level 5 the maximum message
		// appears with zero cost and the no button hidden.
		if(currentLevel < prop.steps){
			dialog.setText("WOULD YOU LIKE TO SPEND\n"
					+ prop.moneyCost[currentLevel]
					+" COINS TO UPGRADE\nYOUR " + buttonName + "?");
			dialog.setCoinCost(prop.moneyCost[currentLevel]);
			dialog.no.setVisible(true);
			
		}else{
			dialog.setText("YOU HAVE UPGRADED\n"
					+ buttonName +" TO\n"
					+"MAXIMUM LEVEL.");
			dialog.setCoinCost(0);
			dialog.no.setVisible(false);
		}
	}
}
