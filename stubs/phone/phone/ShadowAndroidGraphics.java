// Stand-in phone (test scope): replaces AndroidGraphics.checkGL20(), the only EGL call on the way to
// the first frame, with "OpenGL ES 2.0 is there". Applied to every test by robolectric.properties.
package phone;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
