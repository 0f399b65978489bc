/*
 * Handles today's daily bonus slot: a press scales that slot's coin to 1.1, and a release calls
 * DailyBonus.dismiss, which claims the bonus; index picks the slot.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class DailyBonusDayListener extends ActorGestureListener {
    final DailyBonus dailyBonus;
    final int index;

    DailyBonusDayListener(DailyBonus dailyBonus, int index) {
        super();
        this.dailyBonus = dailyBonus;
        this.index = index;
    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        dailyBonus.coinArr[index].setScale(1.1f);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        dailyBonus.dismiss();
    }
}
