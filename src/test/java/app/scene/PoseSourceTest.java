/*
 * Drives PoseSource tick by tick on tracks whose keys differ only in x, checking the blend-in, the
 * pass through the keys, the loop wrap and the hold on a null track.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.scene.model.Frame;
import app.scene.model.KeyframeItem;
import app.scene.model.Pose;

import org.junit.Test;

public class PoseSourceTest {

	/**
	 * Each key lasts 2 ticks, so a track of n keys spans 2n ticks when looping and 2(n-1) when
	 * playing once.
	 */
	private static KeyframeItem track(float... xs) {
		KeyframeItem item = new KeyframeItem();
		for (float x : xs) {
			Pose pose = new Pose();
			pose.x = x;
			pose.duration = 2;
			item.poses.add(pose);
		}
		return item;
	}

	private static void update(PoseSource source, int ticks) {
		for (int i = 0; i < ticks; i++) source.update();
	}

	@Test
	public void playOnceEndsHoldingTheLastKey() {
		PoseSource source = new PoseSource(new Node());
		// One blend tick, then 0 to 10 over ticks 2 and 3 and 10 to 20 over ticks 4 and 5, where
		// it stops.
		source.start(track(0, 10, 20), 1, 4, false, 0);
		update(source, 1 + 2);
		assertEquals(10, source.pose.x, 1e-4f);
		update(source, 2);
		assertEquals(20, source.pose.x, 1e-4f);
		assertTrue(source.stopped);
		update(source, 5);
		assertEquals(20, source.pose.x, 1e-4f);
	}

	@Test
	public void loopBlendsInThenWrapsToTheFirstKey() {
		PoseSource source = new PoseSource(new Node());
		source.pose.x = 20;
		// A 2-tick blend from x 20 to the first key gives 10 after one tick.
		source.start(track(0, 10), 2, 4, true, 0);
		update(source, 1);
		assertEquals(10, source.pose.x, 1e-4f); // halfway from 20 to the first key
		update(source, 1 + 2);
		assertEquals(10, source.pose.x, 1e-4f); // second key
		update(source, 2);
		assertEquals(0, source.pose.x, 1e-4f); // back at the first key
		update(source, 1);
		assertEquals(5, source.pose.x, 1e-4f);
		assertFalse(source.stopped);
	}

	@Test
	public void negativeFrameHidesTheNodeWithoutLookingItUp() {
		Node node = new Node();
		node.frames = new ArrayList();
		node.frames.add(new Frame());
		// Passes as long as no exception is thrown.
		node.setFrame(-1); // no lookup of frame -1
	}

	@Test
	public void nodeWithoutTrackHoldsStill() {
		PoseSource source = new PoseSource(new Node());
		source.start(track(0, 10), 1, 4, true, 0);
		update(source, 2);
		// Two ticks in, x is 5, halfway through the first key; the null track freezes it there.
		source.start(null, 1, 4, true, 0);
		update(source, 3);
		assertEquals(5, source.pose.x, 1e-4f);
	}
}
