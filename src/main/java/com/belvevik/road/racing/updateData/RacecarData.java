/*
 * Upgrade tables for one vehicle; the four cost rows hold 14, 14, 19 and 19 prices, setting each
 * Prop's maximum level.
 */
package com.belvevik.road.racing.updateData;

public class RacecarData {
    final int[][] racecarCost = {{2240,5040,8960,14000,20160, 27440, 35840, 45360, 56000, 67760, 80640, 94640, 109760, 126000}, {2000,4500,8000,12500,18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500},
        {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000},{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}};
    /**
     * At level 7 of 14, engine value is 20 + 25 * 7 / 14 = 32.5.
     */
    public final Prop engine = new Prop(20, 45, racecarCost[0]);
    public final Prop suspention = new Prop(0.2f, 0.7f, racecarCost[1]);
    public final Prop tires = new Prop(0.2f, 2, racecarCost[2]);
    public final Prop downforce = new Prop(1f, 1.5f, racecarCost[3]);
}
