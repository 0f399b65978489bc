/*
 * Packs each game object's identity into one int: the upper 16 bits give its type, matching a
 * TYPE_ constant, and the lower 16 bits number the part within that type. It also maps asset part
 * names to these IDs. getIDType and getIDTail split an ID using the two masks. The name lookups
 * return 0 for names they do not recognise, and 0 has type 0, which matches no TYPE_ constant. The
 * CATEGORY_ constants are a separate set of 16-bit single-bit flags.
 */
package com.belvevik.road.racing.assets;

public class ObjectID {
    public static final int CAR_TIRE_FRONT = 0x00010001;
    public static final int CAR_TIRE_BACK = 0x00010002;
    public static final int CAR_BODY = 0x00010003;
    public static final int CAR_TIRE_MIDDLE = 0x00010004;

    // driver
    public static final int DRIVER_HEAD = 0x00400001;
    public static final int DRIVER_BODY = 0x00400002;
    public static final int DRIVER_ARM = 0x00400003;
    public static final int DRIVER_HAND = 0x00400004;
    public static final int DRIVER_LEG = 0x00400005;
    public static final int DRIVER_FOOT = 0x00400006;

    /////////////// zombie ///////////////
    // 脑袋
    public static final int ZOMBIE_HEAD = 0x00020001;
    // 左手
    public static final int ZOMBIE_ARM_LEFT = 0x00020002;
    // 右手
    public static final int ZOMBIE_ARM_RIGHT = 0x00020003;
    // 左脚
    public static final int ZOMBIE_FOOT_LEFT = 0x00020004;
    // 右脚
    public static final int ZOMBIE_FOOT_RIGHT = 0x00020005;
    // 左腿
    public static final int ZOMBIE_LEG_LEFT = 0x00020006;
    // 右腿
    public static final int ZOMBIE_LEG_RIGHT = 0x00020007;
    // 身体
    public static final int ZOMBIE_BODY = 0x00020008;

    /**
     * Each type constant has a single bit set in the upper 16 bits, so it equals getIDType of
     * every ID in its group; for example, getIDType(ZOMBIE_LEG_LEFT) gives 0x00020000, which is
     * TYPE_ZOMBIE.
     */
    public static final int TYPE_CAR = 0x00010000;
    public static final int TYPE_ZOMBIE = 0x00020000;
    public static final int TYPE_GROUND = 0x00040000;
    public static final int TYPE_START = 0x00100000;
    public static final int TYPE_BRIDGE = 0x00080000;
    public static final int TYPE_TANK = 0X00200000;
    public static final int TYPE_DRIVER = 0x00400000;
    public static final int TYPE_GROUND_UP = 0x00800000;

    public static final short CATEGORY_CAR = 0x0001;
    public static final short CATEGORY_ZOMBIE = 0x0002;
    public static final short CATEGORY_GROUND = 0x0004;
    public static final short CATEGORY_BRIDGE = 0x0008;
    public static final short CATEGORY_TANK = 0x0010;
    public static final short CATEGORY_DRIVER = 0x0020;
    /**
     * As a short, -1 has all 16 bits set, so it overlaps every category flag above.
     */
    public static final short CATEGORY_ALL = -1;


    private static final int maskHead = 0xFFFF0000; // 32bit前16位
    private static final int maskTail = 0x0000FFFF;// 32bit后16位

    /**
     * Example: DRIVER_ARM is 0x00400003, and 0x00400003 & 0xFFFF0000 gives 0x00400000, which is
     * TYPE_DRIVER; getIDTail of the same ID gives 3.
     */
    public static int getIDType(int id) {
        return (id & maskHead);
    }

    public static int getIDTail(int id) {
        return (id & maskTail);
    }

    /**
     * Matching is by prefix, so "armL_2" maps to ZOMBIE_ARM_LEFT. A null name throws
     * NullPointerException, because startsWith is called on it.
     */
    public static int getIDFromName(String name) {
        int id = 0;

        if (name.startsWith("head")) {
            id = ZOMBIE_HEAD;
        } else if (name.startsWith("armL")) {
            id = ZOMBIE_ARM_LEFT;
        } else if (name.startsWith("armR")) {
            id = ZOMBIE_ARM_RIGHT;
        } else if (name.startsWith("footL")) {
            id = ZOMBIE_FOOT_LEFT;
        } else if (name.startsWith("footR")) {
            id = ZOMBIE_FOOT_RIGHT;
        } else if (name.startsWith("legL")) {
            id = ZOMBIE_LEG_LEFT;
        } else if (name.startsWith("legR")) {
            id = ZOMBIE_LEG_RIGHT;
        } else if (name.startsWith("trunk")) {
            id = ZOMBIE_BODY;
        }

        return id;

    }

    public static int getDriverIDFromName(String name) {
        int id = 0;
        if (name == null)
            return id;

        if (name.equals("bob_tou") || name.equals("tou_rose")) {
            id = DRIVER_HEAD;
        } else if (name.equals("bob_qugan") || name.equals("qugan_rose")) {
            id = DRIVER_BODY;
        } else if (name.contains("gebo")) {
            id = DRIVER_ARM;
        } else if (name.contains("shou")) {
            id = DRIVER_HAND;
        } else if (name.contains("tui")) {
            id = DRIVER_LEG;
        } else if (name.contains("jiao")) {
            id = DRIVER_FOOT;
        }
        return id;
    }

    public static int getIDType(String name) {
        return getIDType(getIDFromName(name));
    }

    public static int getIDType(Object object) {
        // The cast unboxes, so object must be an Integer; any other type throws
        // ClassCastException.
        return object == null ? 0 : getIDType((int) object);
    }
}
