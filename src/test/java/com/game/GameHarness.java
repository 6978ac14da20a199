/*
 * Drives a real launcher under Robolectric, frame by frame, for the game's tests. start wipes the
 * libGDX statics and the Settings preferences, builds the activity, and takes its GameApp. frames
 * and tap push GL frames and touch events, and idle then runs whatever the main looper has queued.
 * Private state such as the current screen, the level and the bubble lists is read through
 * reflection. The recording font and the text list let a test see which strings a frame drew.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.vellelia.device.GLDevice;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.vellelia.catchsmilesfree.Game1Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
		// Clears the statics an earlier test's activity left behind, so the new launcher fills
		// them again instead of reusing dead objects.
		Gdx.app = null; Gdx.graphics = null; Gdx.input = null; Gdx.audio = null; Gdx.files = null;
		Gdx.gl = null; Gdx.gl10 = null;
		// Drops the cached preferences, so Settings cannot keep the previous test's preferences
		// object.
		field(Settings.class, "prefs").set(null, null);
		// setup() takes the activity through create, start and resume, so the GameApp exists when
		// getApplicationListener is read.
		T launcher = Robolectric.buildActivity(type).setup().get();
		activity = launcher;
		game = (GameApp) activity.getApplicationListener();
		GLDevice.start();
		return launcher;
	}

	/** Game1Activity on the main menu, with the font recording the text each frame draws. */
	protected void menu() throws Exception
	{
		start(Game1Activity.class);
		// Every string this font draws is appended to text before it is drawn, so shown() can
		// check the words on the screen.
		Assets.font = new BitmapFont(Gdx.files.internal("data/android_hand_512.fnt"), Gdx.files.internal("data/android_hand_512_00.png"), false) {
			@Override
			public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y)
			{
				text.add(str.toString());
				return super.draw(batch, str, x, y);
			}
		};
		// The first tap takes the splash screen to the main menu, as Game1ActivityTest checks.
		tap(240, 400);
	}

	/** The game screen, entered from the menu with settings once saved and a seeded random. */
	protected GameScreen play() throws Exception
	{
		menu();
		// With firstRun false, Play opens the game instead of How To Play.
		Settings.firstRun = false;
		// A fixed seed makes each run place its bubbles the same way.
		GameApp.random = new java.util.Random(7);
		// (240, 520) is the Play button in world units.
		tapWorld(240, 520);
		return (GameScreen) screen();
	}

	protected GameLevel level(GameScreen screen) throws Exception
	{
		return (GameLevel) field(GameScreen.class, "logic").get(screen);
	}

	@SuppressWarnings("unchecked")
	protected static List<Bubble> bubbles(GameLevel level, String set) throws Exception
	{
		return (List<Bubble>) field(GameLevel.class, "bubbles" + set).get(level);
	}

	/** The text one frame draws. */
	protected List<String> shown() throws Exception
	{
		// Cleared first, so the list holds only what this one frame draws.
		text.clear();
		frames(1);
		return text;
	}

	/**
	 * shown() returns this same list, so its contents change with the next frame; copy it to keep
	 * one frame's text.
	 */
	protected final List<String> text = new ArrayList<String>();

	protected GameState screen() throws Exception
	{
		return (GameState) field(GameApp.class, "currentScreen").get(game);
	}

	protected void frames(int count) throws Exception
	{
		for (int i = 0; i < count; i++)
			GLDevice.frame();
		// Runs main-looper work the frames posted, such as handler messages and dialogs, before
		// the test looks at the state.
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
		// The frame between down and up lets the game see the pressed state; the up is only seen
		// by the next frames call.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at world units (y up), as the screens' rectangles are given. */
	protected void tapWorld(float x, float y) throws Exception
	{
		// Flips y up into y down. For example, tapWorld(240, 520) taps pixel (240, HEIGHT - 520),
		// which is 280 on the 800-high surface.
		tap(x, GLDevice.HEIGHT - y);
	}

	private void touch(int action, float x, float y)
	{
		View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
		long t = SystemClock.uptimeMillis();
		// The event goes straight to the GL view, with down time and event time both now and meta
		// state 0.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	protected static Field field(Class<?> type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		// Needed because the screens' and the level's fields read here are private.
		field.setAccessible(true);
		return field;
	}
}
