package com.belvevik.road.racing.assets;

public class Var {

    //stages
    public static Var$Stages currentStage = Var$Stages.TEACH;
    /**
     * STAGE_NUMBER must match the count of Var$Stages values (7), and CAR_NUMBER must match the
     * count of Var$Cars values.
     */
    public static final int STAGE_NUMBER = 7;
    public static final int UPGRADE_NUMBER = 4;

    /**
     * Stays -1 until a map length has been set.
     */
    public static float MAP_LENGTH = -1;
    public static final int MAX_BRIDGE_COUNT_POINT = 30;
    public static final float BRIDGE_WIDTH = 36.0f;
    public static final float BRIDE_HEIGHT = 13.0f;
    public static final int MAX_TRIANGLE_NUM = 1000;
    public static final float SPEED_X_STANDARD = 18.0f;

    public final static float MIN_FLOAT = -1000000000;
    public final static float MAX_FLOAT = 1000000000;

    //box2d
    public static final int ID_CAR_BODY = 01;
    public static final int ID_TIRE_BACK = 02;
    public static final int ID_TIRE_FRONT = 03;
    public static final int ID_CAR_ATENNA = 8;
    public static final int ID_DRIVER_HEAD = 5;
    public static final int ID_DRIVER_BODY = 6;
    public static final int ID_DRIVER_ARM = 07;
    public static final int ID_BALLON = 9;

    /**
     * Box2D works in meters, so 100 pixels make one physics unit.
     */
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
    public static Var$Cars currentCar = Var$Cars.JEEP;
    public static final int CAR_NUMBER = 7;
    public final static int ID_BLOCK_ZOMBIE_1 = 50;
    /**
     * Read once at class load, so PreferenceSettings must be usable by then.
     */
    public static boolean teachFinished = PreferenceSettings.isTeachFinished();


    /**
     * For example 90 degrees gives about 1.5708 radians.
     */
    public static float DegreeToRadis(float angleInDegrees) {
        return (float) Math.PI * (angleInDegrees / 180);
    }

    public static float RadisToDegree(float radis) {
        return 180 * radis / (float) Math.PI;
    }
}
