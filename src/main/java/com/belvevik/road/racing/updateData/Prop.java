package com.belvevik.road.racing.updateData;

/**
 * Upgradable property whose value moves linearly from start at level 0 to end at level steps.
 */
public class Prop {
    public final int steps;
    public final float start, end;
    public final int[] moneyCost;

    public Prop(float start, float end, int[] moneyCost) {
        // The number of levels equals the length of the price array, so an empty array gives steps
        // 0 and getValue divides by zero.
        this.steps = moneyCost.length;
        this.start = start;
        this.end = end;
        this.moneyCost = moneyCost;
    }

    /**
     * @param level level of the prop, starting at 1
     * @return cost for the corresponding level
     */
    public int getMoneyCost(int level) {
        // A level below 1 or above steps throws ArrayIndexOutOfBoundsException. Passing current
        // level + 1 gives the price of the next upgrade.
        return this.moneyCost[level-1];
    }

    /**
     * get the value of the prop corresponding to the level
     * @param lvl level of the prop
     * @return value interpolated linearly between start and end
     */
    public float getValue(int lvl) {
        // Example: start 20, end 30, steps 15, lvl 3 gives 20 + 10*3/15 = 22. The float cast keeps
        // lvl/steps from becoming integer division.
        return start + (end - start) * (float) lvl / steps;
    }

    /**
     * Any level at or above steps counts as maxed, so a stored level past the table never offers
     * another purchase.
     */
    public boolean isMaxLevel(int level) {
        return level >= steps;
    }
}
