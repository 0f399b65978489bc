/*
 * Shows the mission list from the main menu as a full-screen overlay: a gray backdrop stretched to
 * the screen, a back button in the top-left corner and a centered, vertically scrolling panel. The
 * panel lists the currently open missions with empty stars, then a separator, then every passed
 * mission with filled stars. Each row shows cumulative progress where the mission type has it. The
 * constructor only builds the frame; addMission or updateMission fills the rows from MissionData,
 * and the back button or a tap on the dialog hands control back to the menu through
 * backFromDialog.
 */
package com.belvevik.road.racing.mission;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.MenuScreen;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

import java.util.regex.Pattern;

public class MissionDialogInMenu extends Group {
	ScrollPane scroll;
	MenuScreen menu;
	TextureAtlas atlas;
	Button back;
	Image seprator;
	Table table;
	ScrollPane pane;
	Image grayBack;

	/**
	 * Same row layout as the in-game dialog's list: two stacked stars with one visible, and a
	 * label capped at 260 px. The progress count is inserted into the label before it is measured
	 * for line wrapping.
	 */
	class MyList extends Group {
		Image notFinishedYet;
		Image star;
		boolean finished = false;

		MyLabel text;
		int id = 0;

		public MyList(int nr, String desc, boolean finish) {
			id = nr;
			notFinishedYet = new Image(atlas.findRegion("star2"));
			star = new Image(atlas.findRegion("star"));

			text = new MyLabel();
			text.setMaxWidth(260f);
			text.setText(desc);
			setCurrentValue();

			if (text.isMultiLine()) {
				text.setPosition(60, 30);
				notFinishedYet.setPosition(10, 10);
				star.setPosition(10, 10);
			} else {
				text.setPosition(60, 5);
				notFinishedYet.setPosition(10, 0);
				star.setPosition(10, 0);
			}
			text.setStartPointZero();

			addActor(notFinishedYet);
			addActor(star);
			addActor(text);
			setFinished(finish);

			if (text.isMultiLine())
				setSize(350, 27 + star.getHeight());
			else
				setSize(350, 15 + star.getHeight());
		}

