/*
 * Keeps unused SkillItem objects in a singly linked free list through their next fields, with
 * skillItemPool as the head. allocSkillItem pops the head, or builds a new item when the list is
 * empty. releaseSkillItem pushes the item back on the front.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.Actor.Skill.SkillType;

/**
 * Free list of reusable SkillItem instances.
 *
 */
public class SkillItemPool{
	private static SkillItem skillItemPool;
	private static final String tag = "SkillItemPool";
	
	public static void initPool(){
		skillItemPool = new SkillItem();
	}
	
	public static void clearPool(){
		skillItemPool = null;
	}
	
	public static SkillItem allocSkillItem(SkillType skillType, Vector2 location){
		Gdx.app.log(tag, "skillItem alloc: " + skillType);
		SkillItem item;
		// A null type returns null and shows no note.
		if(skillType == null){
			item = null;
		}
		else{
			// Every non-null allocation also shows the skill note.
			HillClimbGame.getGame().getGameScreen().getGameUI().getSkillNote().setSkill(skillType);
			if(skillItemPool == null){
				item = new SkillItem();
			}
			else{
				item = skillItemPool;
				skillItemPool = skillItemPool.next;
			}
			item.init(skillType, location);
			item.next = null;
		}

		return item;
	}
	
	public static void releaseSkillItem(SkillItem s){
		Gdx.app.log(tag, "skillItem release");
		s.next = skillItemPool;
		skillItemPool = s;
		
		s.reset();
	}
}
