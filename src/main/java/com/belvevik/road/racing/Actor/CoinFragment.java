/*
 * A small coin image that CoinPackage moves across the stage with actions. Each frame it checks
 * whether it has reached the coin counter. On arrival it pulses the linked counter image, detaches
 * itself and goes back to the package's free list.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.assets.Var;

/**
 * 金币碎片
 */
public class CoinFragment extends Image {
    private Image coinImage;

    public CoinFragment(TextureRegion icon) {
        super(icon);
    }

    @Override
    public void act(float delta) {
        // Actions run first, so the arrival test below uses this frame's position. Arrival means x
        // and y each lie within 3 of the UI point plus 10; for example, x must fall strictly
        // between COIN_UI_X+7 and COIN_UI_X+13.
        super.act(delta);
        // 到达金币图标位置后回收
        if (Math.abs(getX() - 10 - Var.COIN_UI_X) < 3
                && Math.abs(getY() - 10 - Var.COIN_UI_Y) < 3) {
            if (coinImage != null) {
                coinImage.clearActions();
                coinImage.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));
            }
            this.remove();
            // The fragment is detached from its parent before it is pooled. releaseCoinImage calls
            // reset, which clears the counter link so that a reused fragment will not pulse the
            // counter again.
            CoinPackage.getInstance().releaseCoinImage(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    //对象池需要实现的方法，清空对象池中的变量缓存等
    public void reset() {
        this.coinImage = null;
        this.clearActions();
        this.setPosition(0, 0);
    }

    public void setCoinImg(Image imageRollCoin) {
        this.coinImage = imageRollCoin;
    }
}
