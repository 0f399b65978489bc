/*
 * Builds the in-game panel that lists the player's current missions, up to three rows. Each row
 * has a star showing whether the mission is passed and, for cumulative missions, a progress count.
 * The constructor sets up a scroll pane whose background and size come from the "chengjiu" atlas
 * region. show() must be called to fill it, and it rebuilds the rows from MissionData each time,
 * reading progress numbers from MissionDataToFile as each row is built.
 */
package com.belvevik.road.racing.mission;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.utils.MyLabel;

import java.util.regex.Pattern;

public class MissionDialogInGame extends Group {
	GameScreen screen;
	TextureAtlas atlas;
	Table table;
	ScrollPane pane;
	MyList one;
	MyList two;
	MyList three;

	/**
	 * One mission row: an unfinished and a finished star stacked at the same spot with exactly one
	 * visible, beside a label capped at 260 px width.
	 */
	class MyList extends Group {
		Image notFinishedYet;
		Image star;
		boolean finished = false;
		MyLabel text;
		int id = 0;
		StringBuilder bf = new StringBuilder();

		public MyList(int nr, String desc, boolean finish) {
			id = nr;
			notFinishedYet = new Image(atlas.findRegion("star2"));
			star = new Image(atlas.findRegion("star"));
			text = new MyLabel();
			text.setMaxWidth(260f);
			text.setText(desc);
			// Runs before the multi-line check so that the inserted progress count, which
			// lengthens the text, is included when the layout is chosen.
			setCurrentValue();

			// Two-line text is raised to y 30 and the stars to y 10, and the row gets 12 px more
			// height (27 rather than 15 above the star).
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
			if (text.isMultiLine()) {
				setSize(350, 27 + star.getHeight());
			} else {
				setSize(350, 15 + star.getHeight());

			}
		}

		public void setCurrentValue() {

			// Only missions whose data[0] is not SingleRun show progress, and data[1] selects
			// which stored counter to read. An unknown kind prints a stack trace and leaves val at
			// 0, so "0/" is shown.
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
						throw new Exception("wrong");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String origString = text.getString();
				// Keeping only the digits finds the target: "Kill 50 zombies" gives "50" at index
				// 5, and with val 12 the text becomes "Kill 12/50 zombies". All digits in the text
				// are joined into one search string, so the target must be the text's only digits.
				// With no digits, indexOf of an empty string is 0 and the count goes in front.
				String replacedString = Pattern.compile("[^0-9]")
						.matcher(origString).replaceAll("").trim();
				origString.indexOf(replacedString);
				int pos = origString.indexOf(replacedString);
				// bf belongs to the row and is reused, so it is emptied before each rebuild.
				bf.setLength(0);
				bf.append(origString.subSequence(0, pos));
				bf.append((val + "/"));
				bf.append(origString.subSequence(pos, origString.length()));
				Gdx.app.log(this.getClass().getName(),
						"bf str: " + val + "  " + bf.toString());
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

	public MissionDialogInGame(GameScreen screen) {
		this.screen = screen;
		atlas = screen.getGame().getAssetManager()
				.get("pic/gameUI.atlas");
		this.table = new Table();

		// 8 = left
		table.align(Align.left);
		table.setLayoutEnabled(true);
		// The region sets the panel's look and size, and its 10 px top and bottom heights pad the
		// content inside the background.
		TextureRegionDrawable drawable = new TextureRegionDrawable(atlas.findRegion("chengjiu"));
		drawable.setBottomHeight(10);
		drawable.setTopHeight(10);

		// All four scroll bar parts are drawn with the "nothing" region.
		TextureRegionDrawable hScroll = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable hScrollKnob = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable vScroll = new TextureRegionDrawable(atlas.findRegion("nothing"));

		TextureRegionDrawable vScrollKnob = new TextureRegionDrawable(atlas.findRegion("nothing"));

		ScrollPaneStyle style = new ScrollPaneStyle(drawable, hScroll,
				hScrollKnob, vScroll, vScrollKnob);
		pane = new ScrollPane(table, style);
		// Both axes stay scrollable here.
		pane.setScrollingDisabled(false, false);
		pane.setWidth(drawable.getRegion().getRegionWidth());
		pane.setHeight(drawable.getRegion().getRegionHeight());
		pane.setPosition(0, 20);
		addActor(pane);

		// The group takes the background region's size, which setMiddle uses to center it.
		setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion()
				.getRegionHeight());
	}

	/**
	 * Table.clear() in show() resets table properties, so padding is applied again on every build.
	 * Rows are nested so a second or third mission is read only when the earlier ones exist. Each
	 * row's star comes from whether its id is in the passed list.
	 */
	private void addCurrentMission() {
		int[] currentMissionID = MissionData.getCurrentMissionInGame();
		int[] missionPassed = MissionData.getMissionPassed();

		table.padLeft(30);
		table.padTop(10);
		table.padBottom(10);
		if (currentMissionID.length >= 1) {
			MissionStruct firstMission = MissionData.getMissionByID(currentMissionID[0]);
			boolean finished = MissionData.checkMissionPassedById(
					missionPassed, firstMission.id);
			one = new MyList(firstMission.id, firstMission.getText(), finished);
			table.row();
			table.add(one);

			if (currentMissionID.length >= 2) {
				MissionStruct secondMission = MissionData
						.getMissionByID(currentMissionID[1]);
				boolean finished2 = MissionData.checkMissionPassedById(
						missionPassed, secondMission.id);

				two = new MyList(secondMission.id, secondMission.getText(), finished2);
				table.row();
				table.add(two);

				if (currentMissionID.length >= 3) {
					MissionStruct thirdMission = MissionData
							.getMissionByID(currentMissionID[2]);
					boolean finished3 = MissionData.checkMissionPassedById(
							missionPassed, thirdMission.id);
					three = new MyList(thirdMission.id, thirdMission.getText(), finished3);
					table.row();
					table.add(three);
				}
			}
		}
	}

	/**
	 * Centers using the group size set in the constructor against the screen size in Var.
	 */
	public void setMiddle() {
		setPosition((Var.SCREEN_WIDTH - getWidth()) / 2, (Var.SCREEN_HEIGHT - getHeight()) / 2);
	}

	/**
	 * 在显示之前，先把所有的元素都清除
	 */
	public void show() {
		// Clearing first keeps repeated show() calls from stacking duplicate rows.
		table.clear();
		table.clearActions();
		addCurrentMission();
	}

}
