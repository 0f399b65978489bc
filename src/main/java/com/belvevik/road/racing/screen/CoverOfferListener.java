/*
 * Handles taps on the cover's offer icon. Each tap plays sound 1; if the truck is already bought
 * it shows an Android toast, and otherwise it asks the menu to open the limited-time offer. The
 * touchDown and touchUp overrides do nothing.
 */
package com.belvevik.road.racing.screen;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;

class CoverOfferListener extends ActorGestureListener {
    final Cover cover;

    CoverOfferListener(Cover cover) {
        super();
        this.cover = cover;
    }

    public void tap(InputEvent event, float x, float y, int count, int button) {
        super.tap(event, x, y, count, button);
        Gdx.app.log(getClass().getName(), "tap offer");
        AudioController.getInstance().playSound(1);
        if (PreferenceSettings.isCarBought(Var.Cars.TRUCK.getIndexOfCar())) {
            ((MainActivity) Gdx.app).runOnUiThread(new Runnable() {

                public void run() {
                    Toast.makeText((MainActivity) Gdx.app, "Already Unlock Truck", Toast.LENGTH_LONG).show();
                }
            });
            return;
        } else {
            cover.menu.showLimitTimeOffer();
            return;
        }

    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
