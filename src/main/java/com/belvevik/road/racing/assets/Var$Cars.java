package com.belvevik.road.racing.assets;

/**
 * The index passed to each constant equals its ordinal, from 0 to 6.
 */
public enum Var$Cars {
    JEEP(0),
    TRUCK(1),
    MOTOR(2),
    RACE_CAR(3),
    MOTOR2(4),
    ARMORED(5),
    MOON(6);

    private int carIndex;

    private Var$Cars(int index) {
        carIndex = index;
    }

    /**
     * Any index outside 0 to 6 returns null.
     */
    public static Var$Cars getCarByIndex(int index) {
        Var$Cars car = null;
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
