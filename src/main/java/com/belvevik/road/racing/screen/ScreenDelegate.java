/*
 * Base of the screens: keeps the game and gives every Screen and InputProcessor method an empty
 * default, so a screen overrides only what it uses.
 */
package com.belvevik.road.racing.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.belvevik.road.racing.HillClimbGame;

/**
 * Base of the three screens: keeps the game and gives every Screen and InputProcessor method an
 * empty default.
 */
public abstract class ScreenDelegate implements Screen, InputProcessor {
	/**
	 * Set once by the constructor and read by subclasses for the batch, assets and screen
	 * switching.
	 */
	protected HillClimbGame game;

	public ScreenDelegate(HillClimbGame game) {
		this.game = game;
	}

	public HillClimbGame getGame() {
		return game;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Returning false marks the event as unhandled, so libGDX passes it on to any next processor.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
