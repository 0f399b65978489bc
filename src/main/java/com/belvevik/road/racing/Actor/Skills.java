/*
 * Holds five skill actors, one per Skill.SkillType, and exposes static queries and switches on
 * them. The constructor builds the five skills from the atlas, stores them in static fields and
 * adds them as children in a row. The static methods therefore act on the skills of whichever
 * Skills was built last, and one must be built before any call. setEnableSkill routes a type to
 * its skill's setEnabled, and restartAllSkill resets all five.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 技能系统
 */

public class Skills extends Group{

    static Skill boom;
    static Skill oil;
    static Skill power;
    static Skill gold;
    static Skill speed;

    public static boolean isBoom(){
        return boom.enable;
    }

    public static boolean isGas(){
        return oil.enable;
    }

    public static boolean isPower(){
        return power.enable;
    }

    public static boolean isDoubleCoin(){
        return gold.enable;
    }

    public static boolean isSpeed(){ return speed.enable; }

    public static void setEnableSkill(Skill.SkillType type){
        switch (type){
            case Boom : boom.setEnabled();
                break;
            case Oil : oil.setEnabled();
                break;
            case Power : power.setEnabled();
                break;
            case Gold : gold.setEnabled();
                break;
            case Speed : speed.setEnabled();
                break;
            default: break;
        }
    }

    public static void restartAllSkill(){
        boom.reset();
        oil.reset();
        power.reset();
        gold.reset();
        speed.reset();
    }

    public Skills(TextureAtlas atlas){

        boom = new Skill(Skill.SkillType.Boom, atlas);
        oil = new Skill(Skill.SkillType.Oil, atlas);
        power = new Skill(Skill.SkillType.Power, atlas);
        gold = new Skill(Skill.SkillType.Gold, atlas);
        speed = new Skill(Skill.SkillType.Speed, atlas);

        // The skills sit 50 units apart along x, from 0 to 200, in this group's coordinates.
        boom.setPosition(0, 0);
        oil.setPosition(50, 0);
        power.setPosition(100, 0);
        gold.setPosition(150, 0);
        speed.setPosition(200, 0);

        this.clear();

        this.addActor(boom);
        this.addActor(oil);
        this.addActor(power);
        this.addActor(gold);
        this.addActor(speed);
    }
}
