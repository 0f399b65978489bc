/*
 * Builds the stage-selection screen as a horizontal carousel of per-stage panels, each a Group of
 * images and labels, with page dots and back and shop buttons. The constructor must run loadImage,
 * setPosition and setUpListeners in that order, because each step uses actors the previous one
 * created. It then shows either only the pulsing tutorial entry or the real stages, depending on
 * the saved tutorial flag. The shared state is currentSelect: the swipe listener changes it,
 * setDest and setAndShowSelectdot animate panels and dots toward it, and the tap handler uses it
 * to choose between car selection and a purchase dialog. setStageState uses saved best distances
 * and purchases to make each panel look locked or playable.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.MyDialog;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Stages;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.utils.Log;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

/**
 * Group that owns every actor of the screen and receives the purchase dialog's confirmation
 * through onClickOK.
 */
public class Level extends Group implements MyDialog.DialogCallBack{

	/**
	 * Distance thresholds in meters, read at the preceding stage's ordinal by setStageState and
	 * shown on slot i as the requirement stageUnlockMeters[i-1].
	 */
	public static int []stageUnlockMeters = {0, 3000, 5000, 7000, 9000, 11000};
	MenuScreen menu;
	//UI
	Image []levels;
	/**
	 * These per-stage arrays are all sized Var.STAGE_NUMBER and share one index: slot 0 is the
	 * tutorial entry and slot i >= 1 holds the stage whose getIndex() is i + 1, as setUnlockStage
	 * and the tap handler assume.
	 */
	Image []playNow;
	Image []name;
	Image []dot;
	/**
	 * Play button of each panel; its visibility also marks the lock, since setLockedStage hides it
	 * and the tap handler offers a purchase only when it is hidden.
	 */
	Image []playOn;
	Image []frameBack;
	Image []frameBest;
	MyLabel []bestReccord;
	MyLabel []levelText;
	MyLabel []unlockText;
	MyLabel []unlockMetersText;
	/**
	 * Panel group of each slot; real slots rest at scale 0.8 and grow toward 1 as they near the
	 * center.
	 */
	Group   []levelGroup;
	TextureAtlas atlas;
	Image []unlockImage;
	Image []unlockLock;
	Button back;
	Button shop;
	/**
	 * Stage whose panel is centered; TEACH until setVisibleStages switches it to FOREST, after
	 * which the swipe listener moves it one stage at a time.
	 */
	Stages currentSelect;
	/**
	 * Purchase confirmation, added to this group only when a locked, unbought stage is tapped;
	 * confirming leads back to onClickOK.
	 */
	MyDialog dialog;
	
	/**
	 * Container of all panel groups; it carries the tutorial tap listener and, once stages are
	 * shown, the swipe listener, while dots and buttons stay outside it so they do not slide.
	 */
	Group levelsGroup;
	
	/**
	 * Field initializers such as stageNames and levelInitGroupX run before this body, so loadImage
	 * and setPosition can read them although they are declared further down.
	 */
	public Level(MenuScreen menu) {
		currentSelect = Stages.TEACH;
		this.menu = menu;
		loadImage();
		setPosition();
		setUpListeners();
		dialog = new MyDialog(menu, this, "");
		setStageState();
		// With the tutorial unfinished only slot 0 is shown; otherwise slot 0 is removed and the
		// carousel starts on FOREST.
		if (!PreferenceSettings.isTeachFinished()) {
			setInvisibleStages();
		} else {
			setVisibleStages();
		}
	}

