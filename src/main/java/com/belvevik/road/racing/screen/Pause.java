/*
 * Builds the pause overlay shown over the running game and wires its buttons to the game screen,
 * the audio controller and mission data. The constructor looks up the gameUI atlas, creates every
 * actor, places it, then attaches listeners, in that order because the listeners reference buttons
 * created earlier. Calling show syncs the mute toggles, pauses music, saves mission progress,
 * records a new best distance and slides the controls in. The menu, restart and resume buttons
 * each remove the overlay from its parent and clear the shared static GameScreen.paused flag.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.mission.MissionDialogInGame;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

public class Pause extends Group{
    Image grayBack;
    Button back, menu, restart;
    Button sound, music;
    MyLabel best, bestScore;
    MissionDialogInGame missionInGame;

    GameUIStage ui;
    TextureAtlas atlas;

    public Pause(GameUIStage ui) {
        this.ui = ui;

        // The atlas must already be loaded by the asset manager; every region lookup in this class
        // reads from it.
        atlas = ui.screen.game.getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);

        loadImage();

        setPosition();

        setupListeners();
    }

    /**
     * Builds a three-state button: an up look (background plus centred icon), a pressed look
     * (pressed background plus icon, enlarged via setBigger), and a checked look (normal
     * background with the alternate icon).
     */
    private Button initButton(String back, String backSelect, String icon, String iconSelect) {
        TextureRegion backRegion = atlas.findRegion(back);
        TextureRegion backPressedregion = atlas.findRegion(backSelect);
        TextureRegion iconRegion = atlas.findRegion(icon);
        TextureRegion iconSelectRegion = atlas.findRegion(iconSelect);

        // Centres the pressed background over the normal one; region sizes are ints, so the
        // division truncates, e.g. widths 100 and 110 give an offset of (100 - 110) / 2 = -5.
        Vector2 offset = new Vector2((backRegion.getRegionWidth() - backPressedregion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - backPressedregion.getRegionHeight()) / 2);
        MyDrawable backDrawable = new MyDrawable(backRegion, iconRegion);
        backDrawable.setOffSet(new Vector2(0, 0),
                new Vector2((backRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
        MyDrawable backPressDrawable = new MyDrawable(backPressedregion, iconRegion);
        backPressDrawable.setOffSet(offset, 
                new Vector2((backPressedregion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
                (backPressedregion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
        backPressDrawable.setBigger();
        MyDrawable iconSelectDrawable = new MyDrawable(backRegion, iconSelectRegion);
        iconSelectDrawable.setOffSet(new Vector2(0, 0),
                new Vector2((backRegion.getRegionWidth() - iconSelectRegion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - iconSelectRegion.getRegionHeight()) / 2));

        Button button = new Button(backDrawable, backPressDrawable, iconSelectDrawable);
        // The button's bounds come from the up drawable, so the pressed look may draw outside
        // them.
        button.setSize(backDrawable.getMaxWidth(), backDrawable.getMaxHeight());

        return button;
    }

    private void loadImage() {
        // Border sizes are left 55, right 55, top 30, bottom 80; the middle is then stretched to
        // exactly the screen size.
        NinePatch ninePatch = new NinePatch(atlas.findRegion("key_1_off"), 55, 55, 30, 80);
        ninePatch.setMiddleHeight(Var.SCREEN_HEIGHT);
        ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
        grayBack = new Image(new NinePatchDrawable(ninePatch));

        back = initButton("key_3_off", "key_3_off", "resume", "resume");
        menu = initButton("key_3_off", "key_3_off", "menu", "menu");
        restart = initButton("key_3_off", "key_3_off", "restart", "restart");
        sound = initButton("key_0_off", "key_0_off", "sound", "sound off");
        // The checked icons are the off variants, so checked means muted for sound and music,
        // matching the listeners below.
        music = initButton("key_0_off", "key_0_off", "music", "musicoff");

        best = new MyLabel();
        bestScore = new MyLabel();

        missionInGame = new MissionDialogInGame(ui.screen);

        best.setText("BEST");
        best.setPosition(620, 20);
        // Placeholder text; show replaces it with the stored best distance before the overlay
        // appears.
        bestScore.setText("999");
        bestScore.setPosition(750, 20);
        best.setVisible(false);
        bestScore.setVisible(false);

        addActor(grayBack);
        addActor(back);
        addActor(menu);
        addActor(restart);
        addActor(sound);
        addActor(music);
        addActor(missionInGame);
        addActor(best);
        addActor(bestScore);
    }

    private void setPosition() {
        // Shifting by the left and bottom border sizes puts the stretched middle of the nine-patch
        // exactly over the screen, with the borders outside it.
        grayBack.setPosition(-55, -80);

        missionInGame.setMiddle();
        menu.setPosition(20, 20);
        restart.setPosition(490, 20);
        back.setPosition(640, 20);

        sound.setPosition(20, 400);
        // Music sits 20 pixels to the right of the sound button, so it depends on sound's size set
        // in initButton.
        music.setPosition(sound.getX() + sound.getWidth() + 20, 400);
    }

    private void setupListeners() {
        menu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(1);
                // The load task is set before switching screens so the load screen knows to load
                // the menu.
                ui.screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
                ui.screen.getGame().setScreen(ui.screen.getGame().getLoadScreen());
                remove();
                GameScreen.paused = false;
                HillClimbGame.hideFeatureView();
            }
        });

        restart.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Unlike the other buttons this one plays no click sound before acting.
                ui.screen.restart();
                remove();
                GameScreen.paused = false;
                HillClimbGame.hideFeatureView();
            }
        });

        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(1);
                // Undoes the pauseMusic call made in show.
                AudioController.getInstance().resumeMusic();
                GameScreen.paused = false;
                // Resets the in-game UI tint to opaque white.
                ui.inGameUI.setColor(1, 1, 1, 1);
                remove();
                HillClimbGame.hideFeatureView();
            }
        });

        music.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event,
                    Actor actor) {
                AudioController.getInstance().playSound(2);
                // Checked is the muted state, so the mute flag follows the toggle directly.
                if(music.isChecked()){
                    AudioController.getInstance().muteMusic(true);
                }else{
                    AudioController.getInstance().muteMusic(false);

                }
            }
        });

        sound.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event,
                    Actor actor) {
                AudioController.getInstance().playSound(2);
                if(sound.isChecked()){
                    AudioController.getInstance().muteSound(true);
                }else{
                    AudioController.getInstance().muteSound(false);
                }
            }
        });
    }

    /**
     * Shows the overlay with the slide-in animation.
     */
    public void show() {
        show(true);
    }

    /**
     * When slideIn is true the buttons slide in from off screen; when false they are placed directly
     * at their final X.
     */
    public void show(boolean slideIn) {
        
        HillClimbGame.showPauseFeatureView();

        // Toggles are refreshed from the audio controller each time, so mute changes made
        // elsewhere are reflected.
        sound.setChecked(AudioController.getInstance().isMuteSound());
        music.setChecked(AudioController.getInstance().isMuteMusic());

        AudioController.getInstance().pauseMusic();
        
        // Mission progress is evaluated and saved before the dialog shows it, so the dialog
        // displays the updated state.
        MissionData.checkCurrentMissionInGame();
        MissionData.saveToFile();
        missionInGame.show();
        
        // Stores the current run as the stage best only when it is strictly greater; the label
        // then always shows the stored value.
        if(MissionData.getRunSingleGame() > PreferenceSettings.getBestMeter(Var.currentStage)){
            PreferenceSettings.updateBestMeter(Var.currentStage, MissionData.getRunSingleGame());
        }
        
        bestScore.setText(String.valueOf(PreferenceSettings.getBestMeter(Var.currentStage)));
        bestScore.setPosition(700, 20);
        
        if (slideIn) {
            // Each control starts off-screen (left for sound, music, menu and the mission dialog,
            // right for restart and back) and moves to its final spot in 0.3 seconds.
            sound.setX(-176);
            sound.addAction(Actions.moveTo(20, 400, 0.3f));
            
            music.setX(-88);
            music.addAction(Actions.moveTo(108, 400, 0.3f));

            menu.setX(-menu.getWidth());
            menu.addAction(Actions.moveTo(20, 20, 0.3f));

            restart.setX(950);
            restart.addAction(Actions.moveTo(470, 20, 0.3f));

            back.setX(1100);
            back.addAction(Actions.moveTo(640, 20, 0.3f));

            missionInGame.setPosition(-missionInGame.getWidth(), 90);
            // The mission dialog takes a full second and bounces into the horizontal centre at y
            // 90.
            missionInGame.addAction(Actions.moveTo((Var.SCREEN_WIDTH - missionInGame.getWidth()) / 2, 90, 1, Interpolation.bounceOut));

        } else {
            // Only X is set here; Y keeps the values from setPosition, and the mission dialog
            // keeps whatever position it already has.
            sound.setX(20);
            music.setX(108);
            menu.setX(20);
            restart.setX(470);
            back.setX(640);
        }

    }
}
