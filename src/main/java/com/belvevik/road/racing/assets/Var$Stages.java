package com.belvevik.road.racing.assets;

/**
 * getIndex is 1-based (TEACH is 1); it differs from ordinal(), which PreferenceSettings uses.
 */
public enum Var$Stages {

    TEACH(1),

    FOREST(2),

    GOBI(3),

    ARCTIC(4),

    ROAD(5),

    CAVE(6),

    ALIEN_PLANET(7);

    private int index = 0;

    private Var$Stages(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Any index outside 1 to 7 returns null.
     */
    public static Var$Stages getStageByIndex(int index) {
        Var$Stages stage = null;

        switch (index) {
            case 1:
                stage = TEACH;
                break;

            case 2:
                stage = FOREST;
                break;

            case 3:
                stage = GOBI;
                break;

            case 4:
                stage = ARCTIC;
                break;

            case 5:
                stage = ROAD;
                break;

            case 6:
                stage = CAVE;
                break;
            case 7:
                stage = ALIEN_PLANET;
                break;
        }

        return stage;
    }

    /**
     * TEACH and FOREST both map to 0, so the result is a 0-based slot running from 0 to 5; a null
     * stage throws.
     */
    public static int getIndexByStage(Var$Stages stage) {
        int index = -1;

        switch (stage) {

            case TEACH:
            case FOREST:
                index = 0;
                break;

            case GOBI:
                index = 1;
                break;

            case ARCTIC:
                index = 2;
                break;

            case ROAD:
                index = 3;
                break;

            case CAVE:
                index = 4;
                break;

            case ALIEN_PLANET:
                index = 5;
                break;
        }

        return index;
    }

}
