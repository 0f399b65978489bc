/*
 * Shows a centred dialog box with a text label and puts up to two grey overlay images behind it
 * that dim parts of the screen. The constructor builds the dialog group once. setGrayStyle swaps
 * the overlays for a layout picked by style, and setSpeakText changes the text and restarts a
 * pulsing scale on the box. setHaveListener decides whether a tap on the whole group hides it and
 * reports back through TappedMan.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.utils.MyLabel;

public class HelpMan extends Group
{
	/**
	 * Receives the tap that dismisses the helper, either on the group (setHaveListener) or on the
	 * full-screen overlay of NoneButBlock.
	 */
	public interface TappedMan
	{
		void onClickMan();
	}
	
	public enum HelpManGrayStyle
	{
		Play,
		Gas,
		Brake,
		Zombie,
		Tank,
		All,
		None,
		NoneButBlock
	}

	TappedMan callBack;
	/**
	 * One patch is shared by every overlay this class builds; its middle size is changed before
	 * each Image is created from it.
	 */
	NinePatch ninePatch;
	/**
	 * Both overlay fields start as empty Images, so the first setGrayStyle call can remove them
	 * without a null check.
	 */
	Image grayBackTop;
	Image grayBackBottom;
	Group manGroup;
	Image man;
	MyLabel speakText;
	
	public HelpMan(TextureAtlas atlas, TappedMan callBack)
	{
		this.callBack = callBack;
		// The grey patch comes from the alpha atlas, while the dialog art comes from the atlas
		// passed in.
		TextureAtlas alpha = HillClimbGame.getGame().getAssetManager().get("pic/alpha.atlas", TextureAtlas.class);
		ninePatch = new NinePatch(alpha.findRegion("menu-lock"), 0, 0, 0, 0);
		grayBackTop = new Image();
		grayBackBottom = new Image();
		manGroup = new Group();
		man = new Image(atlas.findRegion("dialogbox"));
		man.setPosition(0, 0);
		speakText = new MyLabel();
		manGroup.addActor(man);
		manGroup.addActor(speakText);
		manGroup.setSize(man.getWidth(), man.getHeight());
		// The origin sits at the box centre, so the pulse in setSpeakText grows the box evenly
		// around its middle rather than from its lower-left corner.
		manGroup.setOrigin(man.getWidth()/2,man.getHeight()/2);
		// Centres the box on the screen, e.g. a 400-wide box on an 800-wide screen gets x = 200.
		manGroup.setPosition((Var.SCREEN_WIDTH-manGroup.getWidth())/2, (Var.SCREEN_HEIGHT-manGroup.getHeight())/2);
		addActor(manGroup);
	}
	
	public void setGrayStyle(HelpManGrayStyle style)
	{
		// The previous overlays are detached first, so repeated calls replace them instead of
		// piling up.
		grayBackTop.remove();
		grayBackBottom.remove();
		switch(style)
		{
		case Play:
			// Each Image takes its size from the patch when it is built, which is why the middle
			// size is set just before each constructor.
			ninePatch.setMiddleWidth(600);
			ninePatch.setMiddleHeight(80);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0, 400);
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(400);
			grayBackBottom = new Image(new NinePatchDrawable(ninePatch));
			grayBackBottom.setPosition(0, 0);
			break;
		case Gas:
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(300);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0, 180);
			ninePatch.setMiddleWidth(600);
			ninePatch.setMiddleHeight(180);
			grayBackBottom = new Image(new NinePatchDrawable(ninePatch));
			grayBackBottom.setPosition(0, 0);
			break;
		case Brake:
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(300);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0, 180);
			ninePatch.setMiddleWidth(600);
			ninePatch.setMiddleHeight(180);
			grayBackBottom = new Image(new NinePatchDrawable(ninePatch));
			// Same sizes as Gas; only the bottom block moves 200 units right.
			grayBackBottom.setPosition(200, 0);
			break;
		// Zombie and Tank share the same layout: a thin band from y = 430 and a full-width block
		// below it.
		case Zombie:
			ninePatch.setMiddleWidth(700);
			ninePatch.setMiddleHeight(50);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0, 430);
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(430);
			grayBackBottom = new Image(new NinePatchDrawable(ninePatch));
			grayBackBottom.setPosition(0, 0);
			break;
		case Tank:
			ninePatch.setMiddleWidth(700);
			ninePatch.setMiddleHeight(50);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0, 430);
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(430);
			grayBackBottom = new Image(new NinePatchDrawable(ninePatch));
			grayBackBottom.setPosition(0, 0);
			break;
		case All:
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(Var.SCREEN_HEIGHT);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackTop.setPosition(0,0);
			// Styles without a second overlay still assign an empty Image, so the next call can
			// remove it safely.
			grayBackBottom = new Image();
			break;
		case None:
			grayBackTop = new Image();
			grayBackBottom = new Image();
			break;
		case NoneButBlock:
			ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
			ninePatch.setMiddleHeight(Var.SCREEN_HEIGHT);
			grayBackTop = new Image(new NinePatchDrawable(ninePatch));
			grayBackBottom = new Image();
			// The size is set explicitly so the whole screen catches taps, not only the patch's
			// drawn size.
			grayBackTop.setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
			grayBackTop.setPosition(0,0);
			grayBackTop.addListener(new ActorGestureListener()
			{
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button) 
				{
					// 点击空白处
					clearActions();
					// A tap anywhere on this overlay acts like tapping the helper: the pending
					// actions stop, the callback fires, and the group hides.
					callBack.onClickMan();
					setVisible(false);
				}
			});
			break;
		}
		// Both calls insert at index 0, so the bottom overlay ends up first and the top overlay
		// second, and both stay behind manGroup, which keeps the dialog drawn above the grey.
		this.addActorAt(0, grayBackTop);
		this.addActorAt(0, grayBackBottom);
	}
	
	public void setHaveListener(boolean flag)
	{
		if(flag)
		{
			// Clearing removes every listener on this group, including any added elsewhere, before
			// at most one tap listener is attached.
			getListeners().clear();
			addListener(new ActorGestureListener()
			{
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button) 
				{
					clearActions();
					callBack.onClickMan();
					setVisible(false);
				}
			});
		}
		else
		{
			getListeners().clear();
		}
	}
	
	public void setSpeakText(String text)
	{
		speakText.setText(text);
		// The old pulse is cleared and the scale reset, so a pulse in progress neither stacks with
		// the new one nor leaves the box enlarged.
		manGroup.clearActions();
		manGroup.setScale(1f);
		// Grows the scale by 0.1 over half a second and shrinks it back, repeating forever, so
		// each cycle lasts one second.
		manGroup.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.5f),Actions.scaleBy(-0.1f, -0.1f, 0.5f))));
	}
}
