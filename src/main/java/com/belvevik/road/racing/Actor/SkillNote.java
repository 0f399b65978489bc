/*
 * Slides a dialog box with two lines of text in from the right, holds it, then slides it out,
 * either for a picked-up skill or for a newly reached level. setSkill and setText both clear the
 * group, rebuild the children, and restart the same action sequence, so a new message cuts off the
 * one on screen.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.utils.MyLabel;

public class SkillNote extends Group {
	private Image background;
	private MyLabel speakText;
	private MyLabel titleText;
	/**
	 * Highest level already announced; it starts at 0, so the first level above 0 is shown.
	 */
	private int pass_level;
	
	/**
	 * Vertical position shared by every note.
	 */
	static int POS_Y=240;
	
	public SkillNote(TextureAtlas atlas){
		super();
		
		background = new Image(atlas.findRegion("dialogbox"));
		
		speakText = new MyLabel();
		titleText = new MyLabel();
		
		pass_level=0;
	}

	public void setSkill(Skill.SkillType type){
		// Group.clear removes the children, actions and listeners, so the old note vanishes at
		// once, even when the mission setting then hides this type.
		clear();
		
		switch(type){
			case Boom:{
				speakText.setText("Blow up the zombies!");
				if(MissionData.isBoomShow()==false){
					return;
				}
			}break;
			case Oil:{
				speakText.setText("Drive without using gas!");
				if(MissionData.isOilShow()==false){
					return;
				}
			}break;
			case Power:{
				speakText.setText("Make you more powerful!");
				if(MissionData.isPowerShow()==false){
					return;
				}
			}break;
			case Gold:{
				speakText.setText("Gain double coins!");
				if(MissionData.isGoldShow()==false){
					return;
				}
			}break;
			case Speed:{
				speakText.setText("Speed up your car!");
				if(MissionData.isSpeedShow()==false){
					return;
				}
			}break;
		}
		titleText.setText("You gained a boost!");
		titleText.setPosition(20, 65);		
		speakText.setPosition(20, 25);

		addActor(background);
		addActor(titleText);
		addActor(speakText);
		this.clearActions();
		this.setPosition(850, POS_Y);
		// Moves from x 850 to 375 in 0.7 s, holds for 5 s with a zero move, then returns to 850.
		this.addAction(Actions.sequence(
				Actions.moveTo(375, POS_Y, 0.7f, Interpolation.pow4),
				Actions.moveBy(0, 0, 5),
				Actions.moveTo(850, POS_Y,0.7f, Interpolation.pow4))
		);
	}
	
	public void setText(){
		int level=MissionData.getCurrLevel(MissionData.getRunSingleGame());
		// Each level is shown once. Example: reaching level 3 shows "Level 3 reached!" and the
		// target meters of level 4.
		if(level>pass_level){
			pass_level=level;
			clear();
			titleText.setText("Level "+level+" reached!");
			
			speakText.setText("Level "+(level+1)+": "+MissionData.getLevelMetersByLevel(level+1)+"m");
			titleText.setPosition(30, 65);		
			speakText.setPosition(30, 25);

			addActor(background);
			addActor(titleText);
			addActor(speakText);
			this.clearActions();
			this.setPosition(850, POS_Y);
			this.addAction(Actions.sequence(
					Actions.moveTo(375, POS_Y, 0.7f, Interpolation.pow4),
					Actions.moveBy(0, 0, 5),
					Actions.moveTo(850, POS_Y,0.7f, Interpolation.pow4))
			);
		}
	}
}
