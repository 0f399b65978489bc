package com.belvevik.road.racing.assets;

/**
 * NoXMove is the value for having no motion along x.
 */
public enum Var$MoveDirection {
    Forward,
    Backward,
    NoXMove
}
