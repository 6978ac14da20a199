package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.vellelia.device.GLDevice;

import java.lang.reflect.Field;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts a launcher under Robolectric and drives the game with the GL stand-in: frames and taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	protected AndroidApplication activity;
	protected GameApp game;

	protected <T extends AndroidApplication> T start(Class<T> type) throws Exception
	{
		Gdx.app = null; Gdx.graphics = null; Gdx.input = null; Gdx.audio = null; Gdx.files = null;
		Gdx.gl = null; Gdx.gl10 = null;
		field(Settings.class, "prefs").set(null, null);
		T launcher = Robolectric.buildActivity(type).setup().get();
		activity = launcher;
		game = (GameApp) activity.getApplicationListener();
		GLDevice.start();
		return launcher;
	}

	protected GameState screen() throws Exception
	{
		return (GameState) field(GameApp.class, "currentScreen").get(game);
	}

	protected void frames(int count) throws Exception
	{
		for (int i = 0; i < count; i++)
			GLDevice.frame();
		idle();
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at screen pixels (y down) of the 480x800 surface, seen by the game in one frame. */
	protected void tap(float x, float y) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at world units (y up), as the screens' rectangles are given. */
	protected void tapWorld(float x, float y) throws Exception
	{
		tap(x, GLDevice.HEIGHT - y);
	}

	private void touch(int action, float x, float y)
	{
		View view = activity.getGraphics() instanceof com.badlogic.gdx.backends.android.AndroidGraphics
				? ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView() : null;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	protected static Field field(Class<?> type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