	/**
	 * Builds a three-state button whose up, down and checked drawables each layer an icon region
	 * over a background region from the menu atlas.
	 */
	private Button initButton(String up, String down, String icon, String select ){
		TextureRegion upRegion = atlas.findRegion(up), downRegion = atlas.findRegion(down);
		TextureRegion iconRegion = atlas.findRegion(icon), selectRegion = atlas.findRegion(select);
		
		// Offset that centers the down background in the up background's area: half of each size
		// difference, truncated by int division, e.g. up 101 wide and down 90 wide give 5.
		Vector2 pos = new Vector2 ((upRegion.getRegionWidth() - downRegion.getRegionWidth())/ 2 , ( upRegion.getRegionHeight() - downRegion.getRegionHeight() ) / 2 );
		MyDrawable up0 = new MyDrawable(upRegion, iconRegion);
		// The second offset centers the icon on its background the same way.
		up0.setOffSet(new Vector2(0, 0), new Vector2((upRegion.getRegionWidth() - iconRegion.getRegionWidth())/2, (upRegion.getRegionHeight() - iconRegion.getRegionHeight())/2));
		MyDrawable down0 = new MyDrawable(downRegion, iconRegion);
		down0.setOffSet(pos, new Vector2((downRegion.getRegionWidth() - iconRegion.getRegionWidth())/2, (downRegion.getRegionHeight() - iconRegion.getRegionHeight())/2));
		down0.setBigger();

		MyDrawable select0 = new MyDrawable(upRegion, selectRegion);
		select0.setOffSet(new Vector2(0, 0), new Vector2((upRegion.getRegionWidth() - selectRegion.getRegionWidth())/2, (upRegion.getRegionHeight() - selectRegion.getRegionHeight())/2));
		Button bt = new Button(up0, down0, select0);
		// Sized from the up drawable so the button's hit area matches its resting look.
		bt.setSize(up0.getMaxWidth(), up0.getMaxHeight());
		return bt;
	}
	
