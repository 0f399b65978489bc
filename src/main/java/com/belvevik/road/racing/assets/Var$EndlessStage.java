package com.belvevik.road.racing.assets;

/**
 * Only the constant order can serve as an ordinal here.
 */
public enum Var$EndlessStage {
    COUNTRY_SIDE,
    DESERT,
    ARCTIC,
    HIGHWAY,
    CAVE,
    MOON,
    MARS,
    ALIEN_PLANET
}
