/*
 * Counts ticks: each update adds speed to elapsed, sets progress to elapsed over length, wraps
 * elapsed, and calls the onStep hook. With length 10, speed 1.5 and elapsed 9, elapsed becomes
 * 10.5 and progress 1.05, then elapsed wraps to 0.5.
 */
package app.scene;

public class Timer {
	protected float speed = 1f;
	protected boolean stopped = true;
	protected boolean paused = false;

	protected float progress;//get to check if animation finished
	protected float elapsed = 0;
	protected int length;
	protected int repeat = 0;
	
	/** state codes */
	protected final static int 
		PLAY_ONCE_REDUCE_LENGTH = -1, 
		LOOP_FOREVER = -2, 
		PLAY_ONCE = -3, 
		PLAY_ONCE_KEEP_LENGTH = -4;
	protected int state, cycleLength;
	protected int frameCount;
	protected int currentIndex;
	
	/** start() 的调用者要确保 length > 0 */
	public void update() {
		if(stopped || paused) return;
		// A non-positive length becomes 1 with elapsed 1, so at speed 1 progress is 2 and onStep
		// sees a finished cycle.
		if(length <= 0) {
			length = 1;
			elapsed = 1;
		}
		elapsed += speed;
		progress = elapsed / length;
		elapsed %= length;
		onStep();
	}
	
	public void setSpeed(float ratio) {
		this.speed = ratio;
	}
	
	public void start(Object potentionalTarget, int length, int cycleLength, boolean loop, int repeat) {
		stopped = false;
		paused = false;
		elapsed = 0;
		this.length = length;
		this.repeat = repeat;
	}
	
	protected void onStep() {}
	
}