	private void loadImage(){
		Gdx.app.log(getClass().getName(), "loadImage");
		// The atlas must already be loaded by the game's asset manager; every findRegion lookup
		// below depends on it.
		atlas = menu.game.getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
		
		back = initButton("key_3_off", "key_3_on", "back", "back");
		shop = initButton("key_3_off", "key_3_on", "shop", "shop");
		
		levelsGroup = new Group();
		levelsGroup.setName("levelsGroup");
		dot = new Image[Var.STAGE_NUMBER];
		
		levels = new Image[Var.STAGE_NUMBER];
		frameBack = new Image[Var.STAGE_NUMBER];
		frameBest = new Image[Var.STAGE_NUMBER];
		bestReccord = new MyLabel[Var.STAGE_NUMBER];
		playNow = new Image[Var.STAGE_NUMBER];
		name = new Image[Var.STAGE_NUMBER];
		playOn = new Image[Var.STAGE_NUMBER];
		levelText = new MyLabel[Var.STAGE_NUMBER];
		unlockText = new MyLabel[Var.STAGE_NUMBER];
		unlockMetersText = new MyLabel[Var.STAGE_NUMBER];
		unlockImage = new Image[Var.STAGE_NUMBER];
		unlockLock = new Image[Var.STAGE_NUMBER];
		levelGroup = new Group[Var.STAGE_NUMBER];
		for (int i = 0; i < Var.STAGE_NUMBER; i++) {
			levelGroup[i] = new Group();
			dot[i] = new Image(atlas.findRegion("drop"));
			frameBack[i] = new Image(atlas.findRegion("frame2"));
			// Slot 0 is the tutorial entry: its frame and best label are hidden, its best-score
			// frame is an empty image, and its group is sized to the tutorial image instead of the
			// frame.
			if (i == 0) {
				levels[i] = new Image(atlas.findRegion("teach"));
				levels[i].setName("teach");
				frameBack[i].setVisible(false);
				frameBest[i] = new Image();
				bestReccord[i] = new MyLabel();
				bestReccord[i].setVisible(false);
				levelGroup[i].setSize(levels[i].getWidth(), levels[i].getHeight());
			} else {
				levelGroup[i].setSize(frameBack[i].getWidth(), frameBack[i].getHeight());
				// Real stage artwork comes from a second atlas, one region per slot number, e.g.
				// slot 3 uses menu-level3.
				levels[i] = new Image(HillClimbGame.getGame().getAssetManager()
						.get("pic/alpha.atlas", TextureAtlas.class)
						.findRegion("menu-level" + i));
				frameBest[i] = new Image(atlas.findRegion("framel_best" + i));
				bestReccord[i] = new MyLabel();
			}
				
			playNow[i] = new Image(atlas.findRegion("play now"));
			// stageNames is indexed by slot, so slots 0 and 1 both read the first name.
			name[i] = new Image(atlas.findRegion(stageNames[i]));
			playOn[i] = new Image(atlas.findRegion("play2_off"));
			playOn[i].setOrigin(playOn[i].getWidth() / 2, playOn[i].getHeight() / 2);
			//the listener for the play button
			playOn[i].addListener( new ActorGestureListener() {
				// Pressing enlarges the play button and clears its actions, which stops the
				// pulsing scale from setUnlockStage so it does not overwrite the pressed size.
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					event.getTarget().setScale(1.15f);
					event.getTarget().clearActions();
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					event.getTarget().setScale(1);
				}
			});
			// The tutorial panel has no play button, name or play-now label.
			if (i == 0) {
				playNow[i].setVisible( false );
				name[i].setVisible(false);
				playOn[i].setVisible(false);
			}
			levelText[i] = new MyLabel();
			unlockText[i] = new MyLabel();
			unlockMetersText[i] = new MyLabel();
			if (i == 0) {
				unlockText[i].setText("KENGDIE");
				unlockMetersText[i].setText("KENGDIE");
			} else {
				// A locked slot names the stage before it and that stage's distance, e.g. slot 2
				// shows stageNames[1], forest, with stageUnlockMeters[1], 3000 M.
				unlockText[i].setText(stageNames[i-1] + " REACH");
				unlockMetersText[i].setText(stageUnlockMeters[i-1]+" M");
			}
			// The unlock hints stay hidden until setLockedStage shows them.
			unlockText[i].setVisible(false);
			unlockMetersText[i].setVisible(false);
			unlockImage[i] = new Image(atlas.findRegion("unlock"));
			unlockImage[i].setVisible(false);
			unlockLock[i] = new Image(atlas.findRegion("lockstage"));
			unlockLock[i].setVisible(false);
			//add to the levelGroup;
			levelGroup[i].addActor(frameBack[i]);
			// Added back to front: scene2d draws children in order, so the lock overlay and unlock
			// texts paint over the artwork and play button.
			levelGroup[i].addActor(levels[i]);
			levelGroup[i].addActor(frameBest[i]);
			levelGroup[i].addActor(bestReccord[i]);
			levelGroup[i].addActor(playNow[i]);
			levelGroup[i].addActor(name[i]);
			levelGroup[i].addActor(playOn[i]);
			levelGroup[i].addActor(levelText[i]);
			levelGroup[i].addActor(unlockLock[i]);
			levelGroup[i].addActor(unlockText[i]);
			levelGroup[i].addActor(unlockMetersText[i]);
			levelGroup[i].addActor(unlockImage[i]);
			
			levelsGroup.addActor(levelGroup[i]);
			// Real panels start at the side scale; setDest later gives the centered one full size.
			if (i !=0) {
				levelGroup[i].setScale(0.8f);
			}
			// Dots go directly on this group, not levelsGroup, so swiping leaves them in place.
			addActor(dot[i]);
		}
		
