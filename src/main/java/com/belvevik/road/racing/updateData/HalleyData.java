/*
 * Pairs each upgradeable stat with a cost row whose length sets its level count.
 */
package com.belvevik.road.racing.updateData;

public class HalleyData {
    /**
     * Rows hold 16, 14, 19 and 19 prices.
     */
    final int[][] halleyCost = {{2000,4500,8000,12500,18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500, 128000, 144500}, {2000,4500,8000,12500,18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500},
        {1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000},{1600,3600,6400,10000,14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}};
    /**
     * Engine has 16 levels: at level 8 getValue returns 25 + 15 * 8 / 16 = 32.5.
     */
    public final Prop engine = new Prop(25, 40, halleyCost[0]);
    public final Prop suspention = new Prop(0.2f, 0.4f, halleyCost[1]);
    public final Prop tires = new Prop(0.2f, 2, halleyCost[2]);
    public final Prop midAir = new Prop(1, 3f, halleyCost[3]);
}
