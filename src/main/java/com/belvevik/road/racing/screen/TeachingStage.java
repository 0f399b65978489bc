/*
 * Runs the driving tutorial as a scene2d stage layered over the game screen: each frame act()
 * reads Var.leftPosition and passes five thresholds, showing the HelpMan helper, a bobbing finger
 * and the gas, brake and fuel widgets in turn. Most steps pause the game through the static
 * GameScreen.paused flag and resume it when the matching button is pressed, and that press also
 * drives the car. Boolean flags and actor parents make each prompt appear once and be dismissed
 * once. Zombie kills and fuel pickups are read from the public static DIED_ZOMBIES and TANK_BOOM
 * fields. Tapping the final dialog ends in onClickMan, which records completion and loads the
 * menu.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

public class TeachingStage extends Stage implements HelpMan.TappedMan {
    GameScreen screen;
    TextureAtlas atlas;
    Image fuel, back;
    TextureRegion region;
    Image front;
    Group fuelGroup;
    ImageButton brake;
    ImageButton gas;
    Image finger;
    HelpMan helpMan;

    boolean once = false;
    boolean startGas = false;
    boolean startBrake = false;
    boolean killZombie = false;
    boolean collectTank = false;
    boolean ratioStop = false;
    boolean finishTeach = false;

    /**
     * act() refills the gauge whenever this is true and then clears it, so each true value refills
     * once.
     */
    public static boolean TANK_BOOM = false;
    public static int DIED_ZOMBIES = 0;

    /**
     * Fraction of the fuel bar drawn. It only decays while above 0.4, so the bar stays at 0.4
     * until a tank pickup sets it to 1.
     */
    float ratio = 0.4f;

    public TeachingStage(int width, int height, boolean keepAspectRatio, SpriteBatch batch, GameScreen screen) {
        // ExtendViewport keeps proportions by widening the world; StretchViewport fills the screen
        // and distorts proportions instead.
        super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
        this.screen = screen;
        atlas = screen.game.getAssetManager().get("pic/gameUI.atlas", TextureAtlas.class);
        // Static fields outlive instances, so they are zeroed here to start each tutorial from a
        // clean count.
        DIED_ZOMBIES = 0;
        TANK_BOOM = false;
        fuel = new Image(atlas.findRegion("gasoline1"));
        back = new Image(atlas.findRegion("gasoline2"));
        region = atlas.findRegion("gasoline3");
        region.flip(true, false);
        // Ignores its own position and draws the fill at a fixed spot, cropping its width by
        // ratio: a 200 px region at ratio 0.4 draws 80 px wide.
        front = new Image() {
            @Override
            public void draw(Batch batch, float a) {
                batch.draw(region, 75, 423, (int) (region.getRegionWidth() * ratio), region.getRegionHeight());
            }
        };
        // Children draw in the order they are added: the back plate first, then the fill, then the
        // fuel icon on top.
        fuelGroup = new Group();
        fuelGroup.addActor(back);
        fuelGroup.addActor(front);
        fuelGroup.addActor(fuel);
        back.setPosition(50, 413);
        front.setPosition(75, 425);
        fuel.setPosition(10, 403);
        fuelGroup.setPosition(0, 0);

        TextureAtlas.AtlasRegion offRegion, onRegion;
        offRegion = atlas.findRegion("key_1_off");
        onRegion = atlas.findRegion("key_1_on");
        brake = new ImageButton(new TextureRegionDrawable(offRegion), new TextureRegionDrawable(onRegion)) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                // Accepts touches from the stage's left and bottom edges (local x down to -getX, y
                // down to -getY) up to 100 px past the button's size. At (30, 10) that is x in
                // [-30, width+100) and y in [-10, height+100).
                if (x >= -brake.getX() && x < brake.getWidth() + 100
                        && y >= -brake.getY() && y < brake.getHeight() + 100) {
                    return this;
                }
                return null;
            }
        };
        // Copies are made so that flipping them for the gas button leaves the brake's regions
        // unflipped.
        TextureRegion offFlip = new TextureRegion(offRegion);
        TextureRegion onFlip = new TextureRegion(onRegion);
        offFlip.flip(true, false);
        onFlip.flip(true, false);
        gas = new ImageButton(new TextureRegionDrawable(offFlip), new TextureRegionDrawable(onFlip)) {
            @Override
            public Actor hit(float x, float y, boolean touchable) {
                if (x >= -brake.getX() && x < brake.getWidth() + 100
                        && y >= -brake.getY() && y < brake.getHeight() + 100) {
                    return this;
                }
                return null;
            }
        };
        finger = new Image(atlas.findRegion("shouzhi"));
        brake.setPosition(30, 10);
        gas.setPosition(650, 10);
        helpMan = new HelpMan(atlas, this);

        // Only the gas button starts on stage; the others are added by act() as thresholds are
        // passed.
        addActor(gas);
    }


    private void pauseGame() {
        GameScreen.paused = true;
    }

    private void resumeGame() {
        GameScreen.paused = false;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Decays by 0.04 per second of frame time, so a full bar of 1.0 falls to the 0.4 floor in
        // 15 seconds.
        if (ratio > 0.4f && !ratioStop) {
            ratio -= 0.04f * Gdx.graphics.getDeltaTime();
        }
        // The thresholds are cumulative checks, not exclusive ranges, so past 2000 the gas, brake
        // and zombie blocks all run every frame.
        if (Var.leftPosition > -1000) {
            // The helper's parent also works as a guard: after addActor it stays non-null until
            // the gas press removes it, and by then startGas is set, so this setup runs once.
            if (!startGas && helpMan.getParent() == null) {
                finger.clearActions();
                finger.setPosition(670, 100);
                finger.setVisible(false);
                // The finger appears after a 1 s delay, then bobs forever between y 100 and 60,
                // taking 0.5 s each way.
                finger.addAction(Actions.delay(1, new Action() {
                    @Override
                    public boolean act(float delta) {
                        finger.setVisible(true);
                        finger.addAction(Actions.forever(Actions.sequence(
                                Actions.moveTo(670, 60, 0.5f),
                                Actions.moveTo(670, 100, 0.5f))));
                        return true;
                    }
                }));
                addActor(finger);
                addActor(helpMan);
                helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.None);
                helpMan.setSpeakText("Tap to start engine.");
                helpMan.speakText.setMaxWidth(250);
                helpMan.speakText.setScale(0.95f);
                helpMan.speakText.setPosition(20, 40);
                helpMan.setHaveListener(false);
                helpMan.manGroup.setPosition((Var.SCREEN_WIDTH - helpMan.manGroup.getWidth()) / 2f, 45);
            }
            // On every frame the button is held the game resumes and the car accelerates; only the
            // first press dismisses the hint.
            if (gas.isPressed()) {
                resumeGame();
                screen.getCar().gas();
                if (!startGas) {
                    finger.remove();
                    startGas = true;
                    helpMan.manGroup.clearActions();
                    helpMan.remove();
                }
            }
        }
        if (Var.leftPosition >= 1000) {
            if (!startBrake) {
                // Called each frame until startBrake is set, so the game stays frozen until the
                // brake is pressed. The press check below runs later in the same frame and resumes
                // it.
                pauseGame();
                // Whether the brake is already on the root shows whether this prompt was built, so
                // it is built only once.
                if (brake.getParent() != getRoot()) {
                    finger.clearActions();
                    finger.setPosition(60, 100);
                    finger.setVisible(true);
                    finger.addAction(Actions.forever(Actions.sequence(
                            Actions.moveTo(60, 60, 0.5f),
                            Actions.moveTo(60, 100, 0.5f))));
                    addActor(brake);
                    addActor(finger);

                    helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.None);
                    helpMan.setSpeakText("Tap to brake.");
                    helpMan.speakText.setScale(0.95f);
                    helpMan.speakText.setPosition(20, 40);
                    helpMan.speakText.setMaxWidth(200);
                    helpMan.manGroup.setPosition((Var.SCREEN_WIDTH - helpMan.manGroup.getWidth()) / 2f, 45);
                    addActor(helpMan);

                }
            }
            if (brake.isPressed()) {
                resumeGame();
                screen.getCar().brake();
                if (!startBrake) {
                    finger.remove();
                    startBrake = true;
                    helpMan.manGroup.clearActions();
                    helpMan.remove();
                }
            }
        }
        if (Var.leftPosition >= 2000) {
            // The prompt shows only before any zombie has died and while no other prompt holds the
            // helper.
            if (!killZombie && DIED_ZOMBIES == 0 && helpMan.getParent() == null) {
                helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.None);
                helpMan.speakText.setMaxWidth(250);
                helpMan.setSpeakText("Crush all zombies.");
                helpMan.speakText.setScale(0.95f);
                helpMan.speakText.setPosition(20, 40);
                helpMan.manGroup.setPosition(50, 300);
                addActor(helpMan);
            }
            if (gas.isPressed()) {
                resumeGame();
                screen.getCar().gas();
                // The prompt is dismissed on a gas press once at least five zombies have died, not
                // at the moment of the fifth kill.
                if (DIED_ZOMBIES >= 5 && !killZombie) {
                    killZombie = true;
                    helpMan.manGroup.clearActions();
                    helpMan.remove();
                }
            }
        }
        if (Var.leftPosition >= 5500) {
            // Once fuelGroup is added its parent is no longer null, so the pause and the prompt
            // happen once. The gas press below unpauses.
            if (!collectTank && !TANK_BOOM && fuelGroup.getParent() == null) {
                pauseGame();
                addActor(fuelGroup);
                helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.None);
                helpMan.manGroup.clearActions();
                helpMan.manGroup.setScale(1.0f);
                helpMan.setSpeakText("Be careful not to run\nout of fuel.");
                helpMan.speakText.setPosition(20, 25);
                helpMan.speakText.setMaxWidth(200);
                helpMan.manGroup.setPosition(20, 260);
                addActor(helpMan);
            }
            if (gas.isPressed()) {
                resumeGame();
                screen.getCar().gas();
            }
            // Refills the bar to 1 and dismisses the fuel hint on the first refill only. It then
            // clears the flag, so each set refills once.
            if (TANK_BOOM) {
                ratio = 1f;
                if (!collectTank) {
                    collectTank = true;
                    helpMan.manGroup.clearActions();
                    helpMan.remove();
                }
                TANK_BOOM = false;
            }
        }
        if (Var.leftPosition > 7500 && !finishTeach) {
            // Removing the helper first makes the parent check below pass, so the final dialog
            // replaces any prompt still showing.
            helpMan.remove();
            //最后dialog
            if (helpMan.getParent() == null) {
                pauseGame();
                // ratioStop freezes the fuel bar while the dialog is up.
                ratioStop = true;
                helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.All);
                helpMan.man.setScale(1.5f);
                helpMan.man.setOrigin(helpMan.man.getWidth() / 2, helpMan.man.getHeight() / 2);
                helpMan.setSpeakText("Pretty cool! Are you ready to drive for your life? Lets start the adventure!");
                helpMan.speakText.setMaxWidth(300);
                helpMan.speakText.setScale(0.8f);
                helpMan.speakText.setPosition(-50, 0);
                helpMan.manGroup.setPosition((Var.SCREEN_WIDTH - helpMan.manGroup.getWidth()) / 2f, (Var.SCREEN_HEIGHT - helpMan.manGroup.getHeight()) / 2f);
                // Touch is off for the first 0.7 s, so the dialog cannot be dismissed the moment
                // it appears.
                helpMan.setTouchable(Touchable.disabled);
                helpMan.addAction(Actions.sequence(Actions.delay(0.7f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        Gdx.app.log(this.getClass().getName(), "touchEnable");
                        helpMan.setTouchable(Touchable.enabled);
                        return true;
                    }
                }));
                // The engine prompt turns the helper's listener off; this dialog turns it on.
                helpMan.setHaveListener(true);
                addActor(helpMan);
                // Set here so the dialog is built only once.
                finishTeach = true;
            }
        }
    }

    @Override
    public void onClickMan() {
        Gdx.app.log(this.getClass().getName(), "onClickMan");
        PreferenceSettings.setTeachFinish();
        Var.teachFinished = true;
        screen.getGame().getMenuScreen().setTeachFinished();
        screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
        screen.getGame().setScreen(screen.getGame().getLoadScreen());

    }
}
