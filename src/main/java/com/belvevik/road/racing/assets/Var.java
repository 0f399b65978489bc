/*
 * Holds global game state and constants in static fields: current stage and car, physics scale and
 * gravity, screen size, and camera and UI values. It also holds enums for stages, cars, load tasks
 * and other choices. Several fields are mutable and shared across the whole game. teachFinished
 * reads PreferenceSettings when this class is first loaded, so preferences must be ready by then.
 * The lookup methods on Stages, LoadTask and Cars turn numbers back into constants and return null
 * for numbers they do not know.
 */
package com.belvevik.road.racing.assets;

public class Var {

    //stages
    public static Var.Stages currentStage = Var.Stages.TEACH;
    /**
     * STAGE_NUMBER must match the count of Var.Stages values (7), and CAR_NUMBER must match the
     * count of Var.Cars values.
     */
    public static final int STAGE_NUMBER = 7;
    public static final int UPGRADE_NUMBER = 4;

    public static float MAP_LENGTH = -1;
    public static final int MAX_BRIDGE_COUNT_POINT = 30;
    public static final float BRIDGE_WIDTH = 36.0f;
    public static final float BRIDGE_HEIGHT = 13.0f;
    public static final int MAX_TRIANGLE_NUM = 1000;
    public static final float SPEED_X_STANDARD = 18.0f;

    public final static float MIN_FLOAT = -1000000000;
    public final static float MAX_FLOAT = 1000000000;

    //box2d
    public static final int ID_CAR_BODY = 01;
    /**
     * The leading zeros make 01, 02 and 07 octal literals; they equal decimal 1, 2 and 7.
     */
    public static final int ID_TIRE_BACK = 02;
    public static final int ID_TIRE_FRONT = 03;
    public static final int ID_CAR_ATENNA = 8;
    public static final int ID_DRIVER_HEAD = 5;
    public static final int ID_DRIVER_BODY = 6;
    public static final int ID_DRIVER_ARM = 07;
    public static final int ID_BALLON = 9;

    public static final float SCALE = 100;
    public static final float GRAVITY = -6.0f;
    public static final int BOX2D_MAX_POLYGON_VERTEX = 8;
    public static final float ROPE_PER_LENGTH = 64f;
    public static final float ROPE_LENGTH_RATIO = 1.2f;

    public static boolean useBox2dDebugRenderer = false;

    //create blocks
    public static final int MINE_TOP_OFFSET = 50;
    public static final boolean logOut = true;
    public static boolean fps = true;

    // animations
    public final static float ANIMATION_DURATION = 0.1f;
    public final static float fadeDuration = 0.5f;

    // camera
    public static final float ZOOM_SPAN = (5 / 1000F);
    public static final int SPLIT_COUNT = 20;
    public static final float DISTANCE_PER_SCREEN = 20.0F;

    //Screen size
    public static final int SCREEN_HEIGHT = 480;
    public static final int SCREEN_WIDTH = 800;


    //ui
    public static float leftPosition = 0;
    public static float deltaPosition = 0;
    public static final int COIN_UI_X = 350;
    public static final int COIN_UI_Y = 420;

    //other
    public static Var.Cars currentCar = Var.Cars.JEEP;
    public static final int CAR_NUMBER = 7;
    public final static int ID_BLOCK_ZOMBIE_1 = 50;
    /**
     * Read once, at class load; a later call to setTeachFinished writes the preference but does
     * not update this copy.
     */
    public static boolean teachFinished = PreferenceSettings.isTeachFinished();


    /**
     * Example: 90 degrees gives π × 0.5 ≈ 1.5708 radians, and RadisToDegree turns that back into
     * 90.
     */
    public static float DegreeToRadis(float angleInDegrees) {
        return (float) Math.PI * (angleInDegrees / 180);
    }

    public static float RadisToDegree(float radis) {
        return 180 * radis / (float) Math.PI;
    }

    /**
     * 静态物品类型
     */

    public enum StaticItemType {
        Something,
        Something2
    }

    public enum MoveDirection {
        Forward,
        Backward,
        NoXMove
    }

