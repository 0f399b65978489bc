/*
 * Asset manager loader that builds a CarFileReader. loadAsync creates the reader, reads every car
 * file and keeps the reader in fileReader, and loadSync later hands that same object back. The
 * requested fileName and handle are never used, so the files read are always the fixed list inside
 * CarFileReader.
 */
package com.belvevik.road.racing.Cars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetLoaderParameters;

public class CarFileReaderLoader extends
		AsynchronousAssetLoader<CarFileReader, CarFileReaderLoader.CarFileReaderParameter> {

	public CarFileReaderLoader(FileHandleResolver resolver) {
		super(resolver);
	}
 
	@Override
	public Array getDependencies(String fileName, FileHandle handle,
			CarFileReaderLoader.CarFileReaderParameter parameter) {
		// Returning null declares that nothing has to load first.
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle handle,
			CarFileReaderLoader.CarFileReaderParameter parameter) {
		Gdx.app.log(this.getClass().getName(), "loadAsync");
		fileReader = new CarFileReader();
		fileReader.loadFiles();
	}

	@Override
	public CarFileReader loadSync(AssetManager manager, String fileName, FileHandle handle,
			CarFileReaderLoader.CarFileReaderParameter parameter) {
		Gdx.app.log(this.getClass().getName(), "loadSync");
		return fileReader;
	}

	/**
	 * Carries the reader from loadAsync to loadSync, and holds only the result of the latest load.
	 */
	CarFileReader fileReader;

    public static class CarFileReaderParameter extends AssetLoaderParameters<CarFileReader> {

    }
}