		this.addActor(levelsGroup);
		//add back and shop button
		addActor(back);
		// Buttons are added last so they draw above the carousel and are hit-tested before it.
		addActor(shop);
		
	}
	//horizontal distance between the initial x of neighbouring level groups
	final float span = 300;
	/**
	 * Resting x of each slot's panel before shifting left by span times the selected stage's
	 * position from Stages.getIndexByStage; setDest and the swipe listener both use it.
	 */
	float [] levelInitGroupX = {256, 256, 556, 856, 1156, 1456, 1756};
	private final String[] stageNames = {"forest", "forest", "gobi", "arctic", "highway", "mine", "space"};
	private final String[] unlockCoins = {"0", "0", "1000", "10000", "10000", "100000", "100000"};
	/**
	 * Coin price of a stage, read at getIndex() - 2, so slot i costs stageCost[i - 1], e.g. slot 3
	 * costs 100000.
	 */
	int[] stageCost = {0, 40000, 100000, 250000, 500000, 800000};
	/**
	 * Animates every panel toward its resting place for currentSelect: the x shift brings the
	 * selected slot to its resting spot, and scale falls linearly from 1 at a panel center of x
	 * 400 to 0.8 at span or more away.
	 */
	final void setDest(){

		for (int i = 0; i < Var.STAGE_NUMBER; i++) {
			float destX = levelInitGroupX[i] - Stages.getIndexByStage(currentSelect) * span ;
			// Distance from the panel's center to x 400; e.g. a 150 px gap gives scale 1 - 0.2 *
			// 150 / 300 = 0.9.
			float distance = Math.abs(destX + levelGroup[i].getWidth()/2 - 400);
			float destScale;
			if (distance > span) {
				destScale = 0.8f;
			} else 
				destScale = 1 - 0.2f * distance / span;
			
			// Clearing first lets a new selection interrupt a tween still running from an earlier
			// swipe.
			levelGroup[i].clearActions();
			levelGroup[i].addAction(Actions.parallel( 
					Actions.moveTo(destX, levelGroup[i].getY(), 0.3f), 
					Actions.scaleTo(destScale, destScale, 0.3f)));
			
		}
		
	}
	private void setPosition() {
		Gdx.app.log(getClass().getName(), "setPosition");
		levelsGroup.setPosition(0, 0);
		// Wide enough to hold all panels laid out 300 px apart.
		levelsGroup.setSize(2400, 480);
		
		back.setPosition(15, Var.SCREEN_HEIGHT - back.getHeight() - 20);
		shop.setPosition(Var.SCREEN_WIDTH - shop.getWidth() - 15, Var.SCREEN_HEIGHT - shop.getHeight() - 20);
		

		float dotSpace = 5; 
		// Centers the row of dots, counting six 5 px gaps between them.
		float startX = (Var.SCREEN_WIDTH - Var.STAGE_NUMBER * dot[0].getWidth() - 6 * dotSpace) / 2; 
		
		
		for (int i = 0; i < Var.STAGE_NUMBER; i++) {
			dot[i].setPosition(startX + i * (dot[i].getWidth() + dotSpace), 30);
			// A centered origin makes the selected dot's 2x scale grow around its middle.
			dot[i].setOrigin(dot[i].getWidth()/2, dot[i].getHeight() /2);
			if (i == 0) {
				dot[i].setScale(2);
			}
			
			frameBack[i].setPosition(0, 0);
					
			frameBest[i].setPosition(10, 242);
			if (i == 0) {
				levels[i].setPosition(0, 0);
				levelGroup[i].setOrigin(levels[i].getWidth() / 2, levels[i].getHeight()/ 2);
				// The tutorial panel is centered on screen.
				levelGroup[i].setPosition((Var.SCREEN_WIDTH - levelGroup[i].getWidth()) / 2, (Var.SCREEN_HEIGHT - levelGroup[i].getHeight()) /2 );
			} else {
				levels[i].setPosition(28, 20);
				levelGroup[i].setOrigin(frameBack[i].getWidth() / 2, frameBack[i].getHeight()/ 2);
				// Each slot starts span (300 px) to the right of the previous one, matching
				// levelInitGroupX.
				levelGroup[i].setPosition(span + levelGroup[i-1].getX(), levelGroup[i-1].getY());
			}
			// Children are centered horizontally inside the panel at fixed heights; unlockImage
			// shares playNow's height, which works because setLockedStage and setUnlockStage each
			// show only one of the two.
			name[i].setPosition((levelGroup[i].getWidth() - name[i].getWidth()) /2, 215);
			playNow[i].setPosition((levelGroup[i].getWidth() - playNow[i].getWidth()) /2, 180);
			playOn[i].setPosition((levelGroup[i].getWidth() - playOn[i].getWidth()) /2, 80);
			unlockImage[i].setPosition((levelGroup[i].getWidth() - unlockImage[i].getWidth()) /2, 180);
			unlockLock[i].setPosition((levelGroup[i].getWidth() - unlockLock[i].getWidth()) /2, 95);
			// Centering uses the label width as it is now, after loadImage set the unlock text.
			unlockText[i].setPosition((levelGroup[i].getWidth() - unlockText[i].getWidth()) /2, 55);
			unlockMetersText[i].setPosition((levelGroup[i].getWidth() - unlockMetersText[i].getWidth()) /2, 25);
			unlockText[i].setScale(0.8f);
		}
	}
	private void setUpListeners() {
		back.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Both buttons play sound 1 and hand navigation to MenuScreen.
				AudioController.getInstance().playSound(1);
				menu.setLevel2Cover();
			}
		});
		shop.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.toShop();
			}
		});
		
	} 
	/**
	 * Tutorial-only mode: hides every real panel and every dot, pulses slot 0 between its scale
	 * and 0.1 more each half second, and replaces levelsGroup's listeners with a tap handler.
	 */
	private void setInvisibleStages() {
		dot[0].setVisible(false);
		for (int i = 1; i < Var.STAGE_NUMBER; i++) {
			levelGroup[i].setVisible(false);
			dot[i].setVisible(false);
		}
		// Clearing first leaves the tutorial tap as levelsGroup's only listener.
		levelsGroup.getListeners().clear();
		levelGroup[0].addAction(Actions.forever(Actions.sequence(
				Actions.scaleBy(0.1f, 0.1f, 0.5f),
				Actions.scaleBy(-0.1f,-0.1f, 0.5f))));
		levelsGroup.addListener(new ActorGestureListener() {

			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				String name = event.getTarget().getName();
				// Only a tap that hits the tutorial image, named teach in loadImage, goes on to
				// car selection.
				if (name != null && name.equals("teach")) {
					AudioController.getInstance().playSound(3);
					menu.setLevel2SelectCar();
				}
			}
		});
	}

	/**
	 * Called once the tutorial is done: shows the real stages, makes FOREST the current game stage
	 * and pulses the first real play button.
	 */
	public void setTeachFinished() {
		Gdx.app.log(getClass().getName(), "setTeachFinished");
		setVisibleStages();
		Var.currentStage = Stages.FOREST;
		playOn[1].addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.15f, 1.15f, 0.7f),
				Actions.scaleTo(1f, 1f, 0.7f)
				)));

	}
