/*
 * Builds and runs the game-over overlay: a dimming backdrop, menu and restart buttons, a left
 * panel with a screenshot, the death reason and the stage best, and a right panel with the run's
 * statistics. The constructor loads every actor from the gameUI atlas, places each at its resting
 * spot and wires the buttons. Callers then grab the framebuffer with captureScreen, can write it
 * with writePixmap and reload it with readPixmap, set the reason, fill the numbers with updateData
 * and start the slide-in with setActions. The screenshot pixmap is a field of the outer group that
 * the left panel's capture, save and read methods all share.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.utils.MyDrawable;
import com.belvevik.road.racing.utils.MyLabel;

/**
 * Extends Group so the overlay is added to and removed from the stage as one actor; the add order
 * in loadImage sets draw order.
 */
public class Die extends Group {

	static int dieCnt = 0;
	GameUIStage ui;

	TextureAtlas atlas;

	Image grayBack;
	Button restart;
	Button menu;
	DieFrame dieLeftFrame;
	DieData dieRightData;

	/**
	 * Order matters: the atlas must be fetched before loadImage, since initButton and both panels
	 * read it, and loadImage must create the actors that setPosition and setupListener then use.
	 */
	public Die(GameUIStage ui) {
		this.ui = ui;
		atlas = ui.screen.getGame().getAssetManager().get("pic/gameUI.atlas");
		loadImage();
		setPosition();
		setupListener();
	}

	/**
	 * Builds a three-state button whose drawables layer an icon centred over a background. Offsets
	 * are half the size difference in integer division, so a 100-wide background with a 60-wide
	 * icon puts the icon at x 20. The pressed state shifts its background by the difference
	 * between the two backgrounds and calls setBigger; the checked state swaps in the checked
	 * icon. The button is sized from the unpressed drawable.
	 */
	private Button initButton(String backName, String backPressedName,
			String iconName, String checkedIconName) {
		TextureRegion backRegion = atlas.findRegion(backName);
		TextureRegion backPressedRegion = atlas.findRegion(backPressedName);
		TextureRegion iconRegion = atlas.findRegion(iconName);
		TextureRegion checkedIconRegion = atlas.findRegion(checkedIconName);

		// With both background names equal, as in both calls in loadImage, this offset is (0, 0).
		Vector2 backPressedOffset = new Vector2((backRegion.getRegionWidth() - backPressedRegion
				.getRegionWidth()) / 2, (backRegion.getRegionHeight() - backPressedRegion
						.getRegionHeight()) / 2);
		MyDrawable d_off = new MyDrawable(backRegion, iconRegion);
		d_off.setOffSet(new Vector2(0, 0), new Vector2((backRegion.getRegionWidth() - iconRegion
				.getRegionWidth()) / 2, (backRegion.getRegionHeight() - iconRegion
				.getRegionHeight()) / 2));
		MyDrawable d_on = new MyDrawable(backPressedRegion, iconRegion);
		d_on.setOffSet(backPressedOffset, new Vector2((backPressedRegion.getRegionWidth() - iconRegion
				.getRegionWidth()) / 2, (backPressedRegion.getRegionHeight() - iconRegion
						.getRegionHeight()) / 2));
		d_on.setBigger();
		MyDrawable d_checked = new MyDrawable(backRegion, checkedIconRegion);
		d_checked.setOffSet(new Vector2(0, 0), new Vector2((backRegion.getRegionWidth() - checkedIconRegion
				.getRegionWidth()) / 2, (backRegion.getRegionHeight() - checkedIconRegion
				.getRegionHeight()) / 2));
		Button b = new Button(d_off, d_on, d_checked);
		b.setSize(d_off.getMaxWidth(), d_off.getMaxHeight());
		return b;
	}

