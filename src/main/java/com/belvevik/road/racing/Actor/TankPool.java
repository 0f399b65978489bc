/*
 * Recycles Tank objects through a singly linked free list headed by tankPool and threaded through
 * Tank.next. allocTank reuses the head or builds a new Tank, and init places each returned tank in
 * the world.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.math.Vector2;

public class TankPool {
    public static Tank tankPool = null;

    public static Tank allocTank(Vector2 position)
    {
        Tank tank;
        if (tankPool == null)
            tank = new Tank();
        else {
            tank = tankPool;
            tankPool = tankPool.next;
        }
        tank.next = null;
        tank.init(position);

        return tank;
    }

    public static void clearPool(){
        tankPool = null;
    }

    public static void initPool(){
        tankPool = new Tank();
    }

    public static void releaseTank(Tank tank){
        tank.next = tankPool;
        tankPool = tank;
        tank.release();
    }
}
