/*
 * Shows a countdown offer that lets the player unlock the truck for a fixed coin price within 48
 * hours of a stored start time. The constructor builds a full-screen grey backdrop and a
 * LimitFrame panel, computes the shared end time, and lays both out through loadImage. show fades
 * the backdrop in and slides the panel down; dismiss reverses this and then removes the whole
 * offer. Every act call refreshes the remaining time in the panel's number display. The buy button
 * opens a confirmation dialog, and its OK callback records the truck as bought and refreshes the
 * car locks.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.MyDialog;
import com.belvevik.road.racing.Actor.MyDialog.DialogCallBack;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Cars;
import com.belvevik.road.racing.utils.NumberTexture;

public class LimitTimeOffer extends Group implements DialogCallBack
{
	/**
	 * Coin price shown in the buy dialog and passed to it as the cost.
	 */
	public static final int OFFER = 20000;
	
	public static boolean isInEvent = false;
	
	/**
	 * End of the offer in epoch milliseconds. It is static, so every instance shares the value
	 * last computed by a constructor.
	 */
	static long event_end = 0;
	
	/**
	 * Assigned by the LimitFrame constructor, so it stays null until the frame exists.
	 */
	NumberTexture num;
	TextureAtlas atlas = HillClimbGame.getGame().getAssetManager().get("pic/menu.atlas", TextureAtlas.class);
	public MenuScreen menu;
	Image grayBack;
	LimitFrame frame;
	MyDialog buyDialog;
	
	public LimitTimeOffer(MenuScreen menu)
	{
		this.menu = menu;
		TextureAtlas alpha = HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class);
		NinePatch ninePatch = new NinePatch(alpha.findRegion("menu-lock"), 0, 0, 0, 0);
		ninePatch.setMiddleHeight(Var.SCREEN_HEIGHT);
		ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
		grayBack = new Image(new NinePatchDrawable(ninePatch));
		frame = new LimitFrame(this, atlas);
		// The dialog reports back to this object through the DialogCallBack methods, such as
		// onClickOK.
		buyDialog = new MyDialog(menu, this, "");
		loadImage();
		// 48 hours is 172,800,000 ms added to the stored start time.
		event_end = PreferenceSettings.getLimitEventStart() + 48l * 60 * 60 * 1000;
	}
	
	/**
	 * Pads values below 10 to two digits, e.g. 7 gives "07" while 12 stays "12".
	 */
	public static String getFormatString(long i)
	{
		if(i < 10)
			return "0" + i;
		else
			return String.valueOf(i);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		long now = System.currentTimeMillis();
		// The remaining time is in whole seconds and is clamped to zero below, so the display
		// stops at 00:00:00 instead of going negative.
		long t = (event_end - now) / 1000;
		Gdx.app.log(getClass().getName(), "curr: " + now + "  start: " + event_end + " " + t);
		t = t<0?0:t;
		// Hours are not wrapped at 24, because the window can be up to 48 hours long. For example,
		// t = 90061 gives h = 25, m = (90061 − 90000)/60 % 60 = 1 and s = 1, shown as 25:01:01.
		long h = t/3600;
		long m = (t - 3600*h)/60%60;
		long s = t%60;
		String hour = getFormatString(h);
		String min = getFormatString(m);
		String sec = getFormatString(s);
		num.setText("%" + hour + ":" + min + ":" + sec);
	}
	
	public void dismiss()
	{
		Gdx.app.log(getClass().getName(), "dismiss");
		menu.isLimitOfferOn = false;
		grayBack.clearActions();
		grayBack.addAction(Actions.alpha(0f, 0.7f, Interpolation.pow2));
		frame.clearActions();
		// The panel slides off the top to y = 800. Only then does the trailing action remove this
		// whole offer group from its parent, and returning true ends that action.
		frame.addAction(Actions.sequence(Actions.moveTo(190, 800, 0.7f, Interpolation.pow4), new Action(){

			@Override
			public boolean act(float delta)
			{
				remove();
				return true;
			}
		}));
	}
	
	public void loadImage()
	{
		// Clearing first lets the layout be rebuilt without duplicates; the backdrop is added
		// before the frame so it draws underneath.
		clear();
		frame.setPosition(190, 60);
		grayBack.setPosition(0, 0);
		addActor(grayBack);
		addActor(frame);
	}

	@Override
	public void onClickOK()
	{
		Gdx.app.log(getClass().getName(), "LimitTimeOffer onClickOk");
		// Only the unlock and the lock refresh happen here; any coin handling is left to the
		// dialog.
		PreferenceSettings.updateCarBought(Cars.TRUCK.getIndexOfCar());
		menu.selectCar.setupCarLocks();
		dismiss();
	}
	
	public void show()
	{
		Gdx.app.log(getClass().getName(), "show");
		menu.isLimitOfferOn = true;
		grayBack.clearActions();
		// Alpha is reset to 0 first so the fade always starts from transparent, even after an
		// earlier dismiss left it partly faded.
		grayBack.setColor(1f, 1f, 1f, 0f);
		grayBack.addAction(Actions.alpha(0.7f, 0.7f, Interpolation.pow2));
		frame.clearActions();
		// The panel starts above the screen at y = 800 and drops to y = 60, the same spot
		// loadImage uses.
		frame.setPosition(190, 800);
		frame.addAction(Actions.sequence(Actions.moveTo(190, 60, 0.7f, Interpolation.pow4)));
	}
	
	public static class LimitFrame extends Group
	{
		public LimitFrame(final LimitTimeOffer offer, TextureAtlas atlas)
		{
			Image bg = new Image(atlas.findRegion("limit_frame"));
			final Button backButton = new Button(new TextureRegionDrawable(atlas.findRegion("limit_back")));
			backButton.addListener(new ActorGestureListener()
			{
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button)
				{
					AudioController.getInstance().playSound(1);
					offer.dismiss();
				}
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					// On press the button grows by 3 units on each side and 1 unit top and bottom.
					// touchUp undoes exactly this, so the two changes must stay matched.
					backButton.setBounds(backButton.getX() - 3f, backButton.getY() - 1f, backButton.getWidth() + 6f, backButton.getHeight() + 2f);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					backButton.setBounds(backButton.getX() + 3f, backButton.getY() + 1f, backButton.getWidth() - 6f, backButton.getHeight() - 2f);
				}
			});
			final Button buyButton = new Button(new TextureRegionDrawable(atlas.findRegion("limit_coin")));
			buyButton.addListener(new ActorGestureListener()
			{
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button)
				{
					AudioController.getInstance().playSound(1);
					offer.buyDialog.setText("WOULD YOU LIKE TO SPEND\n" + OFFER + " COINS TO UNLOCK\nTHIS CAR?");
					offer.buyDialog.setCoinCost(OFFER);
					// The dialog is added to the menu stage root rather than to this group, so it
					// is not tied to this panel's removal.
					offer.menu.menuStage.getRoot().addActor(offer.buyDialog);
				}
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					buyButton.setBounds(buyButton.getX() - 3f, buyButton.getY() - 1f, buyButton.getWidth() + 6f, buyButton.getHeight() + 2f);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					buyButton.setBounds(buyButton.getX() + 3f, buyButton.getY() + 1f, buyButton.getWidth() - 6f, buyButton.getHeight() - 2f);
				}
			});
			bg.setPosition(0, 0);
			buyButton.setPosition(220, 25);
			backButton.setPosition(35, 25);
			// The frame creates the offer's countdown display and places it inside the panel,
			// where act later updates it.
			offer.num = new NumberTexture();
			offer.num.setPosition(100, 155);
			addActor(bg);
			addActor(buyButton);
			addActor(backButton);
			addActor(offer.num);
		}
	}
}
