package app;

import app.scene.Skeleton;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

/**
 * Loads skeletons from the XML resources in res/layout, parsing each id once and sharing the
 * result. Called from the asset loader's worker thread and from the GL thread, hence synchronized.
 */
public class SkeletonFactory {
	/**
	 * Entries are never removed here, so each parsed skeleton stays cached for the life of the
	 * process.
	 */
	private static final HashMap<Integer, Skeleton> skeletons = new HashMap<Integer, Skeleton>();

	public static synchronized Skeleton load(int resId) {
		Skeleton skeleton = skeletons.get(resId);
		if (skeleton == null) {
			// The cast holds on Android, where the libGDX application is the activity.
			XmlResourceParser parser = ((Context) Gdx.app).getResources().getLayout(resId);
			try {
				skeleton = new Skeleton(parser);
			} catch (Exception e) {
				throw new GdxRuntimeException("skeleton resource " + resId, e);
			} finally {
				// The parser is closed on success and on failure; a failed parse caches nothing,
				// so a later call parses again.
				parser.close();
			}
			skeletons.put(resId, skeleton);
		}
		return skeleton;
	}
}
