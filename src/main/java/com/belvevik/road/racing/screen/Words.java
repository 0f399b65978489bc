/*
 * Shows trick captions (air time, front flip, back flip, perfect landing) over the game UI. Each
 * draw method restarts its own image at a fixed offset from (300, 260). The image then fades out
 * over 1.5 s while drifting 5 right and 10 up.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.utils.Log;

public class Words extends Group{
    float POSITION_X = 300f;
    float POSITION_Y = 260f;
    Group father;
    TextureAtlas atlas;

    Image airTime;
    Image frontFlip;
    Image backFlip;
    Image perfectLand;

    /**
     * Takes its atlas from the GameUIStage and attaches itself to that stage at construction.
     */
    public Words(GameUIStage stage){
        father = stage.getRoot();
        atlas = stage.atlas;

        airTime = new Image(atlas.findRegion("air time"));

        frontFlip = new Image(atlas.findRegion("frontflips"));
        backFlip = new Image(atlas.findRegion("backflips"));
        perfectLand = new Image(atlas.findRegion("perfect landing"));
        stage.addActor(this);
    }

    public void draw(int number){
        // Only logs; nothing is drawn.
        Log.i("drawNumberCalled");
    }


    public void drawAirTime(){

        // Clearing and removing first lets a repeat call restart the caption from the beginning
        // instead of stacking actions.
        airTime.clearActions();
        airTime.remove();

        // The previous fade left alpha at 0, so it must be reset to full before fading again.
        airTime.setColor(1, 1, 1, 1);
        // Each caption has its own height: front flip at y 220, perfect landing 260, air time 290,
        // back flip 300.
        airTime.setPosition(POSITION_X, POSITION_Y + 30);
        airTime.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
        addActor(airTime);

    }

    public void drawBackFlip(){

        backFlip.clearActions();
        backFlip.remove();

        backFlip.setColor(1, 1, 1, 1);
        backFlip.setPosition(POSITION_X, POSITION_Y + 40);
        backFlip.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
        addActor(backFlip);

    }

    public void drawFrontFlip(){

        frontFlip.clearActions();
        frontFlip.remove();

        frontFlip.setColor(1, 1, 1, 1);
        frontFlip.setPosition(POSITION_X, POSITION_Y - 40);
        frontFlip.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
        addActor(frontFlip);

    }

    public void drawPerfectLand(){

        perfectLand.clearActions();
        perfectLand.remove();

        perfectLand.setColor(1, 1, 1, 1);
        perfectLand.setPosition(POSITION_X, POSITION_Y);
        perfectLand.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
        addActor(perfectLand);

    }
}
