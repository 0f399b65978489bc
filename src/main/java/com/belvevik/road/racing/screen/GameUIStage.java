/*
 * Builds and drives the in-race heads-up display as a scene2d Stage. The constructor loads the
 * gameUI atlas and puts the coin, distance, kill and best-distance readouts, fuel bar, skill
 * widgets and the pause, brake and gas buttons into one inGameUI group. While the static
 * GameScreen.paused flag is clear, each act refreshes the readouts from MissionData and keeps
 * braking or accelerating the car for as long as a pedal is held. The pause button, the BACK key
 * and showDieScreen fade the group out, add the Pause or Die overlay and set that shared flag;
 * closeDieScreen, onClickMan and BACK clear it again.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.Actor.BloodOnUI;
import com.belvevik.road.racing.Actor.CoinPackage;
import com.belvevik.road.racing.Actor.SkillNote;
import com.belvevik.road.racing.Actor.Skills;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.LoadTask;
import com.belvevik.road.racing.mission.MissionData;
import com.belvevik.road.racing.utils.MyLabel;
import com.belvevik.road.racing.utils.NumberLabel;

public class GameUIStage extends Stage implements HelpMan.TappedMan {
	/**
	 * Static, so the 700 ms key debounce in keyDown spans every instance of this stage.
	 */
	static long backLastTime = 0;
	public static int[] bloodType = { -1, -1, -1, -1, -1, -1 };
	Image alert;
	Image bestIcon;
	MyLabel bestReach;
	ImageButton brake;
	Image coin;
	NumberLabel coinNum;
	CoinPackage coinPkg;
	int coinNumber = 0;
	Die dieScreen;
	int distanceNumber = 0;
	Image distanceIcon;
	MyLabel distanceLabel;
	Image fuel;
	FuelBar fuelBar;
	Group gameFailed;
	ImageButton gas;
	Group inGameUI;
	boolean isGameFailed = false;
	boolean fireOnBrake = false;
	boolean fireOnGas = false;
	boolean isDieShowed = false;
	OrthographicCamera mapManagerCamera;
	ImageButton pause;
	Pause pauseScreen;
	GameScreen screen;
	TextureAtlas atlas;
	float currentTime = 0;
	public static int bloodOnUICount = 0;
	Skills skill;
	SkillNote skillNote;
	Words word;
	Image zombieIcon;
	MyLabel zombieKilled;

	public GameUIStage(int width, int height, boolean keepAspectRatio,
			SpriteBatch batch, final GameScreen screen) {
		// ExtendViewport keeps the aspect ratio by extending the world, and StretchViewport fills
		// the screen by distorting it. The constructor reads screen.mapManager and the asset
		// manager, so both must be ready before this stage is built.
		super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
		this.screen = screen;
		// The cast assumes the map manager uses an orthographic camera; closeDieScreen resets its
		// zoom through this reference.
		mapManagerCamera = (OrthographicCamera) screen.mapManager.getCamera();
		atlas = screen.game.getAssetManager().get(
				"pic/gameUI.atlas", TextureAtlas.class);
		initialUIActors();
	}

	private void initialUIActors() {

		coin = new Image(atlas.findRegion("money2"));
		coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);
		coinNum = new NumberLabel();
		distanceIcon = new Image(atlas.findRegion("distance"));
		distanceLabel = new MyLabel();
		distanceLabel.setText("65334");
		zombieIcon = new Image(atlas.findRegion("kill"));
		zombieKilled = new MyLabel();
		zombieKilled.setText("129032");
		bestIcon = new Image(atlas.findRegion("zuigao"));
		bestReach = new MyLabel();
		fuel = new Image(atlas.findRegion("gasoline1"));
		fuelBar = new FuelBar(this);
		skillNote = new SkillNote(atlas);
		pause = new ImageButton(new TextureRegionDrawable(
				atlas.findRegion("timeout_off")),
				new TextureRegionDrawable(atlas.findRegion("timeout_on"))) {

			/** Touch area enlarged by 50 on every side. */
			public Actor hit(float x, float y, boolean touchable) {
				if (x >= -50 && x < pause.getWidth() + 50 && y >= -50
						&& y < pause.getHeight() + 50)
					return this;
				else
					return null;
			}
		};
		AtlasRegion r1 = atlas.findRegion("key_1_off");
		AtlasRegion r2 = atlas.findRegion("key_1_on");
		brake = new ImageButton(new TextureRegionDrawable(r1),
				new TextureRegionDrawable(r2)) {

			/** Touch area enlarged around the button, sized from the brake button. */
			public Actor hit(float x, float y, boolean touchable) {
				// Bounds are in the button's local coordinates. With brake at (30, 10), the left
				// and bottom edges reach the stage origin, and the right and top edges reach 100
				// past the button.
				if (x >= -brake.getX() && x < brake.getWidth() + 100
						&& y >= -brake.getY() && y < brake.getHeight() + 100)
					return this;
				else
					return null;
			}
		};

		ActorGestureListener brakeListener = new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {

				// A tap brakes once here, on top of the per-frame braking that act applies while
				// fireOnBrake is true.
				screen.getCar().brake();

			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Holding is tracked by a flag rather than by acting here, so act can brake on
				// every unpaused frame until touchUp.
				fireOnBrake = true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				fireOnBrake = false;

			}

		};
		brake.addListener(brakeListener);

		word = new Words(this);

		// Mirrored copies of the brake regions serve as the gas pedal
		TextureRegion tmpR1 = new TextureRegion(r1);
		// Copies are made so that flipping them leaves the regions used by the brake button
		// unmirrored.
		TextureRegion tmpR2 = new TextureRegion(r2);

		tmpR1.flip(true, false);
		tmpR2.flip(true, false);

		gas = new ImageButton(new TextureRegionDrawable(tmpR1),
				new TextureRegionDrawable(tmpR2)) {

			/** Touch area enlarged around the button, sized from the brake button. */
			public Actor hit(float x, float y, boolean touchable) {
				// This reuses brake's position rather than gas's. With gas at x = 650, the left
				// bound is -30 local, that is stage x 620.
				if (x >= -brake.getX() && x < brake.getWidth() + 100
						&& y >= -brake.getY() && y < brake.getHeight() + 100)
					return this;
				else
					return null;
			}
		};
		ActorGestureListener gasListener = new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {

				screen.getCar().gas();

			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				fireOnGas = true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				fireOnGas = false;

			}

		};
		gas.addListener(gasListener);

		brake.setPosition(30, 10);
		// Layout coordinates here and below are in viewport units set by the width and height
		// passed to the constructor.
		gas.setPosition(650, 10);

		dieScreen = new Die(this);

		alert = new Image(atlas.findRegion("fuellow")) {
			@Override
			public void act(float delta) {
				super.act(delta);
				// Group.act runs on hidden children too, so this check still runs while the alert
				// is invisible. At or below 20% fuel the alert appears and starts one endless fade
				// loop. Above 20% it hides, and clearActions stops that loop.
				if (fuelBar.getOilProgress() > 0.2f) {
					if (alert.isVisible()) {
						alert.setVisible(false);
						alert.clearActions();
					}
				} else {
					if (!alert.isVisible()) {
						alert.setVisible(true);
						alert.addAction(Actions.forever(Actions.sequence(
								Actions.fadeOut(1, Interpolation.sineOut),
								Actions.fadeIn(1, Interpolation.sineIn))));
					}
				}
			}
		};
		// Starting hidden ensures the first low-fuel frame takes the branch that starts the fade
		// loop.
		alert.setVisible(false);
		alert.setTouchable(Touchable.disabled);
		// The alert is centred horizontally and sits 45 units below the vertical centre.
		alert.setPosition((Var.SCREEN_WIDTH - alert.getWidth()) / 2,
				(Var.SCREEN_HEIGHT - alert.getHeight()) / 2 - 45);
		pauseScreen = new Pause(this);
		ChangeListener listener = new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				// Clicking pause fades the HUD and sets the paused flag, unless a death is pending or
				// shown; unpausing happens elsewhere, for example through BACK or onClickMan.
				if (isDieShowed)
					return;
				inGameUI.addAction(Actions.fadeOut(0.1f));
				pauseScreen.show();
				addActor(pauseScreen);
				GameScreen.paused = true;
			}
		};
		pause.addListener(listener);

		skill = new Skills(atlas);
		skill.setPosition(50, 360);

		// CoinPackage is a shared singleton, bound here to this stage's coin image and atlas.
		coinPkg = CoinPackage.getInstance();
		coinPkg.init(coin, atlas);

		coin.setPosition(Var.COIN_UI_X, Var.COIN_UI_Y);
		coinNum.setPosition(400, 420);
		distanceIcon.setPosition(540 - distanceIcon.getWidth() / 2, 435
				- distanceIcon.getHeight() / 2);
		distanceLabel.setPosition(40 + distanceIcon.getX(),
				distanceIcon.getY());
		zombieIcon.setPosition(350, 385 - zombieIcon.getHeight() / 2);
		zombieKilled.setPosition(coinNum.getX(), zombieIcon.getY() + 5);
		bestIcon.setPosition(540 - bestIcon.getWidth() / 2, 385
				- bestIcon.getHeight() / 2);
		bestReach.setPosition(distanceLabel.getX(), bestIcon.getY() + 5);
		pause.setPosition(750, 420);
		fuel.setPosition(10, 403);
		fuelBar.setPosition(50, 413);
		skillNote.setPosition(800, 280);
		// Actors draw in insertion order, so the alert, skill widgets, coin package and skill note
		// added later draw over the readouts and buttons.
		inGameUI = new Group();
		inGameUI.addActor(coinNum);
		inGameUI.addActor(distanceIcon);
		inGameUI.addActor(distanceLabel);
		inGameUI.addActor(zombieIcon);
		inGameUI.addActor(zombieKilled);
		inGameUI.addActor(bestIcon);
		inGameUI.addActor(bestReach);

		inGameUI.addActor(fuelBar);
		inGameUI.addActor(fuel);
		inGameUI.addActor(pause);
		inGameUI.addActor(brake);
		inGameUI.addActor(gas);
		inGameUI.addActor(alert);

		inGameUI.addActor(skill);
		inGameUI.addActor(word);
		inGameUI.addActor(coinPkg);
		inGameUI.addActor(coin);
		inGameUI.addActor(skillNote);
		getRoot().addActor(inGameUI);
	}

	public void act(float delta) {

		// super.act runs first, so queued actions such as HUD fades and the delayed death sequence
		// advance even while paused.
		super.act(delta);
		if (!GameScreen.paused) {
			updateData();
			if (fireOnBrake) {
				screen.getCar().brake();
			}
			if (fireOnGas) {
				screen.getCar().gas();
			}
			// The fire state is on when either pedal is held and is refreshed on every unpaused
			// frame.
			screen.getCar().updateFireState(fireOnGas || fireOnBrake);

		}

	}

	public void captureDieScreen() {
		dieScreen.captureScreen();
	}

	public void closeDieScreen() {

		dieScreen.remove();
		GameScreen.paused = false;
		isDieShowed = false;
		// This undoes any camera zoom applied during the death, so the next run starts at zoom 1.
		mapManagerCamera.zoom = 1;
		mapManagerCamera.update();
		screen.gameUI.inGameUI.setColor(1, 1, 1, 1);
	}

	public Image getCoin() {
		return coin;
	}

	public FuelBar getFuelBar() {
		return fuelBar;
	}

	public SkillNote getSkillNote() {
		return skillNote;
	}

	public Words getWordDraw() {

		return word;
	}

	public boolean isDieShowed() {
		return isDieShowed;
	}

	public boolean keyDown(int keyCode) {

		super.keyDown(keyCode);
		long current = System.currentTimeMillis();
		// Ignore key presses that follow the previous one within 700 ms
		if (Math.abs(current - backLastTime) < 700) {
			backLastTime = current;
			return false;
		}
		backLastTime = current;
		if (keyCode == Input.Keys.BACK) {
			if (isDieShowed) {
				Gdx.app.log(getClass().getName(), "back press: isDieShow");
				inGameUI.addAction(Actions.fadeIn(0.1f));
				dieScreen.remove();
				GameScreen.paused = false;
				isDieShowed = false;
				AudioController.getInstance().playSound(1);
				// BACK on the death screen leaves the run and sends the game to the load screen
				// with the menu as its task.
				screen.getGame().getLoadScreen()
						.setLoadTask(LoadTask.LoadMenu);
				screen.getGame().setScreen(screen.getGame().getLoadScreen());
				GameScreen.paused = false;
				HillClimbGame.hideFeatureView();
			}

			else if (!GameScreen.paused) {

				inGameUI.addAction(Actions.fadeOut(0.1f));
				pauseScreen.show();
				addActor(pauseScreen);
				GameScreen.paused = true;
			} else {

				AudioController.getInstance().resumeMusic();
				inGameUI.addAction(Actions.fadeIn(0.1f));
				pauseScreen.remove();
				GameScreen.paused = false;
				HillClimbGame.hideFeatureView();
			}

		}
		// False is returned on every path, so the key event is never reported as handled.
		return false;

	}

	public void missionComplete() {
	}

	@Override
	public void onClickMan() {

		// The HelpMan tap callback only resumes the game; it does not remove any overlay or fade
		// the HUD back in.
		GameScreen.paused = false;

	}

	public void readPixMap() {
		dieScreen.readPixmap();
	}

	public void reportDieReason(Die.DieReason dieReason) {
		dieScreen.dieReason(dieReason);
	}

	public void restart() {

		fuelBar.restart();
		coinPkg.restart();
		inGameUI.setColor(1, 1, 1, 1);
		// restartAllSkill is static, so it resets the skills shared across instances, not only
		// this stage's Skills actor.
		Skills.restartAllSkill();
	}

	public void showDieScreen() {

		// isDieShowed is set before the delayed sequence runs, so repeated calls during the
		// one-second delay do nothing.
		if (!isDieShowed) {

			AudioController.getInstance().pauseMusic();
			MissionData.checkCurrentMissionInGame();
			MissionData.saveToFile();
			isDieShowed = true;

			inGameUI.addAction(Actions.fadeOut(0.1f));

			AudioController.getInstance().playSound(23);
			addAction(Actions.sequence(new Action() {

				@Override
				public boolean act(float delta) {

					// Returning true completes this step at once; the visible work waits for the
					// one-second delay that follows.
					return true;
				}
			}, Actions.delay(1.0f), new Action() {

				@Override
				public boolean act(float delta) {
					// Only deaths after at least 100 on getRunSingleGame count, and every third
					// counted death shows the pop view. For example, dieCnt going from 2 to 3
					// triggers it.
					if (MissionData.getRunSingleGame() >= 100) {
						Die.dieCnt++;
						if (Die.dieCnt % 3 == 0) {
							HillClimbGame.showPopFeatureView();
						}
					}
					// The screen is captured before the Die overlay is added, so the capture does
					// not include it.
					captureDieScreen();
					dieScreen.updateData();
					dieScreen.setActions();
					HillClimbGame.showGameOverFeatureView();
					addActor(dieScreen);
					// Pausing comes only after the delay, so the game keeps updating for about one
					// second after death while the HUD fades.
					GameScreen.paused = true;
					return true;
				}
			}));
		}
	}

	public void showFailed() {
		isGameFailed = true;
	}

	public void showPauseScreen() {

		if (!isDieShowed) {
			inGameUI.addAction(Actions.fadeOut(0.1f));
			pauseScreen.show(false);

			addActor(pauseScreen);
			GameScreen.paused = true;
		}
	}

	public void showZombieBlood() {
		// At most three blood overlays are created while bloodOnUICount stays below 3. This method
		// only increments the static counter, so it stays capped unless it is lowered elsewhere.
		if (bloodOnUICount < 3) {
			bloodOnUICount++;
			BloodOnUI actor = new BloodOnUI();
			addActor(actor);
			actor.showZombieBlood();
		}
	}

	public void updateData() {
		int curr = MissionData.getRunSingleGame();
		int last = MissionData.getBestAtRunStart();
		// Once the run's level passes the level of the best distance recorded at run start, the
		// skill note text is set again on every unpaused frame.
		if (MissionData.getCurrLevel(curr) > MissionData.getCurrLevel(last)) {
			Gdx.app.log(getClass().getName(), "over last Best");
			HillClimbGame.getGame().getGameScreen().getGameUI().getSkillNote()
					.setText();
		}
		// The goal is taken from whichever distance is larger. With curr = 120 and last = 300, it
		// is getNextLevelMeters(300).
		int goal = curr >= last ? MissionData.getNextLevelMeters(curr)
				: MissionData.getNextLevelMeters(last);
		coinNum.setText(String.valueOf(PreferenceSettings.getCoinsAll()));
		distanceLabel.setText(String.valueOf(MissionData.getRunSingleGame())
				+ " / " + String.valueOf(goal) + " M");
		zombieKilled.setText(String.valueOf(MissionData
				.getZombieSingleGame()));
		bestReach.setText(String.valueOf(MissionData.getBestAtRunStart())
				+ " M");
	}

	public void writePixMap() {
		dieScreen.writePixmap();
	}

}
