package com.belvevik.road.racing.assets;

import app.scene.Skeleton;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Carries no options; it exists only to fill the loader's parameter type.
 */
public class SkeletonLoader$SkeletonParameter extends AssetLoaderParameters<Skeleton> {

}