		public void setCurrentValue() {

			// Single-run missions keep their text unchanged, while the others pull the counter
			// picked by data[1]. An unknown kind only prints a stack trace, so val stays 0.
			if (MissionData.getMissionByID(id).missionData[0] != MissionData.SingleRun) {
				int val = 0;
				switch (MissionData.getMissionByID(id).missionData[1]) {
				case MissionData.ZOMBIE:
					val = MissionDataToFile.getAccumuKilledZombie();
					break;
				case MissionData.AIRTIME:
					val = MissionDataToFile.getAccumuAirTime();
					break;
				case MissionData.BACKFLIP:
					val = MissionDataToFile.getAccumuBackFlip();
					break;
				case MissionData.RUN:
					val = MissionDataToFile.getAccumuRun();
					break;
				case MissionData.TANKS:
					val = MissionDataToFile.getAccumuTanks();
					break;
				case MissionData.FRONTFLIP:
					val = MissionDataToFile.getAccumuFrontFlip();
					break;
				case MissionData.PERFECTLAND:
					val = MissionDataToFile.getAccumuPerfectLand();
					break;
				default:
					try {
						throw new Exception("你妹啊，搞毛啊");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The count is inserted before the first position of the text's joined digits: "Do
				// 3 backflips" with val 1 yields "Do 1/3 backflips". This relies on the number
				// being the only digits in the text.
				String origString = text.getString();
				String replacedString = Pattern.compile("[^0-9]")
						.matcher(origString).replaceAll("").trim();
				origString.indexOf(replacedString);
				int pos = origString.indexOf(replacedString);
				StringBuilder bf = new StringBuilder();
				bf.append(origString.subSequence(0, pos));
				bf.append((val + "/"));
				bf.append(origString.subSequence(pos, origString.length()));
				text.setText(bf.toString());
			}
		}

		public void setFinished(boolean b) {
			this.finished = b;
			if (b == true) {
				notFinishedYet.setVisible(false);
				star.setVisible(true);
			} else {
				notFinishedYet.setVisible(true);
				star.setVisible(false);
			}
		}
	}

	/**
	 * Builds a three-state button (up, down, checked) where each state is a MyDrawable pairing a
	 * background region with an overlay region, all four names looked up in the menu atlas.
	 */
	private Button initButton(String offRegionName, String onRegionName,
			String overRegionName, String checkedRegionName) {
		TextureRegion back_off = atlas.findRegion(offRegionName);
		TextureRegion back_on = atlas.findRegion(onRegionName);
		TextureRegion back_over = atlas.findRegion(overRegionName);
		TextureRegion back_checked = atlas.findRegion(checkedRegionName);

		// Half the size difference between two regions is the shift that centers the smaller
		// inside the larger: an off region 100 wide and an on region 80 wide give an x offset of
		// 10. The region sizes are ints, so odd differences round down.
		Vector2 onOff = new Vector2(
				(back_off.getRegionWidth() - back_on.getRegionWidth()) / 2,
				(back_off.getRegionHeight() - back_on.getRegionHeight()) / 2);

		/*
		 * 松开之后，over在中间
		 */
		MyDrawable back_offDrawable = new MyDrawable(back_off, back_over);
		// The up state draws the off background unshifted, with the over overlay centered on it.
		back_offDrawable.setOffSet(new Vector2(0, 0), new Vector2(
				(back_off.getRegionWidth() - back_over.getRegionWidth()) / 2,
				(back_off.getRegionHeight() - back_over.getRegionHeight()) / 2));

		/*
		 * 放大，球会仍在中间
		 */
		MyDrawable back_onDrawable = new MyDrawable(back_on, back_over);
		// The down state shifts the on background by onOff so it stays centered where the off
		// background sat, and centers the overlay within it.
		back_onDrawable.setOffSet(onOff, new Vector2(
				(back_on.getRegionWidth() - back_over.getRegionWidth()) / 2,
				(back_on.getRegionHeight() - back_over.getRegionHeight()) / 2));
		back_onDrawable.setBigger();

		// The checked state reuses the off background, with the checked region centered on top.
		MyDrawable back_checkedDrawable = new MyDrawable(back_off, back_checked);
		back_checkedDrawable.setOffSet(new Vector2(0, 0), new Vector2(
				(back_off.getRegionWidth() - back_checked.getRegionWidth()) / 2,
				(back_off.getRegionHeight() - back_checked.getRegionHeight()) / 2));

		Button button = new Button(back_offDrawable, back_onDrawable,
				back_checkedDrawable);
		button.setSize(back_offDrawable.getMaxWidth(),
				back_offDrawable.getMaxHeight());

		return button;
	}

	public MissionDialogInMenu(MenuScreen menu) {
		Gdx.app.log(getClass().getName(), "MissionDialogInMenu");
		this.menu = menu;
		atlas = menu.getGame().getAssetManager()
				.get("pic/menu.atlas", TextureAtlas.class);
		TextureAtlas alpha = HillClimbGame
				.getGame()
				.getAssetManager()
				.get("pic/alpha.atlas", TextureAtlas.class);
		// With all four split sizes 0, the whole region is the stretchable middle, so setting the
		// middle to the screen size makes the backdrop cover the entire screen.
		NinePatch ninePatch = new NinePatch(alpha.findRegion("menu-lock"), 0,
				0, 0, 0);
		ninePatch.setMiddleHeight(Var.SCREEN_HEIGHT);
		ninePatch.setMiddleWidth(Var.SCREEN_WIDTH);
		Gdx.app.log(getClass().getName(), "MissionDialogInMenu1");

		grayBack = new Image(new NinePatchDrawable(ninePatch));
		grayBack.setPosition(0, 0);
		addActor(grayBack);

		back = initButton("key_3_off", "key_3_on", "back", "back");
		addActor(back);
		back.setPosition(15, Var.SCREEN_HEIGHT - back.getHeight() - 20);
		back.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.backFromDialog();
			}
		});
		// Taps anywhere on this group also close the dialog with the same sound, including taps on
		// its children, since input events bubble up to it.
		addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				AudioController.getInstance().playSound(1);
				menu.backFromDialog();
			}
		});
		Gdx.app.log(getClass().getName(), "MissionDialogInMenu2");
		seprator = new Image(atlas.findRegion("fenjie"));

		this.table = new Table();
		// 8 = left
		table.align(Align.left);
		table.setLayoutEnabled(true);
		table.padTop(5);
		table.padBottom(5);

		// The 30 px on each side insets the rows from the edge of the panel background.
		TextureRegionDrawable drawable = new TextureRegionDrawable(atlas.findRegion("chengjiu"));
		drawable.setLeftWidth(30);
		drawable.setRightWidth(30);
		drawable.setBottomHeight(30);
		drawable.setTopHeight(30);
		Gdx.app.log(getClass().getName(), "MissionDialogInMenu3");

		TextureRegionDrawable hScroll = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable hScrollKnob = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable vScroll = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable vScrollKnob = new TextureRegionDrawable(atlas.findRegion("nothing"));

		ScrollPaneStyle style = new ScrollPaneStyle(drawable, hScroll,
				hScrollKnob, vScroll, vScrollKnob);
		pane = new ScrollPane(table, style);

		// Only vertical scrolling is allowed.
		pane.setScrollingDisabled(true, false);
		pane.setWidth(drawable.getRegion().getRegionWidth());
		pane.setHeight(drawable.getRegion().getRegionHeight());
		// Centers the panel on the screen within the group's coordinates, which start at the
		// screen origin.
		pane.setPosition((Var.SCREEN_WIDTH - drawable.getRegion().getRegionWidth()) / 2,
				(Var.SCREEN_HEIGHT - drawable.getRegion().getRegionHeight()) / 2);
		addActor(pane);

		setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion()
				.getRegionHeight());

		Gdx.app.log(getClass().getName(), "MissionDialogInMenu4");
	}

	public void addMission() {
		MissionData.checkAllAccumulateMission();

		int[] openMissionIds = MissionData.getCurrentMissionInMenu();
		for (int i = 0; i < openMissionIds.length; i++) {
			MissionStruct mission = MissionData.getMissionByID(openMissionIds[i]);
			// Open missions are always drawn unfinished here, regardless of their passed status.
			MyList one = new MyList(mission.id, mission.getText(), false);
			table.row();
			// 1 = center
			table.add(one).align(Align.center);
		}

		/*
		 * finished list
		 */
		table.row();
		// With the origin at the left edge, the 1.2 horizontal scale widens the separator to the
		// right only.
		seprator.setOrigin(0, seprator.getHeight() / 2);
		seprator.setScaleX(1.2f);
		table.add(seprator).padTop(10);

		int[] missionPassed = MissionData.getMissionPassed();
		for (int i = 0; i < missionPassed.length; i++) {
			MissionStruct mission = MissionData.getMissionByID(missionPassed[i]);
			// Every passed mission follows the separator with its finished star shown.
			MyList two = new MyList(mission.id, mission.getText(), true);
			table.row();
			table.add(two);

		}
		// Laying out now computes row sizes immediately instead of waiting for the next draw.
		table.layout();
	}

	/**
	 * Table.clear() removes the old rows and resets table properties, so each update rebuilds the
	 * list from scratch rather than appending to it.
	 */
	public void updateMission() {
		table.clear();
		table.clearActions();
		addMission();
	}
}
