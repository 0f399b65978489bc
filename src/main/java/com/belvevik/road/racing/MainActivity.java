package com.belvevik.road.racing;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: runs HillClimbGame full screen in landscape; the game lays itself out on an
 * 800x480 virtual screen.
 */
public class MainActivity extends AndroidApplication {
	/**
	 * Coin amounts the Shop shows beside its six prices, longer texts further down the list.
	 */
	public static String[] coinText = {"5000", "15000", "35000", "100000", "300000", "1000000"};

	private HillClimbGame game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Built before initialize so getHillClimbGame can return it; initialize later calls
		// create() on the GL thread.
		game = new HillClimbGame();
		initialize(game, config);
	}

	public HillClimbGame getHillClimbGame() {
		return game;
	}
}
