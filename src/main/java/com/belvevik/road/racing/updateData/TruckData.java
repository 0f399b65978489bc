/*
 * Upgrade tables for one vehicle; all cost rows are identical with twelve prices, so every Prop
 * has twelve levels.
 */
package com.belvevik.road.racing.updateData;

public class TruckData {
    final int[][] truckCost = {{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600},
        {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600},{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}};
    public final Prop engine = new Prop(10, 25, truckCost[0]);
    /**
     * Start exceeds end, so this value falls with level: level 6 gives 0.4 - 0.2 * 6 / 12 = 0.3.
     */
    public final Prop suspention = new Prop(0.4f, 0.2f, truckCost[1]);
    public final Prop frenquency = new Prop(2, 2, truckCost[1]);
    public final Prop tires = new Prop(0.2f, 2.0f, truckCost[2]);
    public final Prop fourWD = new Prop(0f, 1f, truckCost[3]);
}
