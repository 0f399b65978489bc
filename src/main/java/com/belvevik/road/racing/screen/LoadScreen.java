/*
 * Shows a loading display (centred logo, spinning wheel, a loading label and a cycling row of
 * dots) while the game's asset manager works through its queue, then leaves for the requested
 * screen. setLoadTask queues menu or stage assets and records the task, while setNextScreen
 * records a ready-made screen instead. Each render call advances the asset manager by one step,
 * and the display stays up until loading is done and any minimum time set through the static
 * needLongerTime flag has passed. It then opens the menu or game screen for the task, or the
 * stored screen, and clears that request.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zentelio.dragon.sound.AudioController;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.assets.Var;

public class LoadScreen extends ScreenDelegate {
	/**
	 * When true, the display stays up until loadTime passes 5 seconds; render clears it after a
	 * finished load, so it covers a single load.
	 */
	public static boolean needLongerTime = false;

	SpriteBatch batch;
	OrthographicCamera camera;
	Sprite loading, logo, wheel, dot;
	TextureAtlas atlas;
	/**
	 * When both a task and a next screen are set, render handles only the task.
	 */
	public Var.LoadTask loadTask;
	Screen nextScreen;
	/**
	 * Seconds spent on the display during the current load; drives the wheel angle and the
	 * minimum-time check.
	 */
	float loadTime = 0, rotate = 0;
	int dotCount = 0, frameCount = 0;

	public LoadScreen(HillClimbGame game) {
		super(game);
		Gdx.app.log(LoadScreen.this.getClass().getName(), "new");
		batch = game.getSpriteBatch();
		camera = new OrthographicCamera(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		camera.position.set(400, 240, 0);
		camera.update();

		atlas = new TextureAtlas(Gdx.files.internal("pic/load.atlas"));
		logo = atlas.createSprite("loading_logo");
		wheel = atlas.createSprite("loading_wheel");
		loading = atlas.createSprite("loading");
		dot = atlas.createSprite("loading_dot");

		logo.setPosition((Var.SCREEN_WIDTH - logo.getWidth()) / 2, (Var.SCREEN_HEIGHT - logo.getHeight()) / 2);
		wheel.setPosition(240, 115);
		loading.setPosition(680, 30);

		// Queues the menu assets at construction, so the first load leads to the menu screen.
		setLoadTask(Var.LoadTask.LoadMenu);
	}

	@Override
	public void hide() {
		Gdx.app.log(LoadScreen.this.getClass().getName(), "hide");
		AudioController.getInstance().stopMusic();
	}

	@Override
	public void pause() {
		Gdx.app.log(LoadScreen.this.getClass().getName(), "pause");
	}

	@Override
	public void render(float delta) {
        Gdx.gl.glClearColor(0.000f, 0.000f, 0.000f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// AssetManager.update() returns true once every queued asset is loaded, so stillLoading stays true
		// while loading is still in progress.
		boolean stillLoading = !game.getAssetManager().update();
		// keep the loading screen up for at least 5 seconds when requested
		if (needLongerTime && loadTime <= 5)
			stillLoading = true;

		if (stillLoading) {
			if (frameCount % 10 == 0)
				Gdx.app.log(LoadScreen.this.getClass().getName(), "dotCount: " + frameCount);

			loadTime += delta;
			frameCount++;
			// dotCount steps up once every 5 frames (at frameCount 1, 6, 11...), so the dot row
			// changes every 5 frames and cycles 1, 2, 3 dots and then none.
			if (frameCount % 5 == 1)
				dotCount++;

			batch.begin();
			logo.draw(batch);
			// Turns the wheel 30 degrees per second, negative so it turns clockwise: after 2
			// seconds it is at -60 degrees.
			wheel.setRotation(-loadTime * 30);
			wheel.draw(batch);
			loading.draw(batch);
			// The one dot sprite is moved and redrawn 10 units apart: dotCount % 4 of 0, 1 and 2
			// gives one, two and three dots from x 750, and 3 gives none.
			if (dotCount % 4 == 0) {
				dot.setPosition(750, 30);
				dot.draw(batch);
			}
			if (dotCount % 4 == 1) {
				dot.setPosition(750, 30);
				dot.draw(batch);
				dot.setPosition(760, 30);
				dot.draw(batch);
			}
			if (dotCount % 4 == 2) {
				dot.setPosition(750, 30);
				dot.draw(batch);
				dot.setPosition(760, 30);
				dot.draw(batch);
				dot.setPosition(770, 30);
				dot.draw(batch);
			}
			batch.end();
		} else {
			Gdx.app.log(LoadScreen.this.getClass().getName(), "loadScreen load over: " + nextScreen + " " + loadTask);
			if (HillClimbGame.isShowingFeatureView) {
				HillClimbGame.showFeatureView();
			}
			if (HillClimbGame.isPauseFeatureView) {
				HillClimbGame.showPopFeatureView();
				HillClimbGame.isPauseFeatureView = false;
			}
			// Reset here so the next load does not inherit the minimum time.
			needLongerTime = false;
			loadTime = 0;
			if (loadTask != null) {
				if (loadTask == Var.LoadTask.LoadMenu)
					game.setScreen(game.getMenuScreen());
				else {
					// Any task other than LoadMenu leads to the game screen, and setLevelandCar
					// runs after setScreen.
					game.setScreen(game.getGameScreen());
					game.getGameScreen().setLevelandCar();
				}
				// Cleared so a later finished frame without a new request switches nowhere.
				loadTask = null;
			} else if (nextScreen != null) {
				game.switchScreen(nextScreen);
				nextScreen = null;
			}
		}
	}

	@Override
	public void resume() {
		Gdx.app.log(LoadScreen.this.getClass().getName(), "resume");
	}

	/**
	 * loadTask must not be null, because a switch on a null enum throws NullPointerException;
	 * tasks reaching the default branch are recorded but queue nothing.
	 */
	public void setLoadTask(Var.LoadTask loadTask) {
		this.loadTask = loadTask;
		switch (loadTask) {
		case LoadForest:
			game.getAssets().loadLevel(Var.Stages.FOREST);
			break;
		case LoadGobi:
			game.getAssets().loadLevel(Var.Stages.GOBI);
			break;
		case LoadMenu:
			game.getAssets().loadMenu();
			break;
		case LoadMine:
			game.getAssets().loadLevel(Var.Stages.CAVE);
			break;
		case LoadRoad:
			game.getAssets().loadLevel(Var.Stages.ROAD);
			break;
		case LoadSnow:
			game.getAssets().loadLevel(Var.Stages.ARCTIC);
			break;
		case LoadSpace:
			game.getAssets().loadLevel(Var.Stages.ALIEN_PLANET);
			break;
		case LoadTeach:
			game.getAssets().loadLevel(Var.Stages.TEACH);
			break;
		default:
			break;
		}
	}

	@Override
	public void dispose() {
		// The batch comes from the game, so only the atlas created here is released.
		atlas.dispose();
	}

	public void setNextScreen(Screen next) {
		nextScreen = next;
	}

	@Override
	public void show() {
		Gdx.app.log(LoadScreen.this.getClass().getName(), "show");
		// Restarts the dot cycle and the minimum-time clock each time the screen is shown.
		dotCount = 0;
		loadTime = 0;
		// Maps batch coordinates to the virtual screen size, the space in which the fixed
		// positions such as (750, 30) are given.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		Gdx.input.setInputProcessor(this);
		// Loops while loading; hide stops it.
		AudioController.getInstance().playMusic("sound/carwuwuwu.ogg", true);
	}

}