	private void loadImage() {

		// Borders are left 55, right 55, top 30, bottom 80; with the middle set to the screen size
		// the patch is SCREEN_WIDTH + 110 wide and SCREEN_HEIGHT + 110 tall.
		NinePatch np_black_back = new NinePatch(atlas.findRegion("key_1_off"), 55, 55, 30, 80);
		np_black_back.setMiddleHeight(Var.SCREEN_HEIGHT);
		np_black_back.setMiddleWidth(Var.SCREEN_WIDTH);
		grayBack = new Image(new NinePatchDrawable(np_black_back));

		// Normal and pressed states share one background region, and the checked icon equals the
		// plain one, so only setBigger sets the pressed look apart.
		menu = initButton("key_3_off", "key_3_off", "menu", "menu");
		restart = initButton("key_3_off", "key_3_off", "restart", "restart");

		dieLeftFrame = new DieFrame(this);
		dieRightData = new DieData(this);

		// Add order is draw order: the backdrop goes first so it sits behind the buttons and
		// panels.
		addActor(grayBack);
		addActor(menu);
		addActor(restart);
		addActor(dieLeftFrame);
		addActor(dieRightData);
	}

	private void setPosition() {

		// Shifting by the left (55) and bottom (80) borders makes the stretched middle start at
		// the screen origin and cover exactly the screen.
		grayBack.setPosition(0 - 55, 0 - 80);

		menu.setPosition(20, 20);
		// Right-aligned with a 20-unit margin, mirroring menu's 20 on the left.
		restart.setPosition(Var.SCREEN_WIDTH - restart.getWidth() - 20, 20);

		dieLeftFrame.setPosition(150, 130);
		dieRightData.setPosition(380, 130);
	}

