package com.belvevik.road.racing.utils;

import com.badlogic.gdx.Gdx;

/**
 * Debug log lines through the libGDX application log.
 */
public class Log {
	public static void i(String message) {
		// Logged at info level, so nothing shows when the application log level is below LOG_INFO.
		Gdx.app.log("HillClimb", message);
	}
}
