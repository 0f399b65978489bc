/*
 * A single shared Group that shows bursts of coin fragments and recycles them through a LinkedList
 * used as a free list. init must run first: it loads the shared region, pre-fills 50 fragments and
 * stores the counter image. AddCoin takes fragments from the list, gives each a random scale and
 * timing, and adds it to the group. Fragments hand themselves back through releaseCoinImage when
 * they arrive, and restart drops all children and refills the list.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.LinkedList;
import java.util.Random;

/**
 * 可缓存使用的金币包，该类的使用方式如下：
 * 1、public void init(Image coinImage, TextureAtlas gameStageAtla)
 * 初始化金币包，同游戏中必须只能调用一次，调用后游戏后续代码可进行调用
 * 2、public void AddCoin(int num, Vector2 position)
 * 滚出指定数量的金币，暂时为小金币，暂未实现其他类型金币
 */
public class CoinPackage extends Group {
    /**
     * The texture shared by every fragment; init sets it from the "money2" atlas region.
     */
    private static TextureRegion region;

    private static Random random = new Random();
    private static CoinPackage _instance = null;
    private LinkedList coinArr = new LinkedList();
    private Image coinImg;

    private CoinPackage() {

    }

    /**
     * Reuses the oldest pooled fragment, or creates a new one when the list is empty, so a burst
     * is not capped at the 50 pre-filled fragments.
     */
    private CoinFragment getCoinImage() {
        if (coinArr.size() > 0)
            return (CoinFragment) coinArr.removeFirst();
        return new CoinFragment(region);
    }

    public static CoinPackage getInstance() {
        if (_instance == null)
            _instance = new CoinPackage();
        return _instance;
    }

    private void initCoinArr() {
        for (int i = 0; i < 50; i++)
            coinArr.add(new CoinFragment(region));
    }

    public void AddCoin(int num, Vector2 position) {

        for (int i = 0; i < num; i++) {
            CoinFragment coin = getCoinImage();
            // The scale falls in [0.5, 1.0).
            coin.setScale(random.nextFloat() / 2 + 0.5f);
            // The scatter offset is x in [-150, -1] and y in [0, 99], so coins burst to the left
            // and upward.
            float x = random.nextInt(150) - 150;
            float y = random.nextInt(100);
            float startX = position.x + 30;
            float startY = position.y + 60;
            // With k in 0..3, runTime is 0.3*(10-k)/10, which gives 0.3, 0.27, 0.24 or 0.21 s; the
            // flight time gives 0.5 down to 0.35 s.
            float runTime = 0.3f * (10 - random.nextInt(4)) / 10;
            float time = 0.5f * (10 - random.nextInt(4)) / 10;
            // 先向外散开，再飞向金币图标
            coin.addAction(Actions.sequence(Actions.moveBy(x, y, runTime, Interpolation.pow3Out),
                    Actions.moveTo(360, 430
                            ,  time, Interpolation.pow3In)));
            // Only the first fragment of a burst carries the counter image, so the counter pulses
            // once per burst.
            if (i == 0) {
                coin.setCoinImg(coinImg);
            }
            // The start point is set here, and moveBy works relative to it, so every coin scatters
            // from position plus (30, 60).
            coin.setPosition(startX, startY);
            addActor(coin);
        }
    }

    public void init(Image coinImage, TextureAtlas gameStageAtla) {
        region = gameStageAtla.findRegion("money2");
        this.initCoinArr();
        coinImg = coinImage;
    }

    public void releaseCoinImage(CoinFragment coin) {
        coin.reset();
        coinArr.addLast(coin);
    }


    /**
     * Removes every fragment currently on screen and rebuilds a fresh pool of 50; fragments
     * removed here are not returned through releaseCoinImage.
     */
    public void restart() {
        this.clear();
        this.coinArr.clear();
        this.initCoinArr();
    }
}
