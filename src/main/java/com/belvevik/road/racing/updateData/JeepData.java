/*
 * Upgrade tables for one vehicle; all four cost rows are identical and twelve entries long, so
 * every Prop here has twelve levels.
 */
package com.belvevik.road.racing.updateData;

public class JeepData {
    final int[][] jeepCost = {{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600},
        {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600},{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}};
    public final Prop engine = new Prop(20, 30, jeepCost[0]);
    public final Prop suspension = new Prop(0.2f, 0.5f, jeepCost[1]);
    /**
     * Shares row 1 with suspension, and start equals end, so its value stays 2 at every level.
     */
    public final Prop frequency = new Prop(2, 2, jeepCost[1]);
    public final Prop tires = new Prop(0.6f, 1.0f, jeepCost[2]);
    public final Prop fourWD = new Prop(0f, 1f, jeepCost[3]);
}
