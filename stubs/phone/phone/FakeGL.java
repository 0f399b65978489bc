// Stand-in phone (test scope): replaces the phone's GPU (AndroidGL20 and the renderer's GL10). It draws
// nothing, hands out fresh names from glGen and glCreate, reports compile and link success and answers
// an OpenGL ES 2.0 version.
package phone;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

final class FakeGL implements InvocationHandler {
	private int names;

	static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new FakeGL());
	}

	static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, new FakeGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class)
			return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "FakeGL";
		if (type == String.class)
			return name.equals("glGetString") ? "OpenGL ES 2.0 stand-in" : "";
		if (type == int.class)
			return name.startsWith("glGen") || name.startsWith("glCreate") ? ++names
					: name.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0f;
		if (args != null && args[args.length - 1] instanceof IntBuffer) {
			IntBuffer out = (IntBuffer) args[args.length - 1];
			if (name.startsWith("glGen")) {
				for (int i = 0; i < (Integer) args[0]; i++)
					out.put(out.position() + i, ++names);
			} else if (name.startsWith("glGet")) {
				// Compile and link status always read 1 here, unlike a real GL, which reports
				// failure for bad shader source.
				boolean status = name.matches("glGet(Shader|Program)iv")
						&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS);
				out.put(out.position(), status ? 1 : 0);
			}
		}
		return null;
	}
}
