/*
 * Holds an in-game skill indicator as a Group with three images, a five-second duration and a
 * current-time value. The constructor reads the gameUI atlas from the global game instance; every
 * SkillType takes the same default branch. setSkillVisible resets currentTime to the full
 * duration, while act only delegates to Group.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.HillClimbGame;

public class Skill extends Group {

    TextureAtlas atlas;
    
    Image skillImage;
    Image upHalf, downHalf;
    
    /**
     * Full skill duration; setSkillVisible copies it into currentTime.
     */
    final float time = 5;
    float currentTime = 0;
    
    /**
     * Five skill kinds accepted by the constructor.
     */
    enum SkillType{
        GOLD,
        BOOM,
        GAS,
        POWER,
        SPEED,
    }
    
    public Skill(SkillType type) {
        atlas = HillClimbGame.getGame().getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);
        switch (type) {
            default:
                skillImage = new Image(atlas.findRegion(""));
                upHalf = new Image(atlas.findRegion(""));
                downHalf = new Image(atlas.findRegion(""));
                break;
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    
    public void setSkillVisible(){
        currentTime = time;
    }
    
    public void setDisappeared() {
    }
    
    public void resetSkillTime() {
    }
    
    public void levelOut(Tree level) {
    }
    
    class Tree {
        Tree left, right;
        int val;
    }
}
