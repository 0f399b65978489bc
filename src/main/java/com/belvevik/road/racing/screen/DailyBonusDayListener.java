package com.belvevik.road.racing.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Press handler for today's slot: enlarges the coin while held and claims on release.
 */
class DailyBonusDayListener extends ActorGestureListener {
    final DailyBonus dailyBonus;
    final int index;

    DailyBonusDayListener(DailyBonus dailybonus, int i) {
        super();
        this.dailyBonus = dailybonus;
        this.index = i;
    }

    public void touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
        // Enlarging the coin gives press feedback; dismiss resets it to 1.0.
        dailyBonus.coinArr[index].setScale(1.1f);
    }

    public void touchUp(InputEvent inputevent, float f, float f1, int i, int j) {
        // The claim happens on release, not on tap, so any release claims the reward.
        dailyBonus.dismiss();
    }
}
