// Stand-in phone (test scope): replaces AndroidGraphics.checkGL20(), the only EGL call on the way to
// the first frame, with "OpenGL ES 2.0 is there", and AndroidGraphics.pause(), which would wait for
// the GL thread to draw a frame, with raising the flags that the phone's next frame acts on (the
// thread that draws the phone's frames is the one that pauses the activity). Applied to every test
// by robolectric.properties.
package phone;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		synchronized (ReflectionHelpers.getField(real, "synch")) {
			if (!(Boolean) ReflectionHelpers.getField(real, "running"))
				return;
			ReflectionHelpers.setField(real, "running", false);
			ReflectionHelpers.setField(real, "pause", true);
		}
	}
}
