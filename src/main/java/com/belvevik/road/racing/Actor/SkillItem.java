/*
 * Animates a picked-up skill icon flying to its HUD slot. init picks the icon and path from the
 * pickup position. act then moves the icon along a quadratic Bezier curve for 0.7 s. At the end it
 * detaches the item, enables the skill in Skills, and returns the item to SkillItemPool. Boom is
 * enabled already in init and flies straight up instead.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.Actor.Skill.SkillType;

/**
 * 显示不占有效面积，只用来做动画
 *
 */
public class SkillItem extends Group implements Poolable{
	private Skill.SkillType type;
	private Image skillImg;
	private TextureAtlas atlas;
	
	float midX,midY;//中点
	float initX,initY;//起点
	float destX,destY;//终点
	float accTime;//运行时间
	
	/**
	 * Link for SkillItemPool's free list; it is set to null when the item is handed out.
	 */
	SkillItem next;
	
	public SkillItem(){
		setTransform(false);
		atlas=HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);
		
		skillImg=new Image();
		addActor(skillImg);
	}
	
	@Override
	public void reset() {
		
	}
	
	/**
	 * 这个过程的时间固定为0.7秒
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		accTime+=delta;
		if(accTime>=0.7f){//效果结束
			skillImg.setX(destX);
			skillImg.setY(destY);
			remove();
			// Boom was already enabled in init.
			if(type!=SkillType.Boom){
				Skills.setEnableSkill(type);
			}
			SkillItemPool.releaseSkillItem(this);
			return;
		}
		float ratio=accTime/0.7f;
		// Quadratic Bezier curve: at ratio 0.5 the point is 0.25·init + 0.5·mid + 0.25·dest.
		float x=(1-ratio)*(1-ratio)*initX+2*ratio*(1-ratio)*midX+ratio*ratio*destX;
		float y=(1-ratio)*(1-ratio)*initY+2*ratio*(1-ratio)*midY+ratio*ratio*destY;
		skillImg.setX(x);
		skillImg.setY(y);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// init replaces skillImg with an Image that is not a child, so it has to be drawn here
		// directly.
		skillImg.draw(batch, parentAlpha);
	}
	
	public void init(SkillType type, Vector2 pos){
		this.type=type;
		// HUD slots start at (50, 360) and lie 50 px apart by type, so Gold ends at x 200.
		destX=50;
		destY=360;
		initX=pos.x-30;
		initY=pos.y+30;
		switch(type){
			case Boom:{
				skillImg=new Image(atlas.findRegion("boom"));
			}break;
			case Oil:{
				skillImg=new Image(atlas.findRegion("gas"));
				destX+=50;
			}break;
			case Power:{
				skillImg=new Image(atlas.findRegion("power"));
				destX+=100;
			}break;
			case Gold:{
				skillImg=new Image(atlas.findRegion("gold"));
				destX+=150;
			}break;
			case Speed:{
				skillImg=new Image(atlas.findRegion("speed"));
				destX+=200;
			}break;
		}
		// The control point sits 70 px below and left of the midpoint. For Oil picked up at (300,
		// 100): start (270, 130), end (100, 360), control (115, 175).
		midX=(initX+destX)/2f-70;
		midY=(initY+destY)/2f-70;
		accTime=0;
		// Boom overrides the path to go straight up 170 px, bending through a point 50 px above
		// the start.
		if(type==SkillType.Boom){
			midX=initX;
			midY=initY+50;
			destX=initX;
			destY=initY+170;
			Skills.setEnableSkill(SkillType.Boom);
		}
	}
}
