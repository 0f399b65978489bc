/*
 * Upgrade tables for one vehicle; rows hold 12, 13, 13 and 12 prices, which become each Prop's
 * level count.
 */
package com.belvevik.road.racing.updateData;

public class MotorData {
    final int[][] motorCost = {{2400,5400,9600,15000,21600, 29400, 38400, 48600, 60000, 72600, 86400, 100200}, {1760,3960,7040,11000,15840, 21560, 28160, 35640, 44000, 53240, 63360, 74360, 86240},
        {1760,3960,7040,11000,15840, 21560, 28160, 35640, 44000, 53240, 63360, 74360, 86240},{1920,4320,7680,12000,17280, 23520, 30720, 38880, 48000, 57120, 66240, 75360}};
    public final Prop engine = new Prop(20, 40, motorCost[0]);
    /**
     * Start equals end, so suspension stays 0.3 at every level.
     */
    public final Prop suspention = new Prop(0.3f, 0.3f, motorCost[1]);
    public final Prop tires = new Prop(0.2f, 2, motorCost[2]);
    public final Prop midAir = new Prop(1, 4f, motorCost[3]);
}