	private void setupListener() {
		// Leaves through the load screen: the load task is set before switching so that screen
		// knows what to load, then the overlay removes itself and the pause and shown flags are
		// cleared.
		menu.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				ui.screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
				ui.screen.getGame().setScreen(ui.screen.getGame().getLoadScreen());
				remove();
				GameScreen.paused = false;
				ui.isDieShowed = false;
				HillClimbGame.hideFeatureView();
			}
		});

		// Restarts the game screen first, then clears the shown flag and asks the stage to close
		// the overlay; unlike menu it plays no sound and does not touch GameScreen.paused here.
		restart.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				ui.screen.restart();
				ui.isDieShowed = false;
				ui.closeDieScreen();
				HillClimbGame.hideFeatureView();
			}
		});
	}

	/**
	 * Screenshot shared with DieFrame, which creates, disposes, writes and reloads it; null until
	 * the first capture or successful read.
	 */
	Pixmap pixmap;

	public void captureScreen() {
		dieLeftFrame.captureScreen();
	}

	public void dieReason(DieReason reason) {
		dieLeftFrame.setDieReason(reason);
	}

	public void readPixmap() {
		dieLeftFrame.readPixmap();
	}

	/**
	 * Moves each piece off screen and animates it back to the same resting place used in
	 * setPosition, so those coordinates must change together. Buttons slide in over 0.3s; the
	 * panels take 1s with a bounce, the left one starting from x -270.
	 */
	public void setActions() {

		menu.setX(-menu.getWidth());
		menu.addAction(Actions.moveTo(20, 20, 0.3f));

		restart.setX(Var.SCREEN_WIDTH);
		restart.addAction(Actions.moveTo(Var.SCREEN_WIDTH - restart.getWidth() - 20,
				20, 0.3f));

		dieLeftFrame.setX(-270);
		dieLeftFrame.addAction(Actions.moveTo(150, 130, 1f, Interpolation.bounceOut));
		dieRightData.setX(Var.SCREEN_WIDTH);
		dieRightData.addAction(Actions.moveTo(380, 130, 1f, Interpolation.bounceOut));
	}

	public void updateData() {

		// The best frame is replaced on every call rather than updated, so repeated calls do not
		// stack images.
		if (dieLeftFrame.bestFrame != null) {
			dieLeftFrame.bestFrame.remove();
		}
		// The region name uses the stage index minus one, so a stage with index 1 loads
		// framel_best0; addActorBefore keeps the frame drawn beneath bestLabel.
		dieLeftFrame.bestFrame = new Image(atlas.findRegion("framel_best" + (Var.currentStage.getIndex() - 1)));
		dieLeftFrame.bestFrame.setPosition(10, 200);
		dieLeftFrame.addActorBefore(dieLeftFrame.bestLabel, dieLeftFrame.bestFrame);

		// Stores a new best only when strictly greater, so a tie leaves storage unchanged. This
		// runs before bestMeterStr is read below, so the label already shows the new best.
		if (MissionData.getRunSingleGame() > PreferenceSettings.getBestMeter(Var.currentStage)) {
			String bestMetersKey = "best_meters_" + Var.currentStage.name() + "_"
					+ String.valueOf(MissionData.getRunSingleGame() / 1000);
			PreferenceSettings.updateBestMeter(Var.currentStage, MissionData.getRunSingleGame());
		}

		// The record stamp compares against the best stored when the run started. It stays
		// invisible for 0.8s while the panels bounce in, then drops from 2.5x to normal size.
		if (MissionData.getRunSingleGame() > MissionData.getBestAtRunStart()) {
			AudioController.getInstance().playSound(16);

			dieRightData.dieStamp.setVisible(true);
			dieRightData.dieStamp.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.8f),
					Actions.alpha(1), Actions.scaleTo(2.5f, 2.5f),
					Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow4In)));

		} else {
			dieRightData.dieStamp.setVisible(false);
		}
		// The label's x steps left as the digit count grows to keep the number roughly centred: 7
		// lands at 40, 1234 at 23, and five or more digits at 15.
		String bestMeterStr = (PreferenceSettings.getBestMeter(Var.currentStage)) + "";
		if (bestMeterStr.length() == 1) {
			dieLeftFrame.bestLabel.setPosition(40, 210);
		} else if (bestMeterStr.length() == 2) {
			dieLeftFrame.bestLabel.setPosition(35, 210);
		} else if (bestMeterStr.length() == 3) {
			dieLeftFrame.bestLabel.setPosition(27, 210);
		} else if (bestMeterStr.length() == 4) {

			dieLeftFrame.bestLabel.setPosition(23, 210);
		} else {
			dieLeftFrame.bestLabel.setPosition(15, 210);
		}
		dieLeftFrame.bestLabel.setText(bestMeterStr);

		dieRightData.distance.setText(MissionData.getRunSingleGame() + " M");

		// Coins show the stored all-time total, while the other counts come from the single run.
		dieRightData.coinNum.setText(PreferenceSettings.getCoinsAll() + "");
		dieRightData.zombieNum.setText(MissionData.getZombieSingleGame() + "");
		dieRightData.airTime.setText(MissionData.getAirTimeSingleGame() + "  X  AIR TIME");
		dieRightData.flip.setText(MissionData.getFrontFlipSingleGame() + "  X  FRONT FLIP");
		dieRightData.backFlip.setText(MissionData.getBackFlipSingleGame() + "  X  BACK FLIP");
	}

	public void writePixmap() {
		dieLeftFrame.savePixmap();
	}

	/**
	 * Left panel: frame art, death reason text, best-distance label and, once captured, the
	 * screenshot layered just above the frame.
	 */
	class DieFrame extends Group {

		Image dieFrame;
		MyLabel dieReason;
		Image dead;
		Image bestFrame;
		MyLabel bestLabel;
		Image dieImg;
		/**
		 * Pixel size of the last capture, kept so readPixmap cuts the reloaded pixmap to the same
		 * region; zero until captureScreen runs.
		 */
		int capture_w = 0, capture_h = 0;
		static final int capWidth = 200, capHeight = 200;
		/**
		 * Size in virtual units that the screenshot is scaled to inside the frame.
		 */
		static final float widthWillUse = 166f, heightWillUse = 188f;

		public DieFrame(Die die) {
			dieFrame = new Image(die.atlas.findRegion("frame1"));
			dieFrame.setPosition(0, 0);

			// Starts as OUT OF OIL and is centred horizontally at y 20; setDieReason recentres it
			// because the width follows the text.
			dieReason = new MyLabel();
			dieReason.setText("OUT OF OIL");
			dieReason
					.setPosition((dieFrame.getWidth() - dieReason.getWidth()) / 2, 20);

			dead = new Image(die.atlas.findRegion("dead"));
			dead.setPosition((dieFrame.getWidth() - dead.getWidth()) / 2, 80);

			addActor(dieFrame);
			addActor(dieReason);

			bestLabel = new MyLabel();
			bestLabel.setPosition(20, 150);

			addActor(bestLabel);

		}

		public void captureScreen() {

			float w = Gdx.graphics.getWidth();
			float h = Gdx.graphics.getHeight();
			Gdx.app.log(getClass().getName(), "w: " + w + " h: " + h);

			// capture area is given in 800x480 virtual coordinates, scaled to the real screen
			capture_w = (int) (capWidth * w / Var.SCREEN_WIDTH);
			capture_h = (int) (capHeight * h / Var.SCREEN_HEIGHT);
			Gdx.app.log(getClass().getName(), "capW: " + capture_w + " capH: " + capture_h);
			// The earlier capture is disposed before being replaced, since a pixmap holds native
			// memory.
			if (pixmap != null)
				pixmap.dispose();
			// Reads from (100, 70) in virtual units scaled to pixels; on a 1600x960 screen with an
			// 800x480 virtual size this grabs 400x400 pixels starting at (200, 140).
			pixmap = Pixmap.createFromFrameBuffer((int) (100 * w / Var.SCREEN_WIDTH),
					(int) (70 * h / Var.SCREEN_HEIGHT), capture_w, capture_h);
			if (pixmap != null) {
				Gdx.app.log(getClass().getName(), "pixW: " + pixmap.getWidth() + " pixH: "
						+ pixmap.getHeight());

				Texture texture = new Texture(pixmap);
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				TextureRegion region = new TextureRegion(texture, 0, 0, capture_w, capture_h);
				// Framebuffer rows come out bottom-up, so the region is flipped vertically to show
				// upright.
				region.flip(false, true);
				// The old screenshot actor is taken off the group and its texture disposed, so
				// repeated captures do not stack images or keep old textures.
				if (dieImg != null) {
					dieImg.remove();
					((TextureRegionDrawable) dieImg.getDrawable()).getRegion().getTexture().dispose();
				}
				dieImg = new Image(region);
				dieImg.setOrigin(0, 0);
				// Each axis is scaled separately so the capture fills 166x188 whatever the
				// screen's aspect; with a 400-pixel capture the x scale is 0.415. Origin (0, 0)
				// keeps the bottom-left corner at (23, 63) while scaling.
				dieImg.setScaleX(widthWillUse / capture_w);
				dieImg.setScaleY(heightWillUse / capture_h);
				dieImg.setPosition(23, 63);
				// Placed right after dieFrame so it draws over the frame art but under the reason
				// and best labels.
				addActorAfter(dieFrame, dieImg);
			}

		}

		/**
		 * Reloads the shot written by savePixmap. The region uses capture_w and capture_h from the
		 * last captureScreen on this instance, so the size stays consistent only if that ran
		 * first. A read failure is only logged, and the previous pixmap stays in use; a read one
		 * replaces it, and it is disposed, as is the texture of the picture it replaces.
		 */
		public void readPixmap() {
			try {
				Pixmap old = pixmap;
				pixmap = PixmapIO.readCIM((Gdx.files.local("current.cim")));
				if (old != null)
					old.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pixmap != null) {
				Texture t = new Texture(pixmap);
				TextureRegion region = new TextureRegion(t, 0, 0, capture_w, capture_h);
				region.flip(false, true);
				if (dieImg != null) {
					dieImg.remove();
					((TextureRegionDrawable) dieImg.getDrawable()).getRegion().getTexture().dispose();
				}
				dieImg = new Image(region);
				dieImg.setOrigin(0, 0);
				dieImg.setScaleX(widthWillUse / capture_w);
				dieImg.setScaleY(heightWillUse / capture_h);
				dieImg.setPosition(23, 63);
				addActorAfter(dieFrame, dieImg);
			}
		}

		/**
		 * Does nothing without a capture; write errors are printed, not rethrown.
		 */
		public void savePixmap() {
			FileHandle file = Gdx.files.local("current.cim");
			if (pixmap != null) {
				try {
					PixmapIO.writeCIM(file, pixmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The label is recentred after the text changes, since its width follows the text.
		 */
		public void setDieReason(DieReason reason) {
			switch (reason) {
			case OutOfOil:
				dieReason.setText("OUT OF OIL");
				break;
			case DriverDown:
				dieReason.setText("DRIVE DOWN");
				break;
			}
			dieReason.setPosition((dieFrame.getWidth() - dieReason.getWidth()) / 2, 20);
		}

	}

	/**
	 * Right panel: title art, distance, coin and kill counts, trick counts, and a new-record stamp
	 * whose visibility and animation updateData controls.
	 */
	class DieData extends Group {

		Image background;

		Image dieTitle;

		Image distanceImg;

		MyLabel distance;

		Image coin;

		MyLabel coinNum;

		Image zombie;

		MyLabel zombieNum;

		MyLabel airTime;

		MyLabel flip;

		MyLabel backFlip;

		Image dieStamp;

		public DieData(Die die) {

			background = new Image(die.atlas.findRegion("framel2"));
			background.setPosition(0, 0);

			dieTitle = new Image(die.atlas.findRegion("dead"));
			dieTitle.setPosition((background.getWidth() - dieTitle.getWidth()) / 2, 225);

			distanceImg = new Image(die.atlas.findRegion("die_distance"));
			distanceImg.setPosition(30, 190);
			distanceImg.setScale(0.95f);

			distance = new MyLabel();
			distance.setPosition(180, 190);

			coin = new Image(die.atlas.findRegion("money2"));
			coin.setPosition(30, 140);

			coinNum = new MyLabel();
			coinNum.setPosition(70, 140);

			zombie = new Image(die.atlas.findRegion("kill"));
			zombie.setPosition(170, 135);

			zombieNum = new MyLabel();
			zombieNum.setPosition(210, 140);

			airTime = new MyLabel();
			airTime.setPosition(35, 95);

			flip = new MyLabel();
			flip.setPosition(35, 60);

			backFlip = new MyLabel();
			backFlip.setPosition(35, 25);

			dieStamp = new Image(die.atlas.findRegion("new_record"));
			dieStamp.setPosition(170, 35);
			// Origin at the centre so the 45-degree tilt and updateData's scale animation pivot
			// around the middle of the stamp.
			dieStamp.setOrigin(dieStamp.getWidth() / 2, dieStamp.getHeight() / 2);
			dieStamp.setRotation(45);

			// Add order fixes draw order: background first and dieStamp last, so the stamp draws
			// over every label.
			addActor(background);
			addActor(coin);
			addActor(zombie);
			addActor(distanceImg);
			addActor(distance);
			addActor(coinNum);
			addActor(zombieNum);
			addActor(airTime);
			addActor(backFlip);
			addActor(flip);
			addActor(dieTitle);
			addActor(dieStamp);

		}

		public void setData(int manAir, int backFlipNum, int frontFlipNum, int zombieKillNum,
				int totalMeters, int bestMeters, int totalCoins, int port) {
		}
	}

	/**
	 * Chooses the text that setDieReason shows in the left panel.
	 */
	public enum DieReason {
		DriverDown, OutOfOil
	}
}
