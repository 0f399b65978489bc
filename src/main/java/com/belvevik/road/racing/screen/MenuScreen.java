/*
 * MenuScreen runs the main menu as one scene2d Stage with a stretch viewport and swaps page groups
 * (cover, level list, car selection, shop) in and out of it. Every page change follows the same
 * pattern. Input is detached and the menuChange overlay is put on top and run forward. After its
 * action time the old page is swapped for the new one beneath the overlay, and the overlay runs
 * back. After a second action time the overlay is removed and input is restored. currentPage and
 * the boolean flags decide what the back key does, and startPlay or startTeach hand control to the
 * game's load screen.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.LoadTask;
import com.belvevik.road.racing.assets.Var.MenuPage;
import com.belvevik.road.racing.mission.MissionData;

public class MenuScreen extends ScreenDelegate { 

    /**
     * Page currently shown; the back key, toShop and backFromShop read it to pick which group to
     * remove or reinsert.
     */
    Var.MenuPage currentPage = MenuPage.COVER;
    /**
     * Stage picked on the level page; copied from level in setLevel2SelectCar and handed to the
     * loader by startPlay.
     */
    Var.Stages currentStage = Var.Stages.FOREST;
    
    /**
     * The back-key handler reads these flags; of them this class writes only isShopOn and
     * isDialogOn.
     */
    boolean isDailyBonusOn=false;
    boolean isExitDialogOn=false;
    boolean isLimitOfferOn=false;
    boolean isShopOn = false;
    boolean isDialogOn = false;

	OrthographicCamera camera;
    Stage menuStage;
    /**
     * Invisible actor that only hosts the timed action sequences, so their delays advance with
     * menuStage.act() each frame.
     */
    Actor rootHolder;
    
    Cover cover;
    Common common;
    Level level;
    Shop shop;
    SelectCar selectCar;
    MenuChange menuChange;
    DailyBonus dailyBonus;
    ExitDialog exitDialog;
    LimitTimeOffer limitDialog;

    public MenuScreen(HillClimbGame dragonGame) {
        super(dragonGame);

        Gdx.app.log(getClass().getName(), "new");
        camera = new OrthographicCamera(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
        camera.position.set(400f, 240f, 0f);
        camera.update();

        // Stage subclass whose keyDown override maps the back key onto closing overlays or
        // stepping back one page.
        menuStage = new Stage(new StretchViewport(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, camera), game.getSpriteBatch()) {

			@Override
			public boolean keyDown(int keyCode) {
				// The default handling runs first, so the focused actor still receives every key.
				super.keyDown(keyCode);
				// Only the first open overlay is closed, checked in the order shop, dialog, daily
				// bonus, exit dialog, limited offer; with none open it steps back a page. Every
				// path returns false.
				if (keyCode == Keys.BACK) {
	                if (isShopOn) {
	                    Gdx.app.log(getClass().getName(), "keyDown1");
	                    backFromShop();
	                    return false;
	                } else if(isDialogOn){
                        Gdx.app.log(getClass().getName(), "keyDown2");
	                    backFromDialog();
	                    return false;
	                } else if(isDailyBonusOn){
                        Gdx.app.log(getClass().getName(), "keyDown3");
	                    dailyBonus.dismiss();
	                    return false;
	                } else if(isExitDialogOn){
                        Gdx.app.log(getClass().getName(), "keyDown4");
	                    exitDialog.dismiss();
	                    return false;
	                } else if(isLimitOfferOn){
                        Gdx.app.log(getClass().getName(), "keyDown5");
	                    limitDialog.dismiss();
	                    return false;
	                } else {
	                    switch (currentPage) {
	                    case COVER:
	                        Gdx.app.log(getClass().getName(), "keyDown6");
	                        // On the cover, back opens the exit dialog inside the cover group
	                        // rather than navigating.
	                        cover.addActor(exitDialog);
	                        exitDialog.show();
	                        break;
	                    case LEVEL:
                            Gdx.app.log(getClass().getName(), "keyDown7");
	                        setLevel2Cover();
	                        break;
	                    case CAR:
                            Gdx.app.log(getClass().getName(), "keyDown8");
	                        setSelectCar2Level();
	                        break;
	                    default:
	                        break;
	                    }
	                }
	            }
                Gdx.app.log(getClass().getName(), "keyDown9");
				return false;
			}

        };

        rootHolder = new Actor();
        cover = new Cover(this);
        common = new Common(this);
        level = new Level(this);
        shop = new Shop(this);
        selectCar = new SelectCar(this);
        menuChange = new MenuChange(this);
        dailyBonus = new DailyBonus(this);
        exitDialog = new ExitDialog(this);
        limitDialog = new LimitTimeOffer(this);

        // rootHolder is added first so it sits at index 0 and its actions keep running under every
        // page.
        menuStage.addActor(rootHolder);
        menuStage.addActor(cover);
        
        if(Var.teachFinished)
        	HillClimbGame.showPopFeatureView();

    }

	/**
	 * Returns menuChange's index among the root's children, or the child count if it is not
	 * attached. Inserting a page at that index places it just below the overlay, so the overlay
	 * keeps covering the swap.
	 */
	final int getMenuChangeIndex() {
		int i = menuStage.getRoot().getChildren().indexOf(menuChange, true);
		return i < 0 ? menuStage.getRoot().getChildren().size : i;
	}
    
    /**
     * Closes dialogs on both the level and car pages, whichever one is open.
     */
    public void backFromDialog() {
        isDialogOn = false;
        level.closeDialog();
        selectCar.closeAllDialog();
    }
    
	public void backFromShop() {
        Gdx.app.log(getClass().getName(), "backFromShop");
        // Input stays off for the whole transition, so no tap or back key can start a second swap
        // midway; the last runnable restores it.
        Gdx.input.setInputProcessor(null);
		isShopOn = false;
		
        // Removing before re-adding makes menuChange the last child, drawn on top, even if it was
        // still attached.
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        // Both phases wait menuChange.getActionTime(): the first for the forward run to cover the
        // screen, the second for the back run to uncover it.
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "backFromShop1");
                        shop.remove();
                        if (currentPage == MenuPage.LEVEL) {
                            menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
                        } else if (currentPage == MenuPage.CAR) {
                            menuStage.getRoot().addActorAt(getMenuChangeIndex(), selectCar);
                        } else if (currentPage == MenuPage.COVER) {
                            // Leaving the shop for the cover drops the common group that toShop
                            // added there.
                            common.remove();
                            menuStage.getRoot().addActorAt(getMenuChangeIndex(), cover);
                        }
                        menuChange.startGoBack();
                    }
                }),Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "backFromShop2");
                        // The feature view is shown again only when returning to the level page.
                        if(currentPage == MenuPage.LEVEL)
                        	HillClimbGame.showMenuFeatureView();
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                    }
                })));
    }

    public Common getCommon() {
		return common;
	}
    
	public ExitDialog getExitDialog() {
		return exitDialog;
	}
	
    public SelectCar getSelectCarGroup() {
        return selectCar;
    }
    @Override
    public void hide() {
        // Stops the menu music; show starts it again.
        Gdx.app.log(getClass().getName(), "hide");
        // stop the music
        AudioController.getInstance().stopMusic();
    }

    public boolean isDialogOn() {
        return isDialogOn;
    }
    
    public boolean isExitDialogOn(){
        return isExitDialogOn;
    }
    @Override
    public void render(float delta) {
        // The delta argument is not used; the no-argument Stage.act() reads the frame time from
        // Gdx.graphics itself.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update stage
        menuStage.act();
        // draw the stage
        menuStage.draw();
    }
    public void setCover2Level() {
        Gdx.app.log(getClass().getName(), "setCover2Level");
        Gdx.input.setInputProcessor(null);
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        // Here each runnable is wrapped as the inner action of Actions.delay, giving the same
        // timing as the other transitions.
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime(),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setCover2Level1");
                        cover.remove();
                        currentPage = MenuPage.LEVEL;
                        // Example: with children [rootHolder, menuChange], common goes in at 1 and
                        // level then goes in at 2, giving [rootHolder, common, level, menuChange].
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), common);
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
                        menuChange.startGoBack();
                    }
                })),
                Actions.delay(menuChange.getActionTime(),Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setCover2Level2");
                        HillClimbGame.showMenuFeatureView();
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                   }
                }))));
    }
    public void setDialogOn(boolean isDialogOn) {
        this.isDialogOn = isDialogOn;
    }
    public void setLevel2Cover() {
        Gdx.app.log(getClass().getName(), "setLevel2Cover");
        Gdx.input.setInputProcessor(null);
        // The feature view is hidden before the overlay starts; setSelectCar2Level and
        // backFromShop show it again on reaching the level page.
        HillClimbGame.hideFeatureView();
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setLevel2Cover1");
                        common.remove();
                        level.remove();
                        currentPage = MenuPage.COVER;
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), cover);
                        menuChange.startGoBack();
                    }
                }),Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setLevel2Cover2");
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                        // Once the tutorial is finished, arriving on the cover also checks for a
                        // daily bonus.
                        if(Var.teachFinished)
                            showDailyBonus();
                    }
                })));
    }
    public void setLevel2SelectCar() {
        Gdx.app.log(getClass().getName(), "setLevel2SelectCar");
        Gdx.input.setInputProcessor(null);
        HillClimbGame.hideFeatureView();
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setLevel2SelectCar1");
                        level.remove();
                        currentPage = MenuPage.CAR;
                        // The chosen stage is read from level at swap time, after the forward run.
                        currentStage = level.getSelectStage();
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), selectCar);
                        // The common group is lit on the car page; setSelectCar2Level switches it
                        // off again.
                        common.setLight(true);
                        menuChange.startGoBack();
                    }
                }),Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setLevel2SelectCar2");
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                    }
                })));
    }
    public void setSelectCar2Level() {
        Gdx.app.log(getClass().getName(), "setSelectCar2Level");
        Gdx.input.setInputProcessor(null);
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setSelectCar2Level1");
                        selectCar.remove();
                        currentPage = MenuPage.LEVEL;
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
                        common.setLight(false);
                        menuChange.startGoBack();
                    }
                }),Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "setSelectCar2Level2");
                        HillClimbGame.showMenuFeatureView();
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                    }
                })));
    }
    /**
     * Switches straight to the level page with no overlay; addActor appends level as the last root
     * child, drawn above the others.
     */
    public void setTeachFinished() {
        level.setTeachFinished();
        selectCar.setTeachFinished();
        selectCar.remove();
        currentPage = MenuPage.LEVEL;
        menuStage.getRoot().addActor(level);
    }
    
    @Override
    public void show() {
        Gdx.app.log(getClass().getName(), "show");
        // The stage gets input again, the menu music loops, and the score labels refresh from
        // stored values.
        Gdx.input.setInputProcessor(menuStage);
        cover.show();
        // start the music
        AudioController.getInstance().playMusic("sound/music-menu.ogg", true);
        common.updateScore();
        level.updateBestScore();
        
        if(HillClimbGame.isShowingFeatureView)
        	HillClimbGame.showMenuFeatureView();
    }

    /**
     * Days are whole UTC days since the epoch. Example: lastLogin 100 and today 101 gives stored
     * days + 1, wrapping 6 to 1, so the streak runs 1 to 5. Today 103 resets the streak to 1.
     * Today 100 or earlier shows nothing.
     */
    public void showDailyBonus() {
        int lastLogin = PreferenceSettings.getLastLoginDate();
        // days since the epoch
        int today = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
        if(today == lastLogin+1){
            int days = PreferenceSettings.getLoginDays() + 1;
            if(days > 5)
                days = 1;
            dailyBonus.setLoginDays(days, today);
            cover.addActor(dailyBonus);
            dailyBonus.show();
        } else if(today > lastLogin +1 ){// if lose bonus
            String lostBonusKey = "daily_bonus_lost_"+PreferenceSettings.getLoginDays();
            dailyBonus.setLoginDays(1, today);
            cover.addActor(dailyBonus);
            dailyBonus.show();
        }
    }
    
    public void showLimitTimeOffer(){
    	// The offer dialog is attached to the cover group, like the exit dialog and daily bonus.
    	cover.addActor(limitDialog);
    	limitDialog.show();
    }
    public void startPlay() {
        // Copies the selected stage into the global, resets the mission data, then loads the task
        // matching the stage index.
        Var.currentStage = currentStage;
        MissionData.clearSingleGameData();
        MissionData.setCurrMissionData();
        game.getLoadScreen().setLoadTask(LoadTask.getLoadTaskByIndex(currentStage.getIndex()));
        game.setScreen(game.getLoadScreen());
    }
    /**
     * Sets the global stage to TEACH and builds the load task from it.
     */
    public void startTeach() {
        // The tutorial always uses the jeep, whatever car was selected.
        Var.currentCar = Var.Cars.JEEP;
        Var.currentStage = Var.Stages.TEACH;
        game.getLoadScreen().setLoadTask(LoadTask.getLoadTaskByIndex(Var.currentStage.getIndex()));
        game.setScreen(game.getLoadScreen());
    }
    public void toShop() {
        Gdx.app.log(getClass().getName(), "toShop");
        Gdx.input.setInputProcessor(null);
        HillClimbGame.hideFeatureView();
		// The flag is set before the transition, so once input returns the back key goes to
		// backFromShop.
		isShopOn = true;
		
        menuChange.remove();
        menuStage.addActor(menuChange);
        menuChange.startGoForward();
        rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "toShop1");
                        if (currentPage == MenuPage.LEVEL) {
                            level.remove();
                        } else if (currentPage == MenuPage.CAR) {
                            selectCar.remove();
                        } else if (currentPage == MenuPage.COVER) {
                            cover.remove();
                            // From the cover, common is inserted first, so the shop added next
                            // lies above it.
                            menuStage.getRoot().addActorAt(getMenuChangeIndex(), common);
                        }
                        menuStage.getRoot().addActorAt(getMenuChangeIndex(), shop);
                        menuChange.startGoBack();
                    }
                }),Actions.delay(menuChange.getActionTime()),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log(getClass().getName(), "toShop2");
                        menuChange.remove();
                        Gdx.input.setInputProcessor(menuStage);
                    }
                })));
    }
}
