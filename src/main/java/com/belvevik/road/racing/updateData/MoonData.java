/*
 * Upgrade tables for one vehicle, each Prop taking its level count from the length of its cost
 * row.
 */
package com.belvevik.road.racing.updateData;

public class MoonData {
    /**
     * Rows hold 15, 13, 19 and 19 prices.
     */
    final int[][] moonCost = {{4800, 10800, 19200, 30000, 43200, 58800, 76800,
        97200, 120000, 145200, 172800, 202800, 235200, 270000, 307200},
        {4000, 9000, 16000, 25000, 36000, 49000, 64000,
            81000, 100000, 121000, 144000, 169000, 196000},
        {4000, 9000, 16000, 25000, 36000, 49000, 64000,
            81000, 100000, 121000, 144000, 169000, 196000, 225000, 256000, 289000, 324000, 361000, 400000},
        {3200, 7200, 12800, 20000, 28800, 39200, 51200,
            64800, 80000, 96800, 115200, 135200, 156800, 180000, 204800, 231200, 259200, 288800, 320000}};
public final Prop engine = new Prop(20, 30, moonCost[0]);
    public final Prop suspention = new Prop(0.2f, 0.4f, moonCost[1]);
    public final Prop tires = new Prop(0.2f, 2, moonCost[2]);
    /**
     * Downforce climbs from 0 to 0.7 over 19 levels; level 19 reaches exactly 0.7.
     */
    public final Prop downforce = new Prop(0, 0.7f, moonCost[3]);
}
