package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.Managers.RoadByPoints;

import java.util.LinkedList;

/**
 * The road-side items layer of a level, drawn after the foreground and before the start of the
 * road. Its items are StaticItemOnBackGround objects from StaticItemPool; no map places any yet, so
 * a run starts with the layer empty.
 */
public class ItemsOnRoad extends Actor {
    /**
     * Every item here came from StaticItemPool and must go back through it, not just be dropped.
     */
    LinkedList<StaticItemOnBackGround> items;
    RoadByPoints road;

    public ItemsOnRoad(RoadByPoints road) {
        Gdx.app.log(getClass().getName(), "new");
        this.road = road;
        items = new LinkedList<StaticItemOnBackGround>();
    }

    public void restart() {
        Gdx.app.log(getClass().getName(), "restart");
        // Restarting only empties the layer.
        clear();
    }

    /**
     * Every item goes back to StaticItemPool.
     */
    public void clear() {
        for (StaticItemOnBackGround item : items)
            StaticItemPool.releaseStaticItem(item);
        // The list is cleared after the loop, because removing items during the for-each would
        // throw ConcurrentModificationException.
        items.clear();
    }

    @Override
    public void act(float delta) {
        // The actor's own actions run before its items act.
        super.act(delta);
        for (StaticItemOnBackGround item : items)
            item.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Items draw in list order, so later items appear over earlier ones.
        for (StaticItemOnBackGround item : items)
            item.draw(batch, parentAlpha);
    }
}
