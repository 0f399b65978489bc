/*
 * Lets the player pick between a man and a woman driver, with the woman locked behind a coin
 * purchase. The constructor builds both buttons from the menu atlas, restores the saved choice
 * from PreferenceSettings, and wires change listeners that set the two buttons' checked states and
 * store the pick. While the woman is unbought, a lock image covers her button, and a tap on it
 * opens a MyDialog. This group is that dialog's callback, so onClickOK records the purchase and
 * unlocks the button. The button of the selected driver is the one left unchecked.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.screen.MenuScreen;
import com.belvevik.road.racing.utils.MyDrawable;

public class SelectDriver extends Group implements MyDialog.DialogCallBack{
	TextureAtlas atlas;
	Button man;
	Button woman;
	Image lockwoman;
	MenuScreen menu;
	MyDialog womanDialog;
	
	public SelectDriver(final MenuScreen menu){
		this.menu=menu;
		// The menu atlas must already be loaded by the asset manager before this group is built.
		this.atlas=menu.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
		
		man=this.initButton("framel_man_on","framel_man_on","framel_man_off");
		woman=this.initButton("framel_woman_on","framel_woman_on","framel_woman_off");
		lockwoman=new Image(atlas.findRegion("framel_woman_lock_off"));
		
		man.setPosition(0, 0);
		woman.setPosition(0, -80);
		// The lock sits exactly over the woman button; it is added after her, so it is drawn on
		// top and catches the taps.
		lockwoman.setPosition(0, -80);
		
		addActor(man);
		addActor(woman);
		
		// Built once and reused; it is only attached, to this group's parent, when the lock is
		// tapped.
		womanDialog=new MyDialog(menu,this,"SPEND 100000 COINS TO\nUNLOCK WOMAN DRIVER?");
		womanDialog.moneyCost=100000;
		// Unbought: the woman can't be touched and the man is left unchecked as the only pick.
		// Otherwise the saved driver's button is left unchecked and the other one checked.
		if(!PreferenceSettings.isWomanDriverBought()){
			woman.setTouchable(Touchable.disabled);
			addActor(lockwoman);
			man.setChecked(false);
		}else{
			if(PreferenceSettings.isLastDriverMan()){
				man.setChecked(false);
				woman.setChecked(true);
			}else{
				man.setChecked(true);
				woman.setChecked(false);
			}
		}
		man.addListener(new ChangeListener(){

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// MathUtils.random(1) returns 0 or 1, so sound 12 or 13 plays.
				AudioController.getInstance().playSound(12+MathUtils.random(1));
				man.setDisabled(true);
				woman.setDisabled(true);
				// A tap toggles the man's checked state before this runs; it is forced back to
				// unchecked so he shows as selected, and the woman is checked only when she can be
				// picked.
				man.setChecked(false);
				if(PreferenceSettings.isWomanDriverBought()){
					woman.setChecked(true);
				}
				PreferenceSettings.updateLastDriverMan(true);
				man.setDisabled(false);
				woman.setDisabled(false);
			}
			
		});
		woman.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// No purchase check is needed here: the button stays untouchable until bought, so
				// this only runs after the unlock.
				AudioController.getInstance().playSound(14+MathUtils.random(1));
				man.setDisabled(true);
				woman.setDisabled(true);
				woman.setChecked(false);
				man.setChecked(true);
				man.setDisabled(false);
				PreferenceSettings.updateLastDriverMan(false);
				woman.setDisabled(false);
			}
			
		});
		lockwoman.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y,
					int count, int button) {
				AudioController.getInstance().playSound(1);
				// Flags the menu as showing a dialog while it is open.
				menu.setDialogOn(true);
				// Added to the parent, not to this group, so the dialog is placed outside the
				// button stack's coordinates.
				getParent().addActor(womanDialog);
				// The text is reset to originText on every open.
				womanDialog.setText(womanDialog.originText);
			}
			
		});
	}
	
    /**
     * The default and checked looks are given by the first two region names; the checked drawable
     * is enlarged with setBigger, and the button takes its size from the default drawable.
     */
    private Button initButton(String defName, String ckName, String disName){
		AtlasRegion defaultRegion = atlas.findRegion(defName);
		AtlasRegion checkedRegion = atlas.findRegion(ckName);
		AtlasRegion disabledRegion = atlas.findRegion(disName);
		
		MyDrawable defaultDrawable = new MyDrawable(defaultRegion);
		MyDrawable checkedDrawable = new MyDrawable(checkedRegion);
		checkedDrawable.setBigger();
		MyDrawable disabledDrawable = new MyDrawable(disabledRegion);
		
		Button tempButton = new Button(defaultDrawable,checkedDrawable, disabledDrawable);
		tempButton.setSize(defaultDrawable.getMaxWidth(), defaultDrawable.getMaxHeight());
		// Only a tap fires the listeners; setting the checked state by hand stays silent.
		tempButton.setProgrammaticChangeEvents(false);
		
		return tempButton;
	}

	@Override
	public void onClickOK() {
		PreferenceSettings.buyWomanDriver();
		PreferenceSettings.updateLastDriverMan(false);
		lockwoman.remove();
		woman.setTouchable(Touchable.enabled);
		AudioController.getInstance().playSound(14+MathUtils.random(1));
		man.setDisabled(true);
		woman.setDisabled(false);
		woman.setChecked(false);
		man.setChecked(true);
		man.setDisabled(false);
		man.setDisabled(false);
		womanDialog.removeDialog();
	}
	/**
	 * Detaches the dialog from whatever parent it was added to.
	 */
	public void removeDialog(){
		womanDialog.remove();
	}
}
