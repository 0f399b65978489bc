/*
 * Builds the title menu as a scene2d group. The constructor loads regions from the menu atlas,
 * creates the logo, a stretched shade panel, the skinned buttons and the offer icon, then
 * positions them and attaches listeners. It finishes by setting up two wheel images and a looping
 * car skeleton. loadImage must run before setPosition and setUpListeners, which use the actors it
 * creates. Each draw call scrolls two copies of the cover background, draws the car and wheels,
 * and then draws the child actors on top, while show re-syncs the sound and music toggles with
 * AudioController's mute flags.
 */
package com.belvevik.road.racing.screen;

import app.scene.AnimationTimer;
import app.SkeletonFactory;
import app.scene.SpriteGroup;
import app.scene.Skeleton;

import cn.kmob.ghostbattle.R;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zentelio.dragon.sound.AudioController;
import com.samsung.ui.UiNotice;
import com.samsung.ui.UiState;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

public class Cover extends Group {

    TextureAtlas atlas;
    Image logo;
    Image shader;
    Button sound, music, play;
    Button store;
    Image offer;
    private TextureRegion bg_region;
    Sprite bg;
    int leftPosition = 0;
    int splitSpan = 50;
    Image tireBack, tireFront;
    int move_pos = 5;
    int bg1_pos = 0;
    int bg2_pos = BG_WIDTH - 2;
    private static final int BG_WIDTH = 1000;
    Skeleton skeleton;
    SpriteGroup armature;
    AnimationTimer anim;
    MyLabel test;
    MenuScreen menu;

    public Cover(MenuScreen menu) {
        this.menu = menu;
        atlas = menu.game.getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
        loadImage();
        setPosition();
        setUpListeners();
        tireBack = new Image(atlas.createSprite("wheel-flash"));
        // The origin is at the centre so the rotation in draw spins each wheel in place; the
        // wheels are not children of the group, so draw renders them itself.
        tireBack.setOrigin(tireBack.getWidth() / 2f, tireBack.getHeight() / 2f);
        tireFront = new Image(atlas.createSprite("wheel-flash"));
        tireFront.setOrigin(tireFront.getWidth() / 2f, tireFront.getHeight() / 2f);
        tireBack.setPosition(162, 105);
        tireFront.setPosition(310, 105);
        tireBack.setScale(0.9f);
        tireFront.setScale(0.9f);

        skeleton = SkeletonFactory.load(R.layout.car);
        armature = skeleton.buildArmature("walk_car");
        armature.setAtlas(atlas);
        armature.setPosition(280, 135);
        armature.setScale(0.9f);
        anim = armature.timer;
        anim.setSpeed(1);
        anim.start("walk", -1, -1, true, -2);

    }

    private Button initButton(String name, String downName, String icon, String checked) {
        TextureRegion up = atlas.findRegion(name);
        TextureRegion down = atlas.findRegion(downName);
        TextureRegion icon_reg = atlas.findRegion(icon);
        TextureRegion checked_reg = atlas.findRegion(checked);
        // This offset centres the pressed background within the released one using int division:
        // an 80-px up region and a 71-px down region give (80-71)/2 = 4.
        Vector2 padMove = new Vector2((up.getRegionWidth() - down.getRegionWidth()) / 2, (up.getRegionHeight() - down.getRegionHeight()) / 2);
        MyDrawable upDrawable = new MyDrawable(up, icon_reg);
        // Each state centres its icon on its own background the same way; the checked state reuses
        // the up background with the checked icon.
        upDrawable.setOffSet(new Vector2(0, 0), new Vector2((up.getRegionWidth() - icon_reg.getRegionWidth()) / 2, (up.getRegionHeight() - icon_reg.getRegionHeight()) / 2));
        MyDrawable downDrawable = new MyDrawable(down, icon_reg);
        downDrawable.setOffSet(padMove, new Vector2((down.getRegionWidth() - icon_reg.getRegionWidth()) / 2, (down.getRegionHeight() - icon_reg.getRegionHeight()) / 2));
        downDrawable.setBigger();
        MyDrawable checkedDrawable = new MyDrawable(up, checked_reg);
        checkedDrawable.setOffSet(new Vector2(0, 0), new Vector2((up.getRegionWidth() - checked_reg.getRegionWidth()) / 2, (up.getRegionHeight() - checked_reg.getRegionHeight()) / 2));
        Button b = new Button(upDrawable, downDrawable, checkedDrawable);
        b.setSize(upDrawable.getMaxWidth(), upDrawable.getMaxHeight());
        return b;
    }

    private void loadImage() {

        bg = atlas.createSprite("cover");
        bg_region = atlas.findRegion("cover");
        logo = new Image(atlas.findRegion("logo"));

        TextureAtlas alphaAtlas = HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class);
        TextureRegion shaderRegion = alphaAtlas.findRegion("menu-shade");
        // With all four splits at zero the whole region is the middle patch, so setting the middle
        // height stretches the shade to full screen height at its natural width.
        NinePatch patch = new NinePatch(shaderRegion, 0, 0, 0, 0);
        patch.setMiddleHeight(Var.SCREEN_HEIGHT);
        shader = new Image(patch);


