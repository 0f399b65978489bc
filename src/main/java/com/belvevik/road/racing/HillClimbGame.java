package com.belvevik.road.racing;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belvevik.road.racing.Cars.CarFileReader;
import com.belvevik.road.racing.assets.Assets;
import com.belvevik.road.racing.assets.PreferenceSettings;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.LoadScreen;
import com.belvevik.road.racing.screen.MenuScreen;
import com.zentelio.dragon.sound.AudioController;

/**
 * The one game object: owns the shared batch, the assets and the three screens. The feature-view
 * statics stand in for an ad/promo overlay service that is not part of this build: they only keep
 * the flag, nothing is shown.
 */
public class HillClimbGame extends Game {
	/**
	 * Null until the constructor runs.
	 */
	private static HillClimbGame game;

	/**
	 * The show methods set isShowingFeatureView and only hideFeatureView clears it. Nothing in
	 * this class sets isPauseFeatureView.
	 */
	public static boolean isShowingFeatureView = false;
	public static boolean isPauseFeatureView = false;

	private SpriteBatch spriteBatch;
	private Assets assets;
	private LoadScreen loadScreen;
	private MenuScreen menuScreen;
	private GameScreen gameScreen;

	public HillClimbGame() {
		// Set here, not in create(): field initialisers of actors call getGame().
		game = this;
	}

	public static HillClimbGame getGame() {
		return game;
	}

	/**
	 * Gdx.app is valid from here on; the preferences, the audio and the assets read it.
	 */
	@Override
	public void create() {
		Gdx.app.log(getClass().getName(), "create");
		// Android would otherwise close the activity on BACK; the screens receive the key through
		// keyDown instead.
		Gdx.input.setCatchKey(Keys.BACK, true);
		PreferenceSettings.init();
		spriteBatch = new SpriteBatch();
		assets = new Assets();
		// Audio shares the game's AssetManager, so sounds load and unload with the other assets.
		AudioController.getInstance().setAssetManager(assets.getManager());
		// Its constructor queues the menu assets.
		loadScreen = new LoadScreen(this);
		setScreen(loadScreen);
	}

	@Override
	public void dispose() {
		Gdx.app.log(getClass().getName(), "dispose");
		// Game.dispose hides the current screen before the assets it draws with are disposed.
		super.dispose();
		loadScreen.dispose();
		assets.dispose();
		AudioController.destory();
		spriteBatch.dispose();
	}

	public AssetManager getAssetManager() {
		return assets.getManager();
	}

	public Assets getAssets() {
		return assets;
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	public LoadScreen getLoadScreen() {
		return loadScreen;
	}

	/**
	 * Built once, on the first call, which comes after the first menu load finished.
	 */
	public MenuScreen getMenuScreen() {
		if (menuScreen == null)
			menuScreen = new MenuScreen(this);
		return menuScreen;
	}

	public GameScreen getGameScreen() {
		// Built on first use and kept, so every run reuses the same GameScreen.
		if (gameScreen == null)
			gameScreen = new GameScreen(this);
		return gameScreen;
	}

	public CarFileReader getCarFileReader() {
		// AssetManager.get throws GdxRuntimeException if "cars" is not loaded yet.
		return getAssetManager().get("cars", CarFileReader.class);
	}

	public void switchScreen(Screen screen) {
		// The old screen is hidden and the new one shown; neither is disposed.
		setScreen(screen);
	}

	public static void showFeatureView() {
		isShowingFeatureView = true;
	}

	/**
	 * Leaves isShowingFeatureView unchanged.
	 */
	public static void showPopFeatureView() {
	}

	public static void showMenuFeatureView() {
		isShowingFeatureView = true;
	}

	public static void showPauseFeatureView() {
		isShowingFeatureView = true;
	}

	public static void showGameOverFeatureView() {
		isShowingFeatureView = true;
	}

	public static void hideFeatureView() {
		isShowingFeatureView = false;
	}
}
