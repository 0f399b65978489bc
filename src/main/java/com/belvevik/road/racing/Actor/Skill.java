/*
 * Shows one skill icon in the HUD with a timer overlay. setEnabled starts a countdown of
 * SKILL_TIME seconds, and act drains it each frame while the group is visible. draw paints the
 * icon at half alpha plus a full-strength slice whose height shrinks with the time left. reset
 * stops the overlay and refills the timer.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 显示技能
 *
 */
public class Skill extends Group{
	public static enum SkillType{
		Boom,
		Oil,
		Power,
		Gold,
		Speed,
	}
	float actTime;
	private TextureRegion region;
	private Texture texture;
	Image skillImg;
	boolean enable=false;
	/**
	 * Duration in seconds: 1 for Boom, 15 for every other type.
	 */
	int SKILL_TIME;
	float ratio=1;
	private SkillType type;
	
	public Skill(SkillType type, TextureAtlas atlas){
		setTransform(false);
		this.type=type;
		switch(this.type){
			case Boom:{
				region=atlas.findRegion("boom");
				skillImg=new Image(region);
				SKILL_TIME=1;
			}break;
			case Oil:{
				region=atlas.findRegion("gas");
				skillImg=new Image(region);
				SKILL_TIME=15;
			}break;
			case Power:{
				region=atlas.findRegion("power");
				skillImg=new Image(region);
				SKILL_TIME=15;
			}break;
			case Gold:{
				region=atlas.findRegion("gold");
				skillImg=new Image(region);
				SKILL_TIME=15;
			}break;
			case Speed:{
				region=atlas.findRegion("speed");
				skillImg=new Image(region);
				SKILL_TIME=15;
			}break;
		}
		
		texture=region.getTexture();
		
		addActor(skillImg);
		
		enable=false;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isVisible()==false){
			return;
		}
		// Uses the frame time from Gdx.graphics, not the delta argument.
		actTime-=Gdx.graphics.getDeltaTime();
		// Once time runs out the overlay stops; ratio keeps its last value.
		if(actTime<=0){
			enable=false;
		}else{
			ratio=actTime/SKILL_TIME;
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The color is copied because drawing the Image changes the batch color.
		Color color=batch.getColor().cpy();
		skillImg.draw(batch, parentAlpha*0.5f);
		batch.setColor(color);
		if(enable){
			// Example: a 15 s skill with 6 s left gives a ratio of 0.4, so a 50 px tall region
			// draws only its bottom 20 px, and the bright part drains from the top down.
			int height=(int) (region.getRegionHeight()*ratio);
			batch.draw(texture, getX(), getY(), region.getRegionX(),region.getRegionY()+region.getRegionHeight()-height, 
					region.getRegionWidth(), height);
		}
	}
	
		public void reset(){
	    	enable=false;
			actTime=SKILL_TIME;//reset time
	    }
		
		public void setEnabled(){
			enable=true;
			actTime=SKILL_TIME;//set time
		}
			
			
			@Override
			public void setPosition(float x, float y) {
				super.setPosition(x, y);
				skillImg.setX(x);
				skillImg.setY(y);
			}
	
}
