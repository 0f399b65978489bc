/*
 * Stores player progress in one libGDX Preferences file: coins, best distances per stage,
 * purchases, the tutorial flag, driver choice, login counters and skill-hint flags. Every write
 * flushes at once, so the value persists immediately. Coins alone are cached in a static field:
 * init loads them, and updateCoins changes the cache and writes the file only when asked. The
 * other getters read the file on each call and fall back to a fixed default when the key is
 * absent. Stage keys are built from the enum name, so renaming a Var.Stages constant means values
 * saved under the old name are no longer read.
 */
package com.belvevik.road.racing.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.screen.Level;

public class PreferenceSettings {
    /**
     * Created when the class is first loaded, so Gdx.app must already exist before any member of
     * this class is touched.
     */
    public static Preferences prefs = Gdx.app.getPreferences(".hillclimb");
    public final static String file = ".hillclimb";
    final static String tag = "PreferenceSettings";
    // coin
    static long totalCoins;
    public final static String LAST_LOGIN_DATE = "LastLoginDate";
    public final static String LOGIN_DAYS = "LoginDays";
    public final static String LIMIT_EVENT_START = "LimitEventStart";

    public final static String AD_FREE = "AdsFree";

    public static final String Boom = "SkillBoom";
    public static final String Speed = "SkillSpeed";
    public static final String Power = "SkillPower";
    public static final String Oil = "SkillOil";
    public static final String Gold = "SkillGold";

    public static void init() {
        totalCoins = getCoinsFromFile();
    }

    private static long getCoinsFromFile() {
        // A fresh install with no "coin" key starts with 1000 coins.
        long num = prefs.getLong("coin", 1000);
        Gdx.app.log(tag, "getCoinsAll: " + num);
        return num;
    }

    /**
     * Returns the cache, which is 0 until init runs and may hold changes that updateCoins has not
     * saved.
     */
    public static long getCoinsAll() {
        return totalCoins;
    }

    /**
     * The coin total changes in memory on every call but is only written when save is true; unsaved
     * changes are lost at exit. A negative addCoins spends coins and plays no sound.
     */
    public static void updateCoins(int addCoins, boolean save) {
        Gdx.app.log(tag, "updateCoins: " + addCoins);
        totalCoins += addCoins;
        if (addCoins > 0)
            AudioController.getInstance().playSound(10);

        if (save) {
            prefs.putLong("coin", totalCoins);
            prefs.flush();
        }
    }

    public static int getBestMeter(Var.Stages stage) {
        // The key is the stage's enum name, for example "GOBI"; a stage never played reads 0.
        int meters = prefs.getInteger(stage.toString(), 0);
        Gdx.app.log(tag, "getBestMeter: " + meters);
        return meters;
    }

    public static void updateBestMeter(Var.Stages stage, int distanceMeter) {
        Gdx.app.log(tag, "updateBestMeter: " + stage + " " + distanceMeter);
        int meters = prefs.getInteger(stage.toString(), 0);
        // Because the test is <=, an equal distance is also written; a shorter run leaves the
        // record unchanged.
        if (meters <= distanceMeter) {
            // The ordinal bound guards the index into Level.stageUnlockMeters; note that TEACH has
            // ordinal 0 even though its getIndex is 1.
            if (stage.ordinal() < Level.stageUnlockMeters.length) {
                int bMeter = getBestMeter(stage);
                int unlockMeters = Level.stageUnlockMeters[stage.ordinal()];

                // True only on the run that first crosses the threshold. With a best of 400, a
                // threshold of 500 and a run of 600, it holds; a later run of 700 starts from a
                // best of 600 and does not.
                if ((bMeter < unlockMeters) && (distanceMeter >= unlockMeters)) {//target reached
                    String tagName = "unlock_meters_" + stage.name();
                }
            }

            prefs.putInteger(stage.toString(), distanceMeter);
            prefs.flush();

        }
    }

    public static void buyWomanDriver() {
        Gdx.app.log(tag, "buyWomanDriver: " + true);
        prefs.putBoolean("womanbought", true);
        prefs.flush();
    }

    public static boolean isWomanDriverBought() {
        boolean womanBought = prefs.getBoolean("womanbought", false);
        Gdx.app.log(tag, "isWomanDriverBought: " + womanBought);
        return womanBought;
    }

    public static void updateLastDriverMan(boolean bMan) {
        Gdx.app.log(tag, "updateLastDriverMan: " + bMan);
        prefs.putBoolean("lastDriver", bMan);
        prefs.flush();
    }

    public static boolean isLastDriverMan() {
        // Defaults to true, so the male driver is chosen until a choice is saved.
        boolean lastDriverMan = prefs.getBoolean("lastDriver", true);
        Gdx.app.log(tag, "isLastDriverMan: " + lastDriverMan);
        return lastDriverMan;
    }

    public static boolean isCarBought(int index) {
        Gdx.app.log(tag, "isCarBought: " + index);
        // Car 0 counts as owned without any stored flag; other cars use keys such as "carBought1"
        // and "carBought2".
        if (index == 0)
            return true;

        return prefs.getBoolean("carBought" + index, false);
    }

    public static void updateCarBought(int index) {
        Gdx.app.log(tag, "updateCarBought: " + index);

        prefs.putBoolean("carBought" + index, true);
        prefs.flush();
    }

    public static void setStageBought(Var.Stages stage) {
        Gdx.app.log(tag, "setStageBought: " + stage);
        prefs.putBoolean(stage.toString() + "bought", true);
        prefs.flush();
    }

    public static boolean isStageBought(Var.Stages stage) {
        // FOREST counts as owned without a stored flag; other stages use keys such as
        // "GOBIbought".
        if (stage == Var.Stages.FOREST)
            return true;

        boolean bought = prefs.getBoolean(stage.toString() + "bought", false);
        Gdx.app.log(tag, "isStageBought: " + bought);
        return bought;
    }

    public static void setTeachFinish() {
        Gdx.app.log(tag, "setTeachFinish: " + true);
        prefs.putBoolean("teach", true);
        prefs.flush();
    }

    public static boolean isTeachFinished() {
        boolean bTeach = prefs.getBoolean("teach", false);
        Gdx.app.log(tag, "isTeachFinished: " + bTeach);
        return bTeach;
    }

    public static boolean isAdsFree() {// free
        boolean adsFree = true;
        return adsFree;
    }

    public static void setAdsFree() {
        prefs.putBoolean("AdsFree", true);
        prefs.flush();
    }

    public static void setLastLoginDate(int day) {
        prefs.putInteger(LAST_LOGIN_DATE, day);
        prefs.flush();
    }

    public static int getLastLoginDate() {
        return prefs.getInteger(LAST_LOGIN_DATE, 0);
    }

    public static void setLoginDays(int days) {
        prefs.putInteger(LOGIN_DAYS, days);
        prefs.flush();
    }

    public static int getLoginDays() {
        return prefs.getInteger(LOGIN_DAYS, 0);
    }

    public static long getLimitEventStart() {
        // When no value is stored, the first call records the current time in milliseconds, so
        // every later call returns that same start.
        long start = prefs.getLong("LimitEventStart", -1);
        if (start < 0) {
            start = System.currentTimeMillis();
            prefs.putLong("LimitEventStart", start);
            prefs.flush();
        }
        return start;
    }

    public static boolean getSkillShow(String name) {
        // Each skill hint shows until setSkillShow stores false under its key, such as "SkillBoom"
        // for Boom.
        return prefs.getBoolean(name, true);
    }

    public static void setSkillShow(String name) {
        prefs.putBoolean(name, false);
        prefs.flush();
    }
}