/** Shows all real stages, removes the tutorial entry and installs the selection and swipe listeners.*/
	private void setVisibleStages() { 
		for (int i = 1; i < Var.STAGE_NUMBER; i++) {
			levelGroup[i].setVisible(true);
			dot[i].setVisible(true);
		}
		// Slot 0 is stopped and detached, but its array entries stay filled, so loops over every
		// slot still reach it.
		levelGroup[0].clearActions();
		levelGroup[0].remove();
		dot[0].setVisible(false);
		// FOREST must be set before setDest and setAndShowSelectdot, which both read
		// currentSelect.
		currentSelect = Stages.FOREST;
		setDest();
		setAndShowSelectdot();
		
		
		for (int i = 1; i < Var.STAGE_NUMBER; i++) {
			final int stageIndex = i;
			// Each panel gets its own tap handler, with its slot number captured in stageIndex.
			levelGroup[i].addListener(new ActorGestureListener() {
				public void tap(InputEvent event, float x, float y, int count, int button) {
					String name = event.getTarget().getName();
					if ( name == null || !name.equals("levelsGroup")) {
						
						if (name != null && name.equals("teach")) {
							menu.startTeach();
						}
						// Only the centered panel responds, by the same slot mapping as
						// setUnlockStage; a tap on a side panel does nothing.
						if ( stageIndex == currentSelect.getIndex() -1 ) {
							AudioController.getInstance().playSound(3);
							Log.i("buyStage: " + Var.currentStage.toString() + PreferenceSettings.isStageBought(Var.currentStage));
							//if the stage is locked and not bought, offer to buy it
							if ( !PreferenceSettings.isStageBought(currentSelect) && !playOn[stageIndex].isVisible()) {
								// A hidden play button marks a panel that setLockedStage drew as
								// locked; if the stage is also unbought, the dialog asks for its
								// stageCost price and MenuScreen is told a dialog is open.
								dialog.setText("WOULD YOU LIKE TO SPEND\n" + stageCost[currentSelect.getIndex() - 2] + " COINS TO BUY\nTHIS STAGE?");
								dialog.setCoinCost(stageCost[ currentSelect.getIndex() - 2]);
								menu.setDialogOn(true);
								addActor(dialog);
							} else {
								// Unlocked or bought stages go straight to car selection.
								menu.setLevel2SelectCar();
							}
						}
					}
				}
			} );
		} 
		
		// Swipe handling: follows pointer 0 live, then on release either snaps back or moves the
		// selection by one stage.
		levelsGroup.addListener(new InputListener() {
			
			float tx, ty;
			// Resting x of every panel for the selection at touchDown; drag offsets and snap-backs
			// are measured from these.
			float [] levelGroupXArr = new float[levelInitGroupX.length];
			// Releases within 150 px snap back; the first and last stages cap their outward drag
			// at 200 px.
			static final float moveBackMaxSpanX = 150f; 
			static final float moveBound = 200f;
			
			// Animates panels back to the positions saved at touchDown, scaled by the same
			// distance rule as setDest.
			private void setBackWhatTheyWere() {
				for (int i = 0; i < Var.STAGE_NUMBER; i++) {
					float distance = Math.abs(levelGroupXArr[i] + levelGroup[i].getWidth()/2 - 400);
					float destScale;
					if (distance > span) {
						destScale = 0.8f;
					} else 
						destScale = 1 - 0.2f * distance / span;
	
					levelGroup[i].clearActions();
					levelGroup[i].addAction(Actions.parallel( 
							Actions.moveTo(levelGroupXArr[i], levelGroup[i].getY(), 0.3f), 
							Actions.scaleTo(destScale, destScale, 0.3f)));
				}
			}
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer drives the carousel; returning true claims the touch so
				// touchDragged and touchUp reach this listener.
				if (pointer == 0 ) {
					tx = event.getStageX();
					ty = event.getStageY();
					for (int i = 0; i < levelGroupXArr.length; i++) {
						Gdx.app.log(this.getClass().getName(), "level x: " + levelGroup[i].getX());
						// Same formula as setDest, so the saved positions equal the current
						// resting places.
						levelGroupXArr[i] = levelInitGroupX[i] - span * Stages.getIndexByStage(currentSelect) ;
						
					} 
					return true;
				} 
				return false;
			}
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (pointer == 0) {
					// Drag offset from the touchDown point; e.g. dragging from x 500 to 250 gives
					// -250, which at ALIEN_PLANET is capped to -200.
					x = event.getStageX() - tx;
					y = event.getStageY() - ty;
					if (currentSelect == Stages.FOREST && x > moveBound) {
						x = moveBound;
					} else if (currentSelect == Stages.ALIEN_PLANET && x < -moveBound) {
						x = -moveBound;
					}
					for (int i = 0; i < Var.STAGE_NUMBER; i++) {
						// Panels follow the finger directly, without actions, and rescale by their
						// live distance from x 400.
						levelGroup[i].setPosition(levelGroupXArr[i] + x, levelGroup[i].getY());
						float distance = Math.abs(levelGroup[i].getX() + levelGroup[i].getWidth()/2 - 400);
						float destScale;
						if (distance > span) {
							destScale = 0.8f;
						} else 
							destScale = 1 - 0.2f * distance / span;
						levelGroup[i].setScale(destScale);
						
					}
				}
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					x = event.getStageX() - tx;
					y = event.getStageY() - ty;
					// e.g. a 120 px release snaps back, while 180 px changes the stage unless an
					// end stage blocks that direction.
					if (Math.abs(x) <= moveBackMaxSpanX) {
						setBackWhatTheyWere();
					} else {
						// Dragging left (x < 0) selects the next stage and dragging right the
						// previous one; FOREST cannot go further right and ALIEN_PLANET cannot go
						// further left, so those cases snap back.
						switch (currentSelect) {
						case FOREST:
							if (x > 0) {
								setBackWhatTheyWere();
							} else {
								currentSelect = Stages.getStageByIndex(currentSelect.getIndex() + 1);
								setDest();
							}
							break;
						case GOBI:
						case ARCTIC:
						case ROAD:
						case CAVE:
							if (x > 0) {
								currentSelect = Stages.getStageByIndex(currentSelect.getIndex() - 1);
							} else {
								currentSelect = Stages.getStageByIndex(currentSelect.getIndex() + 1);
							}
							setDest();
							break;
						case ALIEN_PLANET:
							if (x < 0) {
								setBackWhatTheyWere();
							}  else {
								currentSelect = Stages.getStageByIndex(currentSelect.getIndex() - 1);
								setDest();
							}
							break;
						default:
							break;
						}
					}
					// Dots are refreshed after every release, including a snap-back.
					setAndShowSelectdot();
				}
			}
		});
		
	}

	/**Enlarges the dot of the selected stage and resets the others.*/
	final void setAndShowSelectdot() {
		int ordinal = currentSelect.ordinal();
		for (int i = 0; i < dot.length; i++) {
			if (ordinal == i) {
				dot[i].setScale(2.0f);
			} else {
				dot[i].setScale(1);
			}
			
		}
	}
	

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	/**
	 * Stage whose panel is currently centered.
	 */
	public Stages getSelectStage() {
		return currentSelect;
	}

	/**
	 * Refreshes each real panel's best distance and next mission level from saved data, then
	 * rechecks locks because a new best can unlock the following stage.
	 */
	public void updateBestScore(){
		for (int i = 1; i < Var.STAGE_NUMBER; i++) {
			//get the best score here
			int score = PreferenceSettings.getBestMeter(Stages.getStageByIndex(i+1));
			String str = score  + "";
			// Moves the label left as the number gains digits to keep it roughly centered in the
			// best frame, e.g. 1234 has four digits and is placed at x 23.
			if (str.length() == 1) {
				bestReccord[i].setPosition(40, 250);
			} else if (str.length() == 2){
				bestReccord[i].setPosition(35, 250);
			} else if (str.length() == 3){
				bestReccord[i].setPosition(27, 250);
			} else if (str.length() == 4){
				bestReccord[i].setPosition(23, 250);
			} else {
				bestReccord[i].setPosition(15, 250);
			}
			bestReccord[i].setText( score + "");
			// MissionData maps the best distance to the next level number and its target meters.
			int level = MissionData.getNextLevel(score);
			int meter = MissionData.getNextLevelMeters(score);
			levelText[i].setText("Level " + level + ": " + meter +" m");
			levelText[i].setPosition((levelGroup[i].getWidth() - levelText[i].getWidth()) / 2, 35);
		}
		setStageState();
	}

	/**
	 * Detaches the purchase dialog from this group.
	 */
	public void closeDialog() {
		dialog.remove();
	}
	/**
	 * Dialog callback on confirmation: shows the selected stage as playable, saves it as bought
	 * and makes it the current game stage.
	 */
	@Override
	public void onClickOK() {
		String key = "unlock_coins_" + currentSelect.name();
		setUnlockStage(currentSelect);
		PreferenceSettings.setStageBought(currentSelect);
		Var.currentStage = currentSelect;
	}
	/**
	 * Each stage after FOREST is playable when the stage before it has a saved best distance of at
	 * least stageUnlockMeters at that earlier stage's ordinal, or when it has been bought;
	 * otherwise it is shown locked. FOREST itself is not locked by this method.
	 */
	public void setStageState() {
		
		if ( PreferenceSettings.getBestMeter(Stages.FOREST) < stageUnlockMeters[Stages.FOREST.ordinal()]) {
			if (!PreferenceSettings.isStageBought(Stages.GOBI)) 
				setLockedStage(Stages.GOBI);
			else 
				setUnlockStage(Stages.GOBI);
		} else { 
			setUnlockStage(Stages.GOBI);
		}
		
		if ( PreferenceSettings.getBestMeter(Stages.GOBI) < stageUnlockMeters[Stages.GOBI.ordinal()]) {
			if (!PreferenceSettings.isStageBought(Stages.ARCTIC)) 
				setLockedStage(Stages.ARCTIC);
			else 
				setUnlockStage(Stages.ARCTIC);
		} else { 
			setUnlockStage(Stages.ARCTIC);
		}
		
		if ( PreferenceSettings.getBestMeter(Stages.ARCTIC) < stageUnlockMeters[Stages.ARCTIC.ordinal()]) {
			if (!PreferenceSettings.isStageBought(Stages.ROAD)) 
				setLockedStage(Stages.ROAD);
			else 
				setUnlockStage(Stages.ROAD);
		} else { 
			setUnlockStage(Stages.ROAD);
		}
		
		if ( PreferenceSettings.getBestMeter(Stages.ROAD) < stageUnlockMeters[Stages.ROAD.ordinal()]) {
			if (!PreferenceSettings.isStageBought(Stages.CAVE)) 
				setLockedStage(Stages.CAVE);
			else 
				setUnlockStage(Stages.CAVE);
		} else { 
			setUnlockStage(Stages.CAVE);
		}
		
		if ( PreferenceSettings.getBestMeter(Stages.CAVE) < stageUnlockMeters[Stages.CAVE.ordinal()]) {
			if (!PreferenceSettings.isStageBought(Stages.ALIEN_PLANET)) 
				setLockedStage(Stages.ALIEN_PLANET);
			else 
				setUnlockStage(Stages.ALIEN_PLANET);
		} else { 
			setUnlockStage(Stages.ALIEN_PLANET);
		}
		
	}
	/**
	 * Maps the stage to its slot by getIndex() - 1, shows its play controls and level text in full
	 * colour, hides the lock overlay and enables touches.
	 */
	public void setUnlockStage(Stages stage){
		int i = stage.getIndex() - 1;
		playNow[i].setVisible( true );
		playOn[i].setVisible(true);
		levelText[i].setVisible(true);
		levels[i].setColor(1, 1, 1, 1);
		unlockText[i].setVisible(false);
		unlockMetersText[i].setVisible(false);
		unlockImage[i].setVisible(false);
		unlockLock[i].setVisible(false);
		levelGroup[i].setTouchable(Touchable.enabled);
		// Clearing first stops pulses from stacking when a stage is unlocked more than once, e.g.
		// on each updateBestScore.
		playOn[i].clearActions();
		playOn[i].addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f, 0.7f),
				Actions.scaleTo(1f, 1f, 0.7f)
				)));
	}
	//shows a stage as locked, with its unlock requirement
	public void setLockedStage(Stages stage){
	
		// Uses the same slot mapping as setUnlockStage and leaves touchability unchanged, so a tap
		// can still reach the handler that opens the purchase dialog.
		int i = stage.getIndex() - 1;
		playNow[i].setVisible(false);
		playOn[i].setVisible(false);
		levelText[i].setVisible(false);
		// A half-brightness tint marks the artwork as locked; setUnlockStage restores white.
		levels[i].setColor(0.5f, 0.5f, 0.5f, 1);
		unlockText[i].setVisible(true);
		unlockMetersText[i].setVisible(true);
		unlockImage[i].setVisible(true);
		unlockLock[i].setVisible(true);
	}
}
