/*
 * Draws an endlessly scrolling foreground strip made of three copies of one stage-specific sprite,
 * with a flat fill beneath them. The constructor picks the sprite from the atlas for
 * Var.currentStage. act moves all three copies by 0.9 of Var.deltaPosition and keeps them centred
 * on a height that follows the car. When Var.leftPosition passes the centre of the middle or left
 * copy, the end copy jumps across to the other side. When the stage maps to no sprite, region
 * stays null and act, draw and restart all return at once.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;

public class ForeGround2 extends Actor {
    float deltaX =0f;
    float y = 0f;
    Sprite left;
    Sprite middle;
    Sprite right;
    TextureRegion region;
    GameScreen screen;
    Image belowBg;
    public ForeGround2(GameScreen screen) {
        this.screen=screen;
        setStageOfMap();
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if(region==null)
            return;
        // The strip's centre height follows the car: for example, with SCALE 30 and a car y of 2,
        // y is 200 + 60 = 260.
        y=200f+Var.SCALE*screen.getCar().getCarPosition().y;

        // Moving by 90% of the position change gives a parallax step; for example, a deltaPosition
        // of 10 moves each copy by 9.
        deltaX=0.9f*Var.deltaPosition;
        left.setPosition(left.getX()+deltaX, y-left.getHeight()/2);
        middle.setPosition(middle.getX()+deltaX, y-middle.getHeight()/2);
        right.setPosition(right.getX()+deltaX, y-right.getHeight()/2);

        // When the view's left edge passes the middle copy's centre, the set shifts one width to
        // the right. Left takes middle's place, middle takes right's, and right is placed after
        // the new middle, overlapping it by 1 pixel to hide the seam.
        if(Var.leftPosition>middle.getX()+middle.getWidth()/2){
            left.setPosition(middle.getX()+1,middle.getY());
            middle.setPosition(right.getX(),middle.getY());
            right.setPosition(middle.getX()+middle.getWidth()-1,middle.getY());
        }else if(Var.leftPosition<left.getX()+left.getWidth()/2){
            right.setPosition(middle.getX()+1,middle.getY());
            middle.setPosition(left.getX(),middle.getY());
            left.setPosition(middle.getX()-left.getWidth()+1,middle.getY());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(region==null)
            return;
        // The fill is drawn first so the sprites cover its top. It stretches the 1x1 region over
        // the full width from left's x to right's right edge, in a band 200 high under the middle
        // copy.
        batch.draw(region,left.getX(), middle.getY()-200,  right.getX()+right.getWidth()-left.getX(), 200);
        left.draw(batch);
        middle.draw(batch);
        right.draw(batch);
    }

    public void restart(){
        if(region==null)
            return;
        // Centres the middle copy at the origin and places its neighbours with 2 pixels of
        // overlap. The y of 0 holds only until the next act recomputes the height.
        middle.setPosition(0,0);
        left.setPosition(middle.getX()-middle.getWidth()+2,0);
        right.setPosition(middle.getX()+middle.getWidth()-2,0);
    }
public void setStageOfMap(){
    TextureAtlas atlas = null;
    Sprite spriteInAtlas=null;
    // TEACH shares the forest art; any other stage value leaves spriteInAtlas null.
    switch (Var.currentStage){
        case TEACH:
        case FOREST:
            atlas = HillClimbGame.getGame().getAssetManager().get("pic/forest.atlas",TextureAtlas.class);
            spriteInAtlas=atlas.createSprite("tree-4-0");
            break;
        case ARCTIC:
            atlas = HillClimbGame.getGame().getAssetManager().get("pic/snow.atlas",TextureAtlas.class);
            spriteInAtlas=atlas.createSprite("ice-2");
            break;
        case ROAD:
            atlas = HillClimbGame.getGame().getAssetManager().get("pic/road.atlas",TextureAtlas.class);
            spriteInAtlas=atlas.createSprite("house-1-3");
            break;
        case CAVE:
            atlas = HillClimbGame.getGame().getAssetManager().get("pic/mine.atlas",TextureAtlas.class);
            spriteInAtlas=atlas.createSprite("backdrop-4");
            break;
        case ALIEN_PLANET:
            atlas = HillClimbGame.getGame().getAssetManager().get("pic/space.atlas",TextureAtlas.class);
            spriteInAtlas=atlas.createSprite("moon-5");
            break;
    }
    if(spriteInAtlas!=null){
        // Three separate copies are made so that each keeps its own position. The fill region is
        // the texel at the horizontal centre, 3 texels above the sprite region's bottom edge.
        left=new Sprite(spriteInAtlas);
        middle=new Sprite(spriteInAtlas);
        right=new Sprite(spriteInAtlas);
        // 取贴图底部一个像素，用于填充下方区域
        region=new TextureRegion(left.getTexture(),
                (int)(left.getRegionX()+left.getWidth()/2.0f), (int)(left.getRegionY()+left.getHeight()-3), 1, 1);
    }
}
}
