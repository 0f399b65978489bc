/*
 * Builds one vehicle slot for the car-selection menu: a shadow, a car image, a gray copy of it
 * used as a lock overlay, a play button and a coin price. Every instance starts locked, and
 * tapping the slot opens the purchase dialog. The dialog's OK callback unlocks the slot, records
 * the purchase and shows the addtional group. Once unlocked, tapping the car either starts play or
 * shakes the car, and pressing it gives a dimmed pressed look. When the truck slot is built during
 * the limited-time offer, its price becomes 20000 and a badge is shown.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.MyDialog;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Cars;
import com.belvevik.road.racing.utils.MyLabel;

public class CarLock extends Group implements  MyDialog.DialogCallBack {
    Image carShadow;
    Image car, carLock,carPlay;//显示汽车和车锁
    int index;
    TextureAtlas atlas;
    Image moneyIcon;
    MyLabel moneyLabel;
    int money;

    MyDialog dialog;
    Image limitSell;

    Group addtional;
    MenuScreen menu;


    public CarLock(MenuScreen menu, int index, TextureAtlas atlas, int money, float scale, Group addtional){
        this.menu = menu;
        this.index=index;
        this.addtional = addtional;
        carShadow = new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",
                TextureAtlas.class).findRegion("menu-background-2"));
        // Regions are numbered from 1, so index 0 uses "car1". The lock overlay shares the car's
        // region and is tinted gray further down.
        car = new Image(atlas.findRegion("car"+(index+1)));
        carLock = new Image(atlas.findRegion("car"+(index+1)));
        carPlay = new Image(atlas.findRegion("play3_off"));
        moneyIcon = new Image(atlas.findRegion("money"));

        limitSell = new Image(atlas.findRegion("limit_50_icon"));

        // During the offer the truck price is replaced before it reaches the label, the field and
        // the dialog.
        if(index == Cars.TRUCK.ordinal() && LimitTimeOffer.isInEvent){
            money = 20000;
        }

        moneyLabel = new MyLabel();
        moneyLabel.setText(money+"");
        this.money = money;

        dialog = new MyDialog(menu, this, "WOULD YOU LIKE TO SPEND\n"+money+" COINS TO UNLOCK\nTHIS VEHICLE?");
        dialog.setCoinCost(money);

        carLock.setColor(0.5f, 0.5f, 0.5f, 1);
        car.setOrigin(car.getWidth()/2, car.getHeight()/2);
        carLock.setOrigin(carLock.getWidth()/2, carLock.getHeight()/2);
        carPlay.setOrigin(carPlay.getWidth()/2, carPlay.getHeight()/2);

        carPlay.setTouchable(Touchable.disabled);

        car.setScale(scale);
        carLock.setScale(scale);

        addActor(carShadow);
        addActor(car);
        addActor(carLock);
        addActor(carPlay);
        addActor(moneyIcon);
        addActor(moneyLabel);
        if(index == Cars.TRUCK.ordinal() && LimitTimeOffer.isInEvent){
            addActor(limitSell);
        }

        car.setPosition((Var.SCREEN_WIDTH-car.getWidth())/2, 120);
        carLock.setPosition((Var.SCREEN_WIDTH-car.getWidth())/2, 120);
        // Centers the play button on the car's unscaled height, starting 120 units up.
        carPlay.setPosition((Var.SCREEN_WIDTH-carPlay.getWidth())/2, 120+(car.getHeight()-carPlay.getHeight())/2);
        carShadow.setPosition((Var.SCREEN_WIDTH-carShadow.getWidth())/2, 94);

        // Puts the coin icon's right edge 25 units left of x 400, centered vertically; the label
        // sits 5 units to its right and 5 units up.
        moneyIcon.setPosition(400-moneyIcon.getWidth()-25,(Var.SCREEN_HEIGHT-moneyIcon.getHeight())/2);
        moneyLabel.setPosition(moneyIcon.getX()+moneyIcon.getWidth()+5, moneyIcon.getY()+5);

        limitSell.setPosition((Var.SCREEN_WIDTH-limitSell.getWidth())/2,270);

        car.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                AudioController.getInstance().playSound(7);
                //如果玩者点击了汽车，那么久不提示接下来要做的事了
                menu.selectCar.helpMan.manGroup.clearActions();
                menu.selectCar.helpMan.remove();

                // Checks the car held in Var.currentCar, not this slot's index.
                if(PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())){
                    menu.startPlay();
                }
                else{
                    // Shakes +5, -10, +5 twice, for 0.6 seconds in total; the moves sum to zero,
                    // so the car ends where it started.
                    car.addAction(Actions.repeat(2, Actions.sequence(Actions.moveBy(5, 0, 0.1f, Interpolation.elastic),
                            Actions.moveBy(-10, 0, 0.1f, Interpolation.elastic),
                            Actions.moveBy(5, 0, 0.1f, Interpolation.elastic))));
                }
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // For a bought car, showing the gray overlay and dimming the play button give a
                // pressed look until touchUp restores them.
                if(PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())){
                    carPlay.setColor(0.5f, 0.5f, 0.5f, 1);
                    carLock.setVisible(true);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())){
                    carPlay.setColor(1, 1, 1, 1);
                    carLock.setVisible(false);
                }
            }
        });



        // Runs last because it needs addtional and all the images to be set.
        lockThisCar();


    }

    private void lockThisCar(){
        car.setVisible(false);
        carLock.setVisible(true);
        carPlay.setVisible(false);
        moneyIcon.setVisible(true);
        moneyLabel.setVisible(true);
        limitSell.setVisible(true);
        // The listener sits on the whole group, so a tap anywhere in the slot opens the dialog
        // until unlockThisCar clears it.
        addListener(new ActorGestureListener(){

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                menu.setDialogOn(true);
                menu.getSelectCarGroup().addActor(dialog);
                // Resets the dialog to originText each time it opens.
                dialog.setText(dialog.originText);
            }
        });
        addtional.setVisible(false);
    }

    public void closeDialog(){
        dialog.remove();
    }

    @Override
    public void onClickOK() {
        // Unlocks as soon as the dialog reports OK; this class deducts no coins itself.
        unlockThisCar();
    }

    public void unlockThisCar(){
        car.setVisible(true);
        carLock.setVisible(false);
        carPlay.setVisible(true);
        moneyIcon.setVisible(false);
        moneyLabel.setVisible(false);
        limitSell.setVisible(false);

        // Removes every listener on this group, including the dialog tap listener; the car image
        // keeps its own listener.
        this.getListeners().clear();
        addtional.setVisible(true);
        // Persists the purchase by this slot's index.
        PreferenceSettings.updateCarBought(index);
    }

}
