/*
 * Persists per-vehicle upgrade levels in a libGDX Preferences store, four integer counters per
 * vehicle. Each get method reads a vehicle's counters into a four-element array ordered engine,
 * damper, wheels, then a vehicle-specific fourth key. Each levelUp method takes an Order whose
 * constant picks the counter at that same array position, adds one and flushes. Both families use
 * the same hard-coded keys, so a key renamed in one place but not the other splits reads from
 * writes.
 */
package com.belvevik.road.racing.updateData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class UpdateDataToFile {
    /**
     * Positions within a vehicle's counters: First maps to the engine key, Second to damper, Third
     * to wheels and Fourth to the vehicle's last key, matching array indexes 0 to 3 from the
     * getters.
     */
    public enum Order {
        First, Second, Third, Fourth
    }
    /**
     * Name passed to getPreferences; changing it points reads and writes at a different store, so
     * previously saved levels would no longer be found.
     */
    public static final String file = ".hillUpdateData";
    static final String tag = "UpdateDataToFile";
    /**
     * Created when the class is first loaded, so Gdx.app must already be set; otherwise class
     * initialisation fails with an error.
     */
    public static Preferences prefs = Gdx.app.getPreferences(file);

    /**
     * Missing keys read as 0, so a vehicle never upgraded returns all zeros; the values are logged
     * on every call.
     */
    public static int[] getArmoredData(){
        int[] out = new int[] {prefs.getInteger("armoredEngine", 0),prefs.getInteger("armoredDamper", 0), prefs.getInteger("armoredWheels", 0)
            , prefs.getInteger("armoredFuel", 0)};
        Gdx.app.log(tag, "getArmoredData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    public static int[] getHalleyData(){
        int[] out = new int[] {prefs.getInteger("halleyEngine", 0),prefs.getInteger("halleyDamper", 0), prefs.getInteger("halleyWheels", 0)
            , prefs.getInteger("halleyAirControl", 0)};
        Gdx.app.log(tag, "getHalleyData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    /**
     * Same layout as the other getters but returns the array directly without logging.
     */
    public static int[] getJeepData(){
        return new int[] {prefs.getInteger("jeepEngine", 0),prefs.getInteger("jeepDamper", 0), prefs.getInteger("jeepWheels", 0)
            , prefs.getInteger("jeep4WD", 0)};
    }

    public static int[] getMoonData(){
        int[] out = new int[] {prefs.getInteger("moonEngine", 0),prefs.getInteger("moonDamper", 0), prefs.getInteger("moonWheels", 0)
            , prefs.getInteger("moonDownforce", 0)};
        Gdx.app.log(tag, "getMoonData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    public static int[] getMotorData(){
        int[] out = new int[] {prefs.getInteger("motorEngine", 0),prefs.getInteger("motorDamper", 0), prefs.getInteger("motorWheels", 0)
            , prefs.getInteger("motorAircontrol", 0)};
        Gdx.app.log(tag, "getMotorData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    public static int[] getRacecarData(){
        int[] out = new int[] {prefs.getInteger("racecarEngine", 0),prefs.getInteger("racecarDamper", 0), prefs.getInteger("racecarWheels", 0)
            , prefs.getInteger("racecarDownforce", 0)};
        Gdx.app.log(tag, "getRacecarData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    public static int[] getTruckData(){
        int[] out = new int[] {prefs.getInteger("truckEngine", 0),prefs.getInteger("truckDamper", 0), prefs.getInteger("truckWheels", 0)
            , prefs.getInteger("truck4WD", 0)};
        Gdx.app.log(tag, "getTruckData: "+out[0]+" "+out[1]+" "+out[2]+" "+out[3]);
        return out;
    }

    /**
     * Reads the counter with a default of 0 and writes back one more, so the first call on a fresh
     * store stores 1. No upper bound is applied in this method.
     */
    public static void levelUpArmored(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("armoredEngine", prefs.getInteger("armoredEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("armoredDamper", prefs.getInteger("armoredDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("armoredWheels", prefs.getInteger("armoredWheels", 0)+1);
                break;
            case Fourth:
                prefs.putInteger("armoredFuel", prefs.getInteger("armoredFuel", 0)+1);
                break;
            // Unreachable for the four constants; a null order fails earlier, since switching on a
            // null enum throws NullPointerException.
            default: throw new GdxRuntimeException("no exsiting");
        }
        // putInteger only changes the in-memory copy; flush writes it out so the new level
        // survives a restart.
        prefs.flush();
        Gdx.app.log(tag, "levelUpArmored: "+order);
    }

    public static void levelUpHalley(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("halleyEngine", prefs.getInteger("halleyEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("halleyDamper", prefs.getInteger("halleyDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("halleyWheels", prefs.getInteger("halleyWheels", 0)+1);
                break;
            case Fourth:
                // Must match the key in getHalleyData exactly, as Preferences keys are
                // case-sensitive.
                prefs.putInteger("halleyAirControl", prefs.getInteger("halleyAirControl", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        prefs.flush();
        Gdx.app.log(tag, "levelUpHalley: "+order);
    }

    /**
     * Same pattern as levelUpArmored, writing the jeep keys that getJeepData reads.
     */
    public static void levelUpJeep(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("jeepEngine", prefs.getInteger("jeepEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("jeepDamper", prefs.getInteger("jeepDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("jeepWheels", prefs.getInteger("jeepWheels", 0)+1);
                break;
            case Fourth:
                prefs.putInteger("jeep4WD", prefs.getInteger("jeep4WD", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        prefs.flush();
        Gdx.app.log(tag, "levelUpJeep: "+order);
    }

    /**
     * Fourth increments the downforce counter, which getMoonData returns at index 3.
     */
    public static void levelUpMoon(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("moonEngine", prefs.getInteger("moonEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("moonDamper", prefs.getInteger("moonDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("moonWheels", prefs.getInteger("moonWheels", 0)+1);
                break;
            case Fourth:
                prefs.putInteger("moonDownforce", prefs.getInteger("moonDownforce", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        prefs.flush();
        Gdx.app.log(tag, "levelUpMoon: "+order);
    }

    /**
     * Same increment-and-flush pattern for the motor keys; each call does a separate flush.
     */
    public static void levelUpMotor(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("motorEngine", prefs.getInteger("motorEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("motorDamper", prefs.getInteger("motorDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("motorWheels", prefs.getInteger("motorWheels", 0)+1);
                break;
            case Fourth:
                // Lowercase c matches getMotorData; Preferences keys are case-sensitive.
                prefs.putInteger("motorAircontrol", prefs.getInteger("motorAircontrol", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        prefs.flush();
        Gdx.app.log(tag, "levelUpMotor: "+order);
    }

    /**
     * Racecar counters; Fourth targets the downforce key at index 3 of getRacecarData.
     */
    public static void levelUpRacecar(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("racecarEngine", prefs.getInteger("racecarEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("racecarDamper", prefs.getInteger("racecarDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("racecarWheels", prefs.getInteger("racecarWheels", 0)+1);
                break;
            case Fourth:
                prefs.putInteger("racecarDownforce", prefs.getInteger("racecarDownforce", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        prefs.flush();
        Gdx.app.log(tag, "levelUpRacecar: "+order);
    }

    /**
     * Truck counters; Fourth increments truck4WD, read back as index 3 of getTruckData.
     */
    public static void levelUpTruck(Order order) {
        switch (order) {
            case First:
                prefs.putInteger("truckEngine", prefs.getInteger("truckEngine", 0)+1);
                break;
            case Second:
                prefs.putInteger("truckDamper", prefs.getInteger("truckDamper", 0)+1);
                break;
            case Third:
                prefs.putInteger("truckWheels", prefs.getInteger("truckWheels", 0)+1);
                break;
            case Fourth:
                prefs.putInteger("truck4WD", prefs.getInteger("truck4WD", 0)+1);
                break;
            default: throw new GdxRuntimeException("no exsiting");
        }
        // Flush comes after the switch, so the throwing default never reaches persistence; the log
        // then records which Order was applied.
        prefs.flush();
        Gdx.app.log(tag, "levelUpTruck: "+order);
    }
}