    public enum MenuPage {
        COVER,
        LEVEL,
        CAR
    }

    public enum EndlessStage {
        COUNTRY_SIDE,
        DESERT,
        ARCTIC,
        HIGHWAY,
        CAVE,
        MOON,
        MARS,
        ALIEN_PLANET
    }

    public enum MapPattern {
        easy, normal, hard
    }

    /**
     * Declaration order fixes each ordinal, and PreferenceSettings uses the ordinal to index the
     * unlock-meter table, so reordering these constants changes which threshold applies to each
     * stage.
     */
    public enum Stages {

        /**
         * The index counts from 1, one more than the ordinal; for example, GOBI has ordinal 2 and
         * index 3.
         */
        TEACH(1),

        FOREST(2),

        GOBI(3),

        ARCTIC(4),

        ROAD(5),

        CAVE(6),

        ALIEN_PLANET(7);

        private int index = 0;

        private Stages(int i) {
            index = i;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Inverse of getIndex; any value outside 1 to 7 returns null.
         */
        public static Var.Stages getStageByIndex(int index) {
            Var.Stages stage = null;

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

        public static int getIndexByStage(Var.Stages stage) {
            int index = -1;

            // TEACH and FOREST both map to 0, and each later stage is one less than its getIndex,
            // so GOBI gives 1. A null stage throws NullPointerException at the switch.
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

    public enum ZombieType {
        Boy, Girl, Gobi, Indian, Miner, OldMan1, OldMan2, OldWoman, SnowMan, Toller
    }

    /**
     * The numbers 0 to 8 follow declaration order, so each task's index equals its ordinal.
     */
    public enum LoadTask {
        LoadMenu(0),
        LoadTeach(1),
        LoadForest(2),
        LoadGobi(3),
        LoadSnow(4),
        LoadRoad(5),
        LoadMine(6),
        LoadSpace(7),
        LoadAssets(8);
        int index;

        /**
         * Indices 0 to 8 match the values passed to the constructor; any other value returns null.
         */
        public static Var.LoadTask getLoadTaskByIndex(int index) {
            Var.LoadTask loadTask = null;
            switch (index) {
                case 0:
                    loadTask = LoadMenu;
                    break;

                case 1:
                    loadTask = LoadTeach;
                    break;

                case 2:
                    loadTask = LoadForest;
                    break;

                case 3:
                    loadTask = LoadGobi;
                    break;

                case 4:
                    loadTask = LoadSnow;
                    break;

                case 5:
                    loadTask = LoadRoad;
                    break;

                case 6:
                    loadTask = LoadMine;
                    break;

                case 7:
                    loadTask = LoadSpace;
                    break;
                case 8:
                    loadTask = LoadAssets;
                    break;
            }

            return loadTask;
        }

        private LoadTask(int index) {
            this.index = index;
        }
      }

    /**
     * Each car's stored index equals its ordinal; getCarByIndex lists every case by hand, so it
     * must be kept in step when a car is added.
     */
    public enum Cars {
        JEEP(0),
        TRUCK(1),
        MOTOR(2),
        RACE_CAR(3),
        MOTOR2(4),
        ARMORED(5),
        MOON(6);

        private int carIndex;

        private Cars(int index) {
            carIndex = index;
        }

        /**
         * The index matches getIndexOfCar and the ordinal; for example, 3 gives RACE_CAR. Values
         * outside 0 to 6 return null.
         */
        public static Var.Cars getCarByIndex(int index) {
            Var.Cars car = null;
            switch (index) {
                case 0:
                    car = JEEP;
                    break;
                case 1:
                    car = TRUCK;
                    break;
                case 2:
                    car = MOTOR;
                    break;
                case 3:
                    car = RACE_CAR;
                    break;
                case 4:
                    car = MOTOR2;
                    break;
                case 5:
                    car = ARMORED;
                    break;
                case 6:
                    car = MOON;
                    break;
            }

            return car;
        }

        public int getIndexOfCar() {
            return carIndex;
        }
    }
}
