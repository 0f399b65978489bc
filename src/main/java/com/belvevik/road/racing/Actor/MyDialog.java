/*
 * Shows a modal yes/no prompt over a full-screen gray layer, for confirming a coin purchase on a
 * menu screen. The constructor builds the images and buttons, lays them out, then attaches
 * listeners, because each step reads actors the one before creates. Pressing yes with enough coins
 * deducts moneyCost, runs the callback and closes. Without enough coins, the text switches to a
 * shop offer, and a second yes opens the shop. Every close path clears the menu's dialog flag.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.MenuScreen;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

public class MyDialog extends Group {
    Button yes, no;
    Image grayBack, dialogBack;
    public MyLabel text;
    MenuScreen menu;
    DialogCallBack callBack;
    TextureAtlas atlas;
    /**
     * When true, the next yes press goes to the shop instead of trying to pay; it is set after a
     * failed payment.
     */
    boolean gotoShopEnabled = false;
    /**
     * Price charged on yes; it stays 0 until setCoinCost is called.
     */
    int moneyCost;
    public String originText;

    public MyDialog(MenuScreen menu, DialogCallBack callBack, String str) {
        this.menu = menu;
        this.callBack = callBack;
        text = new MyLabel();
        originText = str;
        text.setText(str);
        loadImage();
        setPosition();
        setupListeners();
        text.setScale(0.9f);
        // Places the label 75 units right of the panel's left edge with its top 50 units below the
        // panel's top. setText and the not-enough-coins branch repeat this after the text height
        // changes.
        text.setPosition(75 + dialogBack.getX(), dialogBack.getY()
                + dialogBack.getHeight() - text.getHeight() - 50);
        // Added after loadImage's actors, so the label draws above the backgrounds.
        addActor(text);
    }

    final boolean consumeCoins(int money) {
        boolean res = true;
        // Deducts only when the balance covers the full cost. For example, 120 coins against a
        // cost of 150 returns false and leaves the balance unchanged.
        if (PreferenceSettings.getCoinsAll() >= money) {
            PreferenceSettings.updateCoins(-money, true);
            menu.getCommon().updateScore();
        } else
            res = false;
        return res;
    }

    private Button initButton(String name) {
        return initButton(name, name);

    }

    private Button initButton(String name1, String name2) {
        TextureRegion upRegion = atlas.findRegion(name1);
        TextureRegion downRegion = atlas.findRegion(name2);

        // Half the size difference between the normal and pressed regions, so the pressed image is
        // centered over the normal one. For example, widths of 100 and 90 give an x offset of 5;
        // integer division drops odd remainders.
        Vector2 offSet = new Vector2(
                (upRegion.getRegionWidth() - downRegion.getRegionWidth()) / 2,
                (upRegion.getRegionHeight() - downRegion.getRegionHeight()) / 2);

        MyDrawable upDraw = new MyDrawable(upRegion);
        MyDrawable checkDraw = new MyDrawable(downRegion);
        checkDraw.setOffSet(offSet);
        checkDraw.setBigger();

        Button b = new Button(upDraw, checkDraw);
        b.setSize(upDraw.getMaxWidth(), upDraw.getMaxHeight());
        return b;
    }


    private void loadImage() {
        atlas = menu.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);

        TextureAtlas alphaAtlas = HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class);
        // Zero-width borders with the middle stretched to screen size make one region cover the
        // whole screen behind the dialog.
        NinePatch patch = new NinePatch(alphaAtlas.findRegion("menu-lock"), 0, 0, 0, 0);
        patch.setMiddleHeight(Var.SCREEN_HEIGHT);
        patch.setMiddleWidth(Var.SCREEN_WIDTH);
        grayBack = new Image(new NinePatchDrawable(patch));

        dialogBack = new Image(atlas.findRegion("chengjiu"));
        yes = initButton("yes");
        no = initButton("no");
        // Scaling about the center keeps the panel centered where setPosition puts its unscaled
        // bounds.
        dialogBack.setOrigin(dialogBack.getWidth() / 2, dialogBack.getHeight() / 2);
        dialogBack.setScale(0.85f);
        // Add order sets draw order: gray layer, panel, then buttons.
        addActor(grayBack);
        addActor(dialogBack);
        addActor(yes);
        addActor(no);
    }

    private void setPosition() {
        grayBack.setPosition(0, 0);
        // Centers the unscaled panel on screen. The buttons sit 55 units above its bottom and 75
        // units in from each side, with no on the left and yes on the right.
        dialogBack.setPosition((Var.SCREEN_WIDTH - dialogBack.getWidth()) / 2, (Var.SCREEN_HEIGHT - dialogBack.getHeight()) / 2);
        no.setPosition(dialogBack.getX() + 75, dialogBack.getY() + 55);
        yes.setPosition(dialogBack.getX() + dialogBack.getWidth() - 75
                - yes.getWidth(), dialogBack.getY() + 55);
    }

    private void setupListeners() {

        yes.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(4);
                // The first press tries to pay; after a failed payment the flag routes the next
                // press to the shop.
                if (!gotoShopEnabled) {
                    if (consumeCoins(moneyCost)) {
                        callBack.onClickOK();
                        remove();
                        menu.setDialogOn(false);
                    } else {
                        text.setText("You dont have enough\n" +
                                "coins. Would you like to\n" +
                                "purchase some?");
                        text.setPosition(75 + dialogBack.getX(), dialogBack.getY()
                                + dialogBack.getHeight() - text.getHeight() - 50);
                        gotoShopEnabled = true;
                    }

                } else {
                        remove();
                        menu.setDialogOn(false);
                        // The flag is cleared so the dialog starts in pay mode if it is shown
                        // again.
                        gotoShopEnabled = false;
                        menu.toShop();
                }
            }
        });

        no.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(4);
                // Restores pay mode and the original prompt so a reused dialog asks the purchase
                // question again.
                gotoShopEnabled = false;
                text.setText(originText);
                remove();
                menu.setDialogOn(false);
            }
        });

    }

    public void removeDialog(){
        remove();
        menu.setDialogOn(false);
    }

    public void setCoinCost(int money){
        moneyCost = money;
    }

    public void setText(String str){
        text.setText(str);
        text.setScale(0.9f);
        text.setPosition(75 + dialogBack.getX(), dialogBack.getY()
                + dialogBack.getHeight() - text.getHeight() - 50);
    }

    public void setTextLength(float length){
        text.setMaxWidth(length);
    }

    public interface DialogCallBack {
        public void onClickOK();
    }

}
