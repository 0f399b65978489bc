/*
 * Recycles StaticItemOnBackGround objects through a singly linked free list headed by pool and
 * threaded through each item's next field.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;
import com.belvevik.road.racing.assets.Var;

public class StaticItemPool {
    public static StaticItemOnBackGround pool = null;

    public static StaticItemOnBackGround allocItem(Var.StaticItemType type, Vector2 vector){
        StaticItemOnBackGround item;
        if (pool == null)
            item = new StaticItemOnBackGround();
        else {
            item = pool;
            pool = pool.next;
        }
        // Unlinked before init so that an item in use never points into the free list.
        item.next = null;
        item.init(type, vector);

        return item;
    }

    public static void releaseStaticItem(StaticItemOnBackGround item){
        item.next = pool;
        pool = item;
        item.release();
    }
}
