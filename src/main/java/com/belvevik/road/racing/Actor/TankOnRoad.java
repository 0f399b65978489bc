/*
 * Spawns the tanks along the road as the car advances and updates and draws them itself. Each time
 * Var.leftPosition passes a threshold derived from index, a tank is taken from TankPool ahead of
 * the car. clear hands every tank back and resets index.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.assets.Var;

import java.util.LinkedList;

public class TankOnRoad extends Actor {
    LinkedList tanks;
    float index = 0;

    public TankOnRoad(){
        Gdx.app.log(getClass().getName(),"new");
        tanks = new LinkedList();
    }

    public void restart(){
        Gdx.app.log(getClass().getName(),"restart");
        clear();
    }

    public void clear(){
        for (Object item : tanks)
            TankPool.releaseTank((Tank)item);
        tanks.clear();
        index = 0;
    }

    public void act(float delta){
        super.act(delta);
        long startTime = System.currentTimeMillis();

        if (!Var.teachFinished ) {
            // Tutorial example: with index 0, passing 6000 spawns a tank at x 6960. index then
            // becomes 4, so the next tank appears past 9200, at x 10160.
            if (Var.leftPosition > (6000 + index * 800)) {
                tanks.add(TankPool.allocTank(new Vector2(6000 + (1.2f + index) * 800, 5)));
                index += 4;
            }
        }else {
            // Example: with index 0, passing 4800 raises index to 5 and spawns a tank at x 6400.
            // The next threshold is 10800, which spawns one at x 12400.
            if (Var.leftPosition > ((index + 4) * 1200)) {
                index += 5;
                tanks.add(TankPool.allocTank(new Vector2(400 + index * 1200, 5)));
            }
        }

        for (Object item : tanks)
            ((Tank)item).act(delta);

        long useTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        long startTime = System.nanoTime();
        for (Object item : tanks)
            ((Tank)item).draw(batch,parentAlpha);
        long useTime = System.currentTimeMillis() - startTime;
    }
}