        sound = initButton("key_0_off", "key_0_on", "sound", "sound off");
        // Checked means muted. This runs before setUpListeners, so setting the initial state plays
        // no sound and makes no mute call.
        sound.setChecked(AudioController.getInstance().isMuteSound());
        music = initButton("key_0_off", "key_0_on", "music", "musicoff");
        music.setChecked(AudioController.getInstance().isMuteMusic());
        play = initButton("frame", "frame", "play", "play");
        store = initButton("key_0_off", "key_0_on", "store", "store");
        offer = new Image(atlas.findRegion("limit_50_icon"));
        addActor(logo);
        addActor(shader);
        addActor(sound);
        addActor(music);

        addActor(play);
        addActor(store);
        addActor(offer);
        // the truck offer runs for 48 hours after the event start, unless the truck is already bought
        if (!PreferenceSettings.isCarBought(Var.Cars.TRUCK.getIndexOfCar()) && PreferenceSettings.getLimitEventStart() + 172800000L > System.currentTimeMillis()) {
            LimitTimeOffer.isInEvent = true;
        } else {
            LimitTimeOffer.isInEvent = false;
        }
        // Within this class the flag is recomputed only when a Cover is built, so the icon keeps
        // this visibility until another Cover is constructed.
        offer.setVisible(LimitTimeOffer.isInEvent);
    }

    private void setPosition() {
        // The coordinates pin each actor's right or top edge: sound's right edge sits at x=695 and
        // its top at y=470, whatever its size.
        logo.setPosition(30, Var.SCREEN_HEIGHT - logo.getHeight());
        shader.setPosition(Var.SCREEN_WIDTH - shader.getWidth(), 0);
        sound.setPosition(695 - sound.getWidth(), 470 - sound.getHeight());
        music.setPosition(770 - music.getWidth(), 470 - music.getHeight());
        play.setPosition(770 - play.getWidth(), 10);
        store.setPosition(620 - store.getWidth(), 470 - store.getHeight());
        offer.setPosition(30, 10);
    }

    private void setUpListeners() {
        store.addListener(new StoreListener(this));
        offer.addListener(new CoverOfferListener(this));

        play.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The tap leads on to menu.setCover2Level only when UiState reports a level index
                // of zero or below; otherwise UiNotice is shown and no sound plays.
                if (UiState.getLevelIndex() <= 0) {
                    AudioController.getInstance().playSound(1);
                    menu.setCover2Level();
                } else {
                    UiNotice.show();
                }
            }

        });
        sound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(2);
                // scene2d changes the checked state before firing the ChangeEvent, so isChecked
                // already holds the new state: checked mutes and unchecked unmutes.
                if (sound.isChecked()) {
                    AudioController.getInstance().muteSound(true);
                } else {
                    AudioController.getInstance().muteSound(false);
                }
            }
        });
        music.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(2);
                if (music.isChecked()) {
                    AudioController.getInstance().muteMusic(true);
                } else {
                    AudioController.getInstance().muteMusic(false);
                }
            }
        });

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The scroll advances 5 px per draw call, not by delta time. A copy that passes -1000
        // jumps to 998 px right of the other, leaving a 2-px overlap: starting at 0 and 998, after
        // 201 draws bg1 is -1005 and bg2 is -7, so bg1 becomes 991.
        bg1_pos -= move_pos;
        bg2_pos -= move_pos;
        if (bg1_pos < -BG_WIDTH) {
            bg1_pos = bg2_pos + (BG_WIDTH - 2);
        }
        if (bg2_pos < -BG_WIDTH) {
            bg2_pos = bg1_pos + (BG_WIDTH - 2);
        }

        batch.draw(bg_region, bg1_pos, 0);
        batch.draw(bg_region, bg2_pos, 0);
        armature.update();
        armature.draw(batch);
        // The wheels turn 6 degrees clockwise per draw and take the batch's current colour, so
        // they share any tint set on the batch.
        tireBack.setRotation(tireBack.getRotation() - 6);
        tireFront.setRotation(tireFront.getRotation() - 6);
        tireBack.setColor(batch.getColor());
        tireFront.setColor(batch.getColor());
        tireBack.draw(batch, parentAlpha);
        tireFront.draw(batch, parentAlpha);
        // Children draw last, so the logo, buttons and offer icon appear above the background, the
        // car and the wheels.
        super.draw(batch, parentAlpha);
    }

    /**
     * setChecked fires a ChangeEvent when the state differs, so a toggle whose mute flag changed
     * elsewhere also plays sound 2 here and reapplies the same mute value.
     */
    public void show() {
        sound.setChecked(AudioController.getInstance().isMuteSound());
        music.setChecked(AudioController.getInstance().isMuteMusic());
    }
}
