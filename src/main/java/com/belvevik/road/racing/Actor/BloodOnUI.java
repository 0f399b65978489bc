/*
 * Shows a blood splatter on the game UI for a few seconds. Each splatter takes a slot in the
 * shared GameUIStage.bloodType array, marked 1 while in use, so two splatters never share an
 * animation. showZombieBlood claims a slot, plays a sound and picks a random position, angle and
 * scale. draw runs the timeline from frame time and finally frees the slot, lowers
 * GameUIStage.bloodOnUICount and removes the actor.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameUIStage;

public class BloodOnUI extends Actor{
		
		Animation<TextureRegion> anim;
		Animation xue1,xue2,xue3,xue4,xue5;
		float currentTime;
		TextureRegion region;
		Vector2 animPosition=new Vector2();
		int type=0;
		float angle=0;
		float scale=1;
		public BloodOnUI(){
			 TextureAtlas bomb = HillClimbGame.getGame().getAssetManager().get("pic/bomb.atlas", TextureAtlas.class);
			 xue1=new Animation(0.125f,bomb.findRegions("xue1"));
			 xue2=new Animation(0.125f,bomb.findRegions("xue2"));
			 xue3=new Animation(0.125f,bomb.findRegions("xue3"));
			 xue4=new Animation(0.125f,bomb.findRegions("xue4"));
			 xue5 = new Animation(0.125f,bomb.findRegions("xue5"));
		}
		/**
		 * currentTime starts at -0.5, so nothing shows for half a second. From 0 to 3 s the
		 * animation plays at alpha 0.8, and from 3 to 5 s the last region fades (at 4 s alpha is
		 * 0.8 - 0.8*1/2 = 0.4).
		 */
		public void draw(Batch sprites,float ParentAlpha)
		{	
			// Copied so the batch tint can be restored at the end instead of fading later draws.
			Color previous=sprites.getColor().cpy();	
			currentTime+=Gdx.graphics.getDeltaTime();
			if(currentTime<0)
				return;
			
			if(currentTime<3)
			{
				if(anim!=null){
					region=anim.getKeyFrame(currentTime);
					sprites.setColor(1, 1, 1, 0.8f);
					sprites.draw(region,
							(int)animPosition.x, (int)animPosition.y,
							region.getRegionWidth()/2,region.getRegionHeight()/2,
							region.getRegionWidth(),region.getRegionHeight(),
							scale,scale, angle);
				}
			}
			else  if(currentTime<5)
			{   
				sprites.setColor(1, 1, 1, 0.8f-0.8f*(currentTime-3)/2);
				if(region!=null){
					sprites.draw(region,
						(int)animPosition.x, (int)animPosition.y,
						region.getRegionWidth()/2,region.getRegionHeight()/2,
						region.getRegionWidth(),region.getRegionHeight(),
						scale,scale, angle);
				}
			}else{
				// -1 marks the slot as free again
				GameUIStage.bloodOnUICount-=1;
				GameUIStage.bloodType[type]=-1;
				remove();
			}
			sprites.setColor(previous);
		}
		public void showZombieBlood(){
			boolean overSize=true;
			for(int i=0;i<GameUIStage.bloodType.length;i++)
			{
				if(GameUIStage.bloodType[i]==-1)
				{
					overSize=false;
					break;
				}
			}
			// With no free slot the actor removes itself without showing anything.
			if(overSize)
			{
				remove();
				return;
			}
			
			//添加动画（成功）
			AudioController.getInstance().playSound(22);
			// Draws numbers from 1 to 5 until it finds a free slot. The slot number also picks the
			// animation, and draw resets it to -1.
			int aType=MathUtils.random(1, 5);
			while(GameUIStage.bloodType[aType]!=-1)
			{
				aType=MathUtils.random(1, 5);
			}
			GameUIStage.bloodType[aType]=1;
			type=aType;
			switch(aType){
			case 1:
				anim=xue1;
				break;
			case 2:
				anim=xue2;
				break;
			case 3:
				anim=xue3;
				break;
			case 4:
				anim=xue4;
				break;
			case 5:
				anim=xue5;
				break;
			default:			
				anim=xue1;
			}
			// Bounds use the size of the frame at 10 s, keeping x within the screen width and y
			// from 50 up.
			animPosition.set(MathUtils.random(0, Var.SCREEN_WIDTH-anim.getKeyFrame(10).getRegionWidth()),MathUtils.random(50, Var.SCREEN_HEIGHT-anim.getKeyFrame(10).getRegionHeight()));
			angle=MathUtils.random(0, 360);
			scale=MathUtils.random(0.5f, 1.2f);
			currentTime=-0.5f;
		}
			
}
