package com.belvevik.road.racing.Cars;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Adds no options; it exists only to fill the loader's parameter type.
 */
public class CarFileReaderLoader$CarFileReaderParameter extends AssetLoaderParameters<CarFileReader> {

}
