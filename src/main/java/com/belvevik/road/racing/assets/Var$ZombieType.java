package com.belvevik.road.racing.assets;

/**
 * The order of these constants is fixed by their ordinal values.
 */
public enum Var$ZombieType {
    Boy, Girl, Gobi, Indian, Miner, OldMan1, OldMan2, OldWoman, SnowMan, Toller
}
