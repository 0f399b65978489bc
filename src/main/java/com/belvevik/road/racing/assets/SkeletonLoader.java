/*
 * Plugs skeleton loading into libGDX's AssetManager as an asynchronous loader. loadAsync runs
 * first, off the render thread, and loads a fixed list of car and character layouts through
 * SkeletonFactory; loadSync then returns the Skeleton left in the field. The file name and
 * parameter passed in do not affect what is loaded.
 */
package com.belvevik.road.racing.assets;

import app.SkeletonFactory;
import app.scene.Skeleton;

import cn.kmob.ghostbattle.R;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetLoaderParameters;

public class SkeletonLoader extends
        AsynchronousAssetLoader<Skeleton, SkeletonLoader.SkeletonParameter> {

    /**
     * Shared between the two phases: it holds the result of the last load call in loadAsync until
     * loadSync returns it.
     */
    private Skeleton skeleton;

    public SkeletonLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle handle,
                                                  SkeletonLoader.SkeletonParameter parameter) {
        // Null tells AssetManager there are no other assets to load first.
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle handle,
                          SkeletonLoader.SkeletonParameter parameter) {
        Gdx.app.log(getClass().getName(), "loadAsync");
        skeleton = SkeletonFactory.load(R.layout.car);
        skeleton = SkeletonFactory.load(R.layout.jeep);

        skeleton = SkeletonFactory.load(R.layout.boy_skeleton);
        skeleton = SkeletonFactory.load(R.layout.girl_skeleton);
        skeleton = SkeletonFactory.load(R.layout.gobi_skeleton);
        skeleton = SkeletonFactory.load(R.layout.india_skeleton);
        skeleton = SkeletonFactory.load(R.layout.miner_skeleton);
        skeleton = SkeletonFactory.load(R.layout.oldman1_skeleton);
        skeleton = SkeletonFactory.load(R.layout.oldman2_skeleton);
        skeleton = SkeletonFactory.load(R.layout.oldwoman_skeleton);
        skeleton = SkeletonFactory.load(R.layout.snowman_skeleton);
        skeleton = SkeletonFactory.load(R.layout.toller_skeleton);

    }

    @Override
    public Skeleton loadSync(AssetManager manager, String fileName, FileHandle handle,
                             SkeletonLoader.SkeletonParameter parameter) {
        Gdx.app.log(getClass().getName(), "loadSync");
        // Runs after loadAsync, so it returns the field as loadAsync left it.
        return skeleton;
    }

    /**
     * Carries no options; it exists only to fill the loader's type parameter.
     */
    public static class SkeletonParameter extends AssetLoaderParameters<Skeleton> {

    }
}
