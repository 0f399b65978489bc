package app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import app.scene.Node;
import app.scene.SpriteGroup;

import cn.kmob.ghostbattle.R;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cover car and every zombie, loaded from res/layout and set going the way Cover and Zombie do
 * it, move their nodes on every frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SkeletonFactoryTest {

	@Test
	public void coverCarAndZombiesWalk() {
		Gdx.app = Robolectric.buildActivity(AndroidApplication.class).get();
		assertSame(SkeletonFactory.load(R.layout.car), SkeletonFactory.load(R.layout.car));
		walks(SkeletonFactory.load(R.layout.car).buildArmature("walk_car"), 1);
		int[] zombies = { R.layout.boy_skeleton, R.layout.girl_skeleton, R.layout.gobi_skeleton,
				R.layout.india_skeleton, R.layout.miner_skeleton, R.layout.oldman1_skeleton,
				R.layout.oldman2_skeleton, R.layout.oldwoman_skeleton, R.layout.snowman_skeleton,
				R.layout.toller_skeleton };
		for (int id : zombies) walks(SkeletonFactory.load(id).buildArmature("zombie"), 0.5f);
	}

	private static void walks(SpriteGroup armature, float speed) {
		armature.setAtlas(new TextureAtlas());
		armature.timer.setSpeed(speed);
		armature.timer.start("walk", -1, -1, true, -2);
		String before = corners(armature);
		for (int frame = 0; frame < 200; frame++) {
			armature.update();
			String now = corners(armature);
			assertNotEquals(armature.name + " frame " + frame, before, now);
			before = now;
		}
	}

	private static String corners(SpriteGroup armature) {
		StringBuilder text = new StringBuilder();
		for (Node node : armature.getNodes()) {
			for (Vector2 corner : node.getCorners()) text.append(corner).append(' ');
		}
		return text.toString();
	}
}
