/*
 * Renders a level's backdrop. It draws a full-screen sky image outside the actor tree, then a
 * stage holding the sun or moon, optional space stars and a meteor, and three drifting clouds.
 * setStageOfMap reads Var.currentStage, loads regions from the asset manager's atlases and
 * rebuilds every actor. draw then paints the sky first, draws the actors over it and moves the
 * clouds. setStageOfMap must run before the first draw, because img and clouds are only assigned
 * there.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;

import java.util.Random;

public class BackGround  extends Stage
{	Image img,sun,star1,star2,stone;
	Sprite back1,back2;
	Image[] clouds;
	Random rd=new Random();
	public BackGround(int stageWidth,int stageHeight,boolean keepAspectRatio,SpriteBatch sprites)
	{
		// The StretchViewport scales the stageWidth by stageHeight world onto the window without
		// keeping its proportions, and the stage draws with the batch passed in.
		super(new StretchViewport(stageWidth, stageHeight), sprites);
	}
	
	@Override
	public void draw()
	{
		Batch sprites=getBatch();
		sprites.begin();
		// The sky covers the whole screen and is drawn with blending off. Blending is turned back
		// on before super.draw paints the actors over it.
		sprites.disableBlending();
		img.draw(sprites, 1);
		sprites.enableBlending();
		sprites.end();
		super.draw();
		for(int i=0;i<3;i++)
		{
			// Clouds move 0.3 units left per draw call, so their speed follows the frame rate.
			// Once a cloud's right edge passes x = -100 it reappears at x from SCREEN_WIDTH to
			// SCREEN_WIDTH+259 and y from 200 to 379.
			clouds[i].setPosition(clouds[i].getX()-0.3f, clouds[i].getY());
			if(clouds[i].getX()+clouds[i].getWidth()<-100){
				clouds[i].setPosition(Var.SCREEN_WIDTH+rd.nextInt(260), 200+rd.nextInt(180));
			}
		}
	}
	
	public void setStageOfMap()
	{
		Sprite sprite = null;
		 // Removes the last level's actors, and the star and stone fields that only ALIEN_PLANET
		 // sets.
		 this.clear();
		 star1 = star2 = stone = null;
		 switch(Var.currentStage){
		 case FOREST:
		 case TEACH:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-0");
			 sun=new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class).findRegion("sun-0"));
			 break;
		 case GOBI:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-1");
			 sun=new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class).findRegion("sun-1"));
			 break;
		 case ARCTIC:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-2");
			 sun=new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class).findRegion("sun-2"));

			 break;
		 case ROAD:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-3");
			 sun=new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class).findRegion("moon"));
			 break;
		 case CAVE:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-4");
			 sun=null;
			 break;
		 case ALIEN_PLANET:
			 sprite=HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class)
					   .createSprite("sky-5");
			 sun=null;
			 star1=new Image(HillClimbGame.getGame().getAssetManager().get("pic/space.atlas",TextureAtlas.class).findRegion("star-1-5"));
			 star2=new Image(HillClimbGame.getGame().getAssetManager().get("pic/space.atlas",TextureAtlas.class).findRegion("star-2-5"));
			 stone=new Image(HillClimbGame.getGame().getAssetManager().get("pic/space.atlas",TextureAtlas.class).findRegion("meteorolite-1"));
			 break;
		 default:
		 }
		 // Zero borders make the whole sprite the stretchable centre, and sizing that centre to
		 // the screen makes the sky fill the backdrop.
		 NinePatch np=new NinePatch(sprite,0,0,0,0);
		 np.setMiddleWidth(Var.SCREEN_WIDTH);
		 np.setMiddleHeight(Var.SCREEN_HEIGHT);
		 img=new Image(new NinePatchDrawable(np));
		 img.setWidth(Var.SCREEN_WIDTH);
		 img.setHeight(Var.SCREEN_HEIGHT);
		 if(sun!=null)
		 {
			 sun.setPosition(100,200);
			 addActor(sun);
		 }
		if(star1!=null)
		{
			// Only ALIEN_PLANET sets these. star1 lands at x -100 to 199, star2 at 500 to 699 and
			// the stone at 300 to 499, all at y 200 to 299.
			star1.setPosition(-100+rd.nextInt(300),200+rd.nextInt(100));
			addActor(star1);
		}
		if(star2!=null)
		{
			star2.setPosition(500+rd.nextInt(200),200+rd.nextInt(100));
			addActor(star2);
		}
		if(stone!=null)
		{
			stone.setPosition(300+rd.nextInt(200),200+rd.nextInt(100));
			addActor(stone);
		}
		 clouds=new Image[3];
		 for(int i=0;i<3;i++)
		 {
			 clouds[i]=new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",TextureAtlas.class).createSprite("gameui-cloud-"+(i+1)));
			 // Cloud i starts in its own 260-unit band, so cloud 2 lands at x 520 to 779 and the
			 // three begin spread out.
			 clouds[i].setPosition(rd.nextInt(260)+i*260,200+rd.nextInt(180));
			 addActor(clouds[i]);
		 }
	}
}
