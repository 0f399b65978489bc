package com.belvevik.road.racing.assets;

/**
 * 静态物品类型
 */

public enum Var$StaticItemType {
    /**
     * Only the constant order can serve as an ordinal here.
     */
    Something,
    Something2
}
