/*
 * Adds RoadFlag markers as the run advances, at most one per frame, at x = number × 32 − 4,
 * skipping spots where checkInBridge reports true.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belvevik.road.racing.Managers.RoadByPoints;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;

public class RoadFlags extends Group {

    RoadFlag roadFlag;
    float lastFastestPos = 0;
    int number = 0;
    private RoadByPoints currRoadPoints;

    public RoadFlags(RoadByPoints currRoadPoints) {
        this.currRoadPoints = currRoadPoints;
    }

    @Override
    public void act(float delta) {
        System.currentTimeMillis();
        float x = (number * 32 - 4);
        // Flag n appears once the run value plus 30 exceeds 80n; for example, flag 1 at x 28 needs
        // more than 50.
        if (MissionData.getRunSingleGame() + 30 > number * 80) {
            if (!currRoadPoints.checkInBridge(400 + Var.SCALE * x))
                addActor(new RoadFlag(x));
            number++;
        }
        System.currentTimeMillis();
    }

    public void restart() {
        lastFastestPos = 0;
        number = 0;
        // Removes every flag, so numbering restarts from x −4.
        clear();
    }
}
