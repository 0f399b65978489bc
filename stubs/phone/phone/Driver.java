// Stand-in phone (test scope): replaces the phone's GL thread and touch screen. Starts MainActivity
// under Robolectric, drives its AndroidGraphics by hand (onSurfaceChanged once, then onDrawFrame at
// about 60 frames a second of real time) and hands it touches and the BACK key through the game's view.
// Tests and the phone start the game through this class.
package phone;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.HillClimbGame;
import com.belvevik.road.racing.MainActivity;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.screen.GameScreen;
import com.belvevik.road.racing.screen.MenuScreen;
import com.samsung.ui.UiState;

public class Driver {
	private static final long FRAME = 1000000000L / 60;

	public final MainActivity activity;
	private final ActivityController<MainActivity> controller;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = FakeGL.gl10();
	private long next;
	private Screen screen;

	/** Starts the game and runs its first frame (create and resize happen here). */
	public Driver() throws ReflectiveOperationException {
		ShadowLog.stream = System.out;
		// Robolectric's MediaPlayer refuses data sources it knows nothing about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		GL20 gl = FakeGL.gl20();
		graphics.setGL20(gl);
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// What onSurfaceCreated (EGL) would have set.
		set("glVersion", new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "", ""));
		set("lastFrameTime", System.nanoTime());
		graphics.onSurfaceChanged(gl10, 800, 480);
		frame();
	}

	private void set(String field, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = AndroidGraphics.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(graphics, value);
	}

	/** One frame, paced to about 60 a second; prints the screen's class name when it changes. */
	public void frame() {
		long wait = next - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		next = Math.max(next, System.nanoTime()) + FRAME;
		graphics.onDrawFrame(gl10);
		ShadowLooper.idleMainLooper(FRAME, TimeUnit.NANOSECONDS);
		Screen now = getScreen();
		if (now != screen) {
			screen = now;
			System.out.println("screen: " + (now == null ? null : now.getClass().getSimpleName()));
		}
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Runs frames until the game shows a screen of the given class, at most max frames. */
	public void frameUntil(Class<? extends Screen> type, int max) {
		frameUntil(() -> type.isInstance(getScreen()), max);
	}

	/** Runs frames until done holds, at most max frames. */
	public void frameUntil(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++)
			frame();
	}

	public Screen getScreen() {
		return ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	/** Touch down at x y (pixels of the 800x480 screen, y down), hold it for n frames, let go. */
	public void hold(float x, float y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(Math.max(n, 1));
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** The test's own call opens the store's gate; then PLAY on the cover leads on to the stages. */
	public void play() {
		UiState.setEntitledForTest(true);
		tap(670, 425);
		frames(60);
		frameUntil(() -> Gdx.input.getInputProcessor() != null, 300); // the page change takes input away
	}

	/** From the start: the cover, PLAY, and the menu's stage and car, past the tutorial. */
	public GameScreen playStage() {
		frameUntil(MenuScreen.class, 1200);
		play();
		Var.teachFinished = true;
		HillClimbGame.getGame().getMenuScreen().startPlay();
		frameUntil(GameScreen.class, 1200);
		return (GameScreen) getScreen();
	}

	public void tap(float x, float y) {
		hold(x, y, 1);
	}

	/** Taps the middle of an actor of the game's 800x480 stage (y up). */
	public void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, 480 - p.y);
	}

	/** Touch down at x1 y1, n moves of equal steps one frame apart, touch up at x2 y2. */
	public void swipe(float x1, float y1, float x2, float y2, int n) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= n; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	/**
	 * Home and back: the activity is paused and stopped (the next frame hands the pause to the game),
	 * stays away n frames' time with no frame drawn, then is restarted (Robolectric's restart takes in
	 * the start) and resumed; the frame after hands the resume to the game.
	 */
	public void home(int n) {
		controller.pause();
		frame();
		controller.stop();
		try {
			Thread.sleep(n * FRAME / 1000000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		ShadowLooper.idleMainLooper(n * FRAME, TimeUnit.NANOSECONDS);
		controller.restart().resume();
		frame();
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	private void touch(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private View view() {
		return graphics.getView();
	}
}
