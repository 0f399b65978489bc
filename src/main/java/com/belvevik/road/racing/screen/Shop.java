/*
 * Builds the coin shop panel shown from the menu screen: a back button, a frame, and six purchase
 * tiles. Each tile is its own Group holding a background, a product picture, a coin amount label,
 * a buy button with a price label over it, and an ad-free badge. The constructor must run
 * loadImage first, since it fetches the menu atlas that the button builders and later positioning
 * rely on. Tiles are laid out in two columns of three and scale up slightly while touched. The
 * back button hands control back to the menu through backFromShop.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

public class Shop extends Group{
    /**
     * Prices indexed by tile, parallel to MainActivity.coinText and the atlas regions shop1 to
     * shop6; all arrays and loops here assume exactly six entries.
     */
    String[] dollarCost = {"$1.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"};

    Group[]group;
    Image[] buyBack, moneyImage, adFree;
    MyLabel[] coin, moneyCost;
    Button[] buyButton;
    Button back;
    Image frame;

    MenuScreen menu;
    TextureAtlas atlas;
    
    public Shop(MenuScreen menu) {
        this.menu = menu;

        loadImage();
        setPosition();
        setUpListeners();
    }

    /**
     * Two-state button: the pressed region is offset by half the size difference so it stays
     * centred over the normal one.
     */
    private Button initButton(String back, String backSelect) {
        TextureRegion backRegion = atlas.findRegion(back);
        TextureRegion backPressedregion = atlas.findRegion(backSelect);

        Vector2 offset = new Vector2((backRegion.getRegionWidth() - backPressedregion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - backPressedregion.getRegionHeight()) / 2);
        MyDrawable backDrawable = new MyDrawable(backRegion);
        MyDrawable backPressDrawable = new MyDrawable(backPressedregion);
        backPressDrawable.setOffSet(offset);

        Button button = new Button(backDrawable, backPressDrawable);
        button.setSize(backDrawable.getMaxWidth(), backDrawable.getMaxHeight());

        return button;
    }

    /**
     * Three-state button with an icon centred on each background; the checked look swaps in the
     * alternate icon.
     */
    private Button initButton(String back, String backSelect, String icon, String iconSelect) {
        TextureRegion backRegion = atlas.findRegion(back);
        TextureRegion backPressedregion = atlas.findRegion(backSelect);
        TextureRegion iconRegion = atlas.findRegion(icon);
        TextureRegion iconSelectRegion = atlas.findRegion(iconSelect);

        Vector2 offset = new Vector2((backRegion.getRegionWidth() - backPressedregion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - backPressedregion.getRegionHeight()) / 2);
        MyDrawable backDrawable = new MyDrawable(backRegion, iconRegion);
        backDrawable.setOffSet(new Vector2(0, 0),
                new Vector2((backRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
        MyDrawable backPressDrawable = new MyDrawable(backPressedregion, iconRegion);
        backPressDrawable.setOffSet(offset, 
                new Vector2((backPressedregion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
                (backPressedregion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
        backPressDrawable.setBigger();
        MyDrawable iconSelectDrawable = new MyDrawable(backRegion, iconSelectRegion);
        iconSelectDrawable.setOffSet(new Vector2(0, 0),
                new Vector2((backRegion.getRegionWidth() - iconSelectRegion.getRegionWidth()) / 2,
                (backRegion.getRegionHeight() - iconSelectRegion.getRegionHeight()) / 2));

        Button button = new Button(backDrawable, backPressDrawable, iconSelectDrawable);
        button.setSize(backDrawable.getMaxWidth(), backDrawable.getMaxHeight());

        return button;
    }

    private void loadImage() {
        atlas = menu.game.getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
       
        back = initButton("key_3_off", "key_3_on", "back", "back");
        frame = new Image(atlas.findRegion("framel6"));

        adFree = new Image[6];
        buyBack = new Image[6];
        moneyImage = new Image[6];
        coin = new MyLabel[6];
        buyButton = new Button[6];
        moneyCost = new MyLabel[6];

        addActor(back);
        addActor(frame);

        group = new Group[6];
        for (int i = 0; i < 6; i++) {
            group[i] = new Group();
            
            buyBack[i] = new Image(atlas.findRegion("key_5_off"));
            moneyImage[i] = new Image(atlas.findRegion("shop" + (i + 1)));
            coin[i] = new MyLabel();
            coin[i].setText(MainActivity.coinText[i]);
            buyButton[i] = initButton("key_6_off", "key_6_on");
            moneyCost[i] = new MyLabel();
            moneyCost[i].setText(dollarCost[i]);
            // With touch disabled the price label receives no hits, so touches reach the buy
            // button beneath it.
            moneyCost[i].setTouchable(Touchable.disabled);
            adFree[i] = new Image(atlas.findRegion("ADfree"));

            group[i].addActor(buyBack[i]);
            group[i].addActor(moneyImage[i]);
            group[i].addActor(coin[i]);
            group[i].addActor(buyButton[i]);
            group[i].addActor(moneyCost[i]);
            group[i].addActor(adFree[i]);
            // Sizing the group to its background makes the whole tile the touch area, and the
            // centred origin makes the touch scale grow from the middle.
            group[i].setSize(buyBack[i].getWidth(), buyBack[i].getHeight());
            group[i].setOrigin(group[i].getWidth() / 2, group[i].getHeight() / 2);

            addActor(group[i]);
        }
    }

    private void setPosition() {
        back.setPosition(15, Var.SCREEN_HEIGHT - back.getHeight() - 20);
        frame.setPosition((Var.SCREEN_WIDTH - frame.getWidth()) / 2, (Var.SCREEN_HEIGHT - frame.getHeight()) / 2 - 30);

        // The first tile is the only one without the ad-free badge.
        adFree[0].setVisible(false);
        for (int i = 0; i < 6; i++) {
            buyBack[i].setPosition(0, 0);
            moneyImage[i].setPosition(10, 6);
            coin[i].setPosition(90, (buyBack[i].getHeight() - coin[i].getHeight()) / 2 - 2);
            buyButton[i].setPosition(190, (buyBack[i].getHeight() - buyButton[i].getHeight()) / 2);
            
            float priceOffsetX = 0;
            // Per-tile nudges to the price label's X, in pixels.
            switch(i){
                case 0: priceOffsetX = 3; break;
                case 1: priceOffsetX = 0; break;
                case 2: priceOffsetX = 2; break;
                case 3: priceOffsetX = -3; break;
                case 4: priceOffsetX = -7; break;
                case 5: priceOffsetX = -6; break;
            }
            moneyCost[i].setPosition(200 + priceOffsetX, (buyBack[i].getHeight() - moneyCost[i].getHeight()) / 2 - 2);
            adFree[i].setPosition(250, 14);
            
            // i / 3 picks the column and i % 3 the row: tiles 0 to 2 sit at x 85 and 3 to 5 at x
            // 407, with y 270, 162 and 54 going down, e.g. tile 4 lands at (407, 162).
            group[i].setPosition(i / 3 * 322 + 85, 270 - i % 3 * 108);
        }

        // Applied after the loop because the loop sets each label's base X; later tiles are pulled
        // further left by growing amounts.
        coin[1].setX(coin[1].getX() - 10);
        coin[2].setX(coin[2].getX() - 15);
        coin[3].setX(coin[3].getX() - 30);
        coin[4].setX(coin[4].getX() - 35);
        coin[5].setX(coin[5].getX() - 43);
    }

    private void setUpListeners() {
        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(1);
                menu.backFromShop();
            }
        });

        for (int i = 0; i < 6; i++) {
            final int index = i;
            // index is a final copy of i so each listener scales its own tile.
            group[i].addListener(new ClickListener(){
                @Override
                public boolean touchDown(
                        InputEvent event, float x,
                        float y, int pointer, int button) {
                    AudioController.getInstance().playSound(4);
                    group[index].setScale(1.06f);
                    // Returning the parent result keeps the touch tracked, which is what lets
                    // touchUp below restore the scale.
                    return super.touchDown(event, x, y, pointer, button);
                }
                @Override
                public void touchUp(InputEvent event,
                        float x, float y, int pointer,
                        int button) {
                    // Restores normal size when the touch ends, wherever the finger is released.
                    group[index].setScale(1.0f);
                    MainActivity mainActivity = (MainActivity)Gdx.app;
                    super.touchUp(event, x, y, pointer, button);
                }
            });
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    
    @Override
    public void draw(Batch batch,
            float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
