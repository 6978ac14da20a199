package com.vellelia.device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.WindowedMean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU and its GL thread, where no OpenGL exists (the Robolectric host). GL is a
 * GL10 whose every call does nothing and answers 0, false or null. start() makes the calls the GL
 * thread makes when a 480x800 surface appears (libGDX then runs create() and resize()), and
 * frame() makes one draw call, as the GL thread does once per frame at 60 fps.
 */
public final class GLDevice
{
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	public static final float FRAME_TIME = 1 / 60f;

	/**
	 * Unlike a real GL context, every call does nothing, and calls that return an object, such as
	 * glGetString, give null.
	 */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class)
					return false;
				if (type == int.class)
					return 0;
				if (type == float.class)
					return 0f;
				if (type == long.class)
					return 0L;
				return null;
			});

	private GLDevice()
	{
	}

	/** The surface is created: libGDX sets up GL and runs the listener's create() and resize(). */
	public static void start() throws Exception
	{
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		// onSurfaceCreated needs EGL, which has no stand-in: make the parts of it that libGDX keeps.
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, GL);
		set(graphics, "mean", new WindowedMean(5));
		set(graphics, "lastFrameTime", System.nanoTime());
		graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
	}

	/** One frame of FRAME_TIME seconds: posted runnables, input events, then render(). */
	public static void frame() throws Exception
	{
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		set(graphics, "lastFrameTime", System.nanoTime() - (long) (FRAME_TIME * 1e9));
		graphics.onDrawFrame(GL);
	}

	private static void set(Object target, String name, Object value) throws Exception
	{
		Field field = AndroidGraphics.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
