/*
 * Draws the menu's backdrop and status bar: the background, a hidden highlight, a coin icon with
 * the player's total and a star icon with achievement progress. Images come from the asset
 * manager, so the atlases must already be loaded before construction. updateScore refreshes both
 * counters from PreferenceSettings and MissionData, and setLight shows or hides the highlight.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.utils.MyLabel;

//管理菜单场景背景图片，钱数图标，数字等 游戏过程无关
public class Common extends Group{

    /**
     * Fixed at construction as the number of mission texts, and used as the denominator in
     * updateScore.
     */
    private int totalAchieveNum = MissionData.missionText.length;

    Image liangguang, bg, coin, achive;
    MyLabel coinNum, achiveGot;
    TextureAtlas atlas;
    MenuScreen menu;
    AssetManager assetManager;



    public Common(MenuScreen menu){
        this.menu = menu;
        // Must be set before loadImage, which reads the menu atlas from it.
        assetManager = menu.game.getAssetManager();
        loadImage();
        setPosition();
        coinNum.setText(""+PreferenceSettings.getCoinsAll());
    }

    private void loadImage(){
        liangguang = new Image(HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas",
                TextureAtlas.class).findRegion("liangguang"));
        liangguang.setPosition((Var.SCREEN_WIDTH-liangguang.getWidth())/2, Var.SCREEN_HEIGHT-liangguang.getHeight());
        liangguang.setVisible(false);

        atlas = assetManager.get("pic/menu.atlas", TextureAtlas.class);
        bg = new Image(atlas.findRegion("background"));
        coin = new Image(atlas.findRegion("money"));
        achive = new Image(atlas.findRegion("star"));
        coinNum= new MyLabel();
        achiveGot = new MyLabel();

        coinNum.setText(PreferenceSettings.getCoinsAll()+"");
        // Shows fixed text until updateScore writes the passed/total count.
        achiveGot.setText("10");


        // Added in draw order, so the background sits beneath the highlight and the icons.
        addActor(bg);
        addActor(liangguang);
        addActor(coin);
        addActor(achive);
        addActor(coinNum);
        addActor(achiveGot);
    }

    public void act(float deltaTime) {
        super.act(deltaTime);
    }

    private void setPosition(){
        bg.setPosition(0, 0);
        coin.setPosition(260, 414);
        // Each label sits 45 units right of its icon and slightly higher, so the text lines up
        // with the icon.
        coinNum.setPosition(305, 418);
        achive.setPosition(420, 416);
        achiveGot.setPosition(465, 418);
    }


    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void setLight(boolean isVisible){
        if(isVisible){
            liangguang.setVisible(true);
        }
        else{
            liangguang.setVisible(false);
        }
    }

    public void updateScore(){
        // Runs before the passed list is read, so any missions it marks as passed are counted;
        // with 3 of 30 passed, the label reads "3 / 30".
        MissionData.checkAllAccumulateMission();
        coinNum.setText(String.valueOf(PreferenceSettings.getCoinsAll()));
        int hasPass = MissionData.getMissionPassed().length;

        achiveGot.setText(hasPass+" / "+totalAchieveNum);
    }

}
