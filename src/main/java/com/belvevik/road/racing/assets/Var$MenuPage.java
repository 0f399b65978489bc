package com.belvevik.road.racing.assets;

/**
 * Only the constant order can serve as an ordinal here.
 */
public enum Var$MenuPage {
    COVER,
    LEVEL,
    CAR
}
