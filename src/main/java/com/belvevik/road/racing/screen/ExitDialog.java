/*
 * Overlays the menu with a dimmed full-screen backdrop and an exit prompt whose image buttons
 * slide into place. The constructor builds the backdrop and an ExitFrame that creates two button
 * sets with their listeners. show() and showFeatureExit() each clear the group, re-add the
 * backdrop, the frame and one button set, set menu.isExitDialogOn, then fade the backdrop in while
 * the buttons move to their resting spots over 0.7 seconds. Tapping a yes button exits the app;
 * tapping a no button calls dismiss(), which clears the flag and detaches the group from its
 * parent.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;

public class ExitDialog extends Group{
	
	/**
	 * The title slides down 50 units, from y 450 to 400, in showFeatureExit().
	 */
	static int title_init_y = 450;
	static int title_end_y = 400;

	/**
	 * The buttons start at y -80, below the bottom edge, and rise 110 units to y 30.
	 */
	static int btn_init_y = -80;
	static int btn_end_y = 30;
	/**
	 * Alpha the backdrop fades up to, so the menu stays faintly visible behind it.
	 */
	static float Alpha = 0.8f;//透明度
	
	TextureAtlas atlas;
	MenuScreen menu;
	
	Image grayBack;
	ExitFrame frame;
	
	public ExitDialog(MenuScreen menu){
		setTransform(true);
		
		atlas = HillClimbGame.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);

		this.menu = menu;
		
		//灰色背景
		NinePatch patch = new NinePatch(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class).findRegion("menu-lock-1"), 0, 0, 0, 0);
		// The patch has zero-width borders, so sizing its middle to the screen makes the image
		// cover the whole screen from (0, 0).
		patch.setMiddleHeight(Var.SCREEN_HEIGHT);
		patch.setMiddleWidth(Var.SCREEN_WIDTH);
		grayBack = new Image(new NinePatchDrawable(patch));	
		
		//伸缩框
		frame = new ExitFrame(this, atlas);

		loadImage();
	}
	
	private void loadImage(){
		clear();
		grayBack.setPosition(0, 0);
		addActor(grayBack);
		addActor(frame);
	}
	
	/**
	 * Clears the menu flag and detaches the group; the next show resets the backdrop alpha to 0
	 * itself, so it doesn't rely on this fade finishing.
	 */
	public void dismiss(){
		Gdx.app.log(getClass().getName(), "dismiss");
		menu.isExitDialogOn = false;
		grayBack.clearActions();
		grayBack.addAction(Actions.alpha(0, 0.7f, Interpolation.pow2));
		this.remove();		
	}
	
	public void show(){
		Gdx.app.log(getClass().getName(), "show");
		// Clearing first keeps the other layout's buttons from staying attached when the two show
		// methods are used in turn.
		clear();
		addActor(grayBack);
		addActor(frame);

		// The button set is added to the dialog itself, not to the frame, so every position below
		// is in dialog coordinates.
		addActor(frame.background);
		addActor(frame.more1);
		addActor(frame.yes1);
		addActor(frame.no1);
		
		frame.background.setPosition(0,60);
		frame.more1.setPosition(2,0);
		frame.yes1.setPosition(45,85);
		frame.no1.setPosition(180,85);
		menu.isExitDialogOn = true;
		grayBack.clearActions();
		// Alpha goes back to 0 so each fade starts fully transparent, even if an earlier fade had
		// reached 0.8.
		grayBack.setColor(1,  1, 1, 0);
		grayBack.addAction(Actions.alpha(Alpha, 0.7f, Interpolation.pow2));
		frame.background.clearActions();
		// Each piece drops the same 635 units with the same duration and easing (860 to 225 here,
		// 885 to 250 for yes1 and no1), so they keep their layout relative to the background while
		// they move.
		frame.background.setPosition(240, 860);
		frame.background.addAction(Actions.sequence(Actions.moveTo(240, 225, 0.7f, Interpolation.pow4)));
		frame.more1.clearActions();
		frame.more1.setPosition(242, 800);
		frame.more1.addAction(Actions.sequence(Actions.moveTo(242, 165, 0.7f, Interpolation.pow4)));
		frame.yes1.clearActions();
		frame.yes1.setPosition(285, 885);
		frame.yes1.addAction(Actions.sequence(Actions.moveTo(285, 250, 0.7f, Interpolation.pow4)));
		frame.no1.clearActions();
		frame.no1.setPosition(420, 885);
		frame.no1.addAction(Actions.sequence(Actions.moveTo(420, 250, 0.7f, Interpolation.pow4)));
	}	
	
	/**
	 * Same flow as show() but with the title and the yes/more/no set, using pow2 easing and the
	 * static start and end heights.
	 */
	public void showFeatureExit() {
		Gdx.app.log(getClass().getName(), "showFeatureExit");
		clear();
		addActor(grayBack);
		addActor(frame);
		
		addActor(frame.title);
		addActor(frame.more);
		addActor(frame.yes);
		addActor(frame.no);
		//决定按钮位置
		frame.more.setPosition(2, 0);
		frame.yes.setPosition(45, 85);
		frame.no.setPosition(180, 85);		
		
		menu.isExitDialogOn = true;
		
		//灰色背景
		grayBack.clearActions();
		grayBack.setColor(1,  1, 1, 0);
		grayBack.addAction(Actions.alpha(Alpha, 0.7f, Interpolation.pow2));

		//按钮动作
		frame.title.clearActions();
		frame.title.setPosition(300, title_init_y);
		frame.title.addAction(Actions.sequence(Actions.moveTo(300, title_end_y, 0.7f, Interpolation.pow2)));
		
		frame.yes.clearActions();
		// Buttons sit at x 140, 270 and 540 and all rise together from btn_init_y to btn_end_y.
		frame.yes.setPosition(140, btn_init_y);
		frame.yes.addAction(Actions.sequence(Actions.moveTo(140, btn_end_y, 0.7f, Interpolation.pow2)));
		
		frame.more.clearActions();
		frame.more.setPosition(270, btn_init_y);
		frame.more.addAction(Actions.sequence(Actions.moveTo(270, btn_end_y, 0.7f, Interpolation.pow2)));
		
		frame.no.clearActions();
		frame.no.setPosition(540, btn_init_y);
		frame.no.addAction(Actions.sequence(Actions.moveTo(540, btn_end_y, 0.7f, Interpolation.pow2)));
	}	

	/**
	 * Creates the title image and both button sets from the menu atlas and wires their touch
	 * handling; it adds none of them to itself, so ExitDialog decides which set is attached and
	 * where.
	 */
	public static class ExitFrame extends Group {

		Image background;//小背景
		
		Image title;
		Button more;
		Button yes;
		Button no;
		
		Button more1;
		Button yes1;
		Button no1;
		
		/**
		 * The dialog is final so the no-button listeners can capture it and call dismiss().
		 */
		public ExitFrame(final ExitDialog dialog, TextureAtlas atlas) {	
			setTransform(true);
			
			//小背景
			background = new Image(atlas.findRegion("exit_frame"));
			
			//按钮
			//退出的提示框，TITLE
			title = new Image(atlas.findRegion("exit_title"));
			//更多按钮
			more = new Button(new TextureRegionDrawable(atlas.findRegion("exit_more")));
			more1 = new Button(new TextureRegionDrawable(atlas.findRegion("exit_more1")));
			
			// Tapping a more button only plays sound 1.
			more1.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// While pressed the button grows 3 units on each side and 1 above and below;
					// touchUp undoes exactly this, so each touchDown must be matched by one
					// touchUp or the bounds stay enlarged.
					more1.setBounds(more1.getX()-3, more1.getY()-1, more1.getWidth()+6, more1.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					more1.setBounds(more1.getX()+3, more1.getY()+1, more1.getWidth()-6, more1.getHeight()-2);
				}
			});	
			more.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					more.setBounds(more.getX()-3, more.getY()-1, more.getWidth()+6, more.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					more.setBounds(more.getX()+3, more.getY()+1, more.getWidth()-6, more.getHeight()-2);
				}
			});
			//退出确认
			yes = new Button(new TextureRegionDrawable(atlas.findRegion("exit_yes")));
			yes1 = new Button(new TextureRegionDrawable(atlas.findRegion("exit_yes1")));
			
			yes.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
					// Plays the click sound, then asks the application to quit.
					Gdx.app.exit();
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					yes.setBounds(yes.getX()-3, yes.getY()-1, yes.getWidth()+6, yes.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					yes.setBounds(yes.getX()+3, yes.getY()+1, yes.getWidth()-6, yes.getHeight()-2);
				}
			});	
			yes1.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
					Gdx.app.exit();
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					yes1.setBounds(yes1.getX()-3, yes1.getY()-1, yes1.getWidth()+6, yes1.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					yes1.setBounds(yes1.getX()+3, yes1.getY()+1, yes1.getWidth()-6, yes1.getHeight()-2);
				}
			});	

			//退出取消
			no = new Button(new TextureRegionDrawable(atlas.findRegion("exit_no")));
			no1 = new Button(new TextureRegionDrawable(atlas.findRegion("exit_no1")));		
			no.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
					// Closing goes through the dialog so the menu's isExitDialogOn flag is cleared
					// as well.
					dialog.dismiss();
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					no.setBounds(no.getX()-3, no.getY()-1, no.getWidth()+6, no.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					no.setBounds(no.getX()+3, no.getY()+1, no.getWidth()-6, no.getHeight()-2);
				}
			});		
			no1.addListener(new ActorGestureListener() {
				public void tap (InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
					dialog.dismiss();
				}
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					no1.setBounds(no1.getX()-3, no1.getY()-1, no1.getWidth()+6, no1.getHeight()+2);
				}
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					no1.setBounds(no1.getX()+3, no1.getY()+1, no1.getWidth()-6, no1.getHeight()-2);
				}
			});	
		}

	}

}
