/*
 * An Image actor that can be held in a libGDX Pool; its reset keeps no per-use state.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class CharImage extends Image implements Pool.Poolable {
    @Override
    public void reset() {
    }
}
