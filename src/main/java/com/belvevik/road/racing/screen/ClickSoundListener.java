/*
 * Plays sound 1 through the AudioController singleton each time an actor it is attached to fires a
 * ChangeEvent, such as a button being toggled.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zentelio.dragon.sound.AudioController;

class ClickSoundListener extends ChangeListener {
    final Cover cover;

    ClickSoundListener(Cover cover) {
        super();
        this.cover = cover;
    }

    public void changed(ChangeEvent event, Actor actor) {
        AudioController.getInstance().playSound(1);
    }
}
