/*
 * Shows the daily login reward dialog. setLoginDays stores the login streak and the date to save,
 * then rebuilds five reward slots over a full-screen gray backdrop; it must run before show or
 * dismiss, which use the actors it creates. show slides the group down from y=800, fades in the
 * backdrop and sets menu.isDailyBonusOn. dismiss is reached from the exit button or from today's
 * slot: it credits that day's coins, saves the date and streak, clears the flag, then slides the
 * group out and removes it.
 */
package com.belvevik.road.racing.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

public class DailyBonus extends Group {

    Image dialogBack;
    TextureAtlas atlas;
    Group[] dayGroups;
    Image[] coinArr;
    Image[] duihaoArr;
    ActorGestureListener[] dayListeners;
    /**
     * These are the coins per streak day, indexed by day minus one, so a third login day pays
     * bonus[2] = 1000. A loginDays value outside 1..5 would index past this array and the slot
     * arrays.
     */
    static final int[] bonus = {500, 750, 1000, 1500, 3000};
    private int loginDays;
    private int lastLoginDate;
    Image grayBack;
    MenuScreen menu;

    public DailyBonus(MenuScreen menu) {
        this.menu = menu;
        atlas = HillClimbGame.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
    }

    private void loadImage(int days) {
        // This removes the previous children, so calling setLoginDays again rebuilds the dialog
        // instead of stacking a second copy.
        clear();
        TextureAtlas atlas1 = HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class);
        TextureRegion menulockReg = atlas1.findRegion("menu-lock");
        // Zero splits make the whole region the middle patch, which is then stretched over the
        // full screen in both directions.
        NinePatch menulock = new NinePatch(menulockReg, 0, 0, 0, 0);
        menulock.setMiddleHeight(Var.SCREEN_HEIGHT);
        menulock.setMiddleWidth(Var.SCREEN_WIDTH);
        grayBack = new Image(new NinePatchDrawable(menulock));
        dialogBack = new Image(atlas.findRegion("dailybonus"));
        dialogBack.setPosition(140, 65);
        final Button exitButton = new Button(new TextureRegionDrawable(atlas.findRegion("daily_exit")));
        exitButton.setPosition(635, 390);
        exitButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {

                dismiss();
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button grows by 1 px on every side while pressed, and touchUp shrinks it
                // back by the same amount, so the two must stay paired.
                exitButton.setBounds(exitButton.getX() - 1, exitButton.getY() - 1, exitButton.getWidth() + 2, exitButton.getHeight() + 2);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                exitButton.setBounds(exitButton.getX() + 1, exitButton.getY() + 1, exitButton.getWidth() - 2, exitButton.getHeight() - 2);
            }
        });
        addActor(grayBack);
        addActor(dialogBack);
        addActor(exitButton);
        String[] keyNames = new String[]{"dailykuang1", "dailykuang1", "dailykuang1", "dailykuang1", "dailykuang2"};
        // Three slots sit on the upper row at y=250 and two on the lower row at y=100; the fifth
        // slot uses a different frame region.
        int[] xPos = new int[]{180, 333, 485, 215, 368};
        int[] yPos = new int[]{250, 250, 250, 100, 100};
        String[] coinNames = new String[]{"dailycoin500", "dailycoin750", "dailycoin1000", "dailycoin1500", "dailycoin3000"};
        dayGroups = new Group[5];
        coinArr = new Image[5];
        duihaoArr = new Image[5];
        dayListeners = new ActorGestureListener[5];
        for (int i = 0; i < 5; i++) {
            dayGroups[i] = new Group();
            dayListeners[i] = new DailyBonusDayListener(this, i);

            Button frame = new Button(new TextureRegionDrawable(atlas.findRegion(keyNames[i])));
            dayGroups[i].setTouchable(Touchable.enabled);
            dayGroups[i].setWidth(frame.getWidth());
            dayGroups[i].setHeight(frame.getHeight());
            dayGroups[i].setPosition(xPos[i], yPos[i]);
            dayGroups[i].setOrigin(dayGroups[i].getWidth() / 2, dayGroups[i].getHeight() / 2);
            // With days=3, slots 0 to 2 get the 'a' coin and slots 3 and 4 the 'b' coin; only slot
            // 2 gets the listener and the pulse, and only slots 0 and 1 get a check mark here.
            if (days >= i + 1) {
                coinArr[i] = new Image(atlas.findRegion("dailycoin" + (i + 1) + "a"));
            } else {
                coinArr[i] = new Image(atlas.findRegion("dailycoin" + (i + 1) + "b"));
            }
            if (days == i + 1) {
                coinArr[i].addListener(dayListeners[i]);
            }
            coinArr[i].setOrigin(coinArr[i].getWidth() / 2, coinArr[i].getHeight() / 2);
            coinArr[i].setTouchable(Touchable.disabled);
            // Positions are in the day group's own coordinates, where the frame sits at the
            // origin; the coin, the coin label and the check mark are centred horizontally at 45,
            // 7 and 35 px above the frame's bottom.
            coinArr[i].setPosition((frame.getX() + (frame.getWidth() - coinArr[i].getWidth()) / 2), 45 + frame.getY());
            if (days == i + 1) {
                frame.addListener(dayListeners[i]);
            }
            Image dayimage = new Image(atlas.findRegion("day" + (i + 1)));
            dayimage.setTouchable(Touchable.disabled);
            // The day number sits in the frame's top-right corner, pushed 3 px past its right
            // edge.
            dayimage.setPosition(3 + (frame.getX() + frame.getWidth() - dayimage.getWidth()), (frame.getY() + frame.getHeight() - dayimage.getHeight()));

            Image coinImage = new Image(atlas.findRegion(coinNames[i]));
            coinImage.setTouchable(Touchable.disabled);
            coinImage.setPosition((frame.getX() + (frame.getWidth() - coinImage.getWidth()) / 2), 7 + frame.getY());

            duihaoArr[i] = new Image(atlas.findRegion("dailyduihao"));
            duihaoArr[i].setTouchable(Touchable.disabled);
            duihaoArr[i].setPosition((frame.getX() + (frame.getWidth() - duihaoArr[i].getWidth()) / 2), 35 + frame.getY());

            dayGroups[i].addActor(frame);
            dayGroups[i].addActor(coinArr[i]);
            dayGroups[i].addActor(dayimage);
            dayGroups[i].addActor(coinImage);
            if (days > i + 1) {
                // Today's check mark is left out here and is added by dismiss once the coins are
                // credited.
                dayGroups[i].addActor(duihaoArr[i]);
            }
            addActor(dayGroups[i]);
            if (days == i + 1) {
                dayGroups[i].clearActions();
                // Today's slot pulses between scale 1.05 and 1.0, taking 0.7 s each way, around
                // the centre origin set above.
                dayGroups[i].addAction(forever(sequence(scaleTo(1.05f, 1.05f, 0.7f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.7f, Interpolation.sine))));
            }
        }
    }

    public void dismiss() {
        // Once dismissed, a further tap on the exit button or the slot during the slide-out
        // claims nothing again.
        if (!menu.isDailyBonusOn)
            return;
        int bonusIndex = loginDays - 1;
        // This stops the pulse and undoes the 1.1 coin scale set by DailyBonusDayListener before
        // the slot is marked as claimed.
        dayGroups[bonusIndex].clearActions();
        coinArr[bonusIndex].setScale(1.0f);
        // Reached from both the exit button and a slot press, so either credits the coins.
        PreferenceSettings.updateCoins(bonus[bonusIndex], true);
        dayGroups[bonusIndex].addActor(duihaoArr[bonusIndex]);

        // The values passed to setLoginDays are saved only now, so closing the dialog is what
        // records the claim.
        PreferenceSettings.setLastLoginDate(lastLoginDate);
        PreferenceSettings.setLoginDays(loginDays);
        menu.common.updateScore();
        menu.isDailyBonusOn = false;
        grayBack.setVisible(false);
        clearActions();
        // The group slides up to y=800 over 0.7 s; the trailing action then removes it from its
        // parent and returns true so the sequence ends.
        addAction(sequence(moveTo(0, 800, 0.7f, Interpolation.pow4), new Action() {

            @Override
            public boolean act(float delta) {
                remove();
                return true;
            }
        }));
    }

    public void setLoginDays(int days, int lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
        loginDays = days;
        loadImage(loginDays);
    }

    public void show() {
        menu.isDailyBonusOn = true;
        // The backdrop starts fully transparent and fades to alpha 0.7 over 0.5 s, but only after
        // the 0.7 s slide-in has finished.
        grayBack.setColor(1f, 1f, 1f, 0);
        setPosition(0, 800);
        // Clearing the actions cancels any slide-out still running, whose last step would
        // otherwise remove the group after it is shown.
        clearActions();
        addAction(sequence(moveTo(0, 0, 0.7f, Interpolation.pow4), new Action() {

            @Override
            public boolean act(float delta) {
                grayBack.addAction(alpha(.7f, 0.5f, Interpolation.pow2));
                return true;
            }
        }));
    }
}
