/*
 * Checks the rate prompt that Exit opens when the stored run count is 3. A Script replaces
 * GameApp.random, so the prompt's draws come in a fixed order. prompt() seeds the shared and rated
 * flags, opens the prompt and returns its chosen variant. The other tests tap the prompt's buttons
 * and check the saved flags and the started intents.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Random;

import org.junit.Test;

/** The rate prompt after Exit: its variants, share, rate and Maybe later. */
public class RatePromptTest extends GameHarness
{
	/** Answers with the values given, in order. */
	private static final class Script extends Random
	{
		/**
		 * Each draw pops the next value. A wrong type throws ClassCastException, and an empty
		 * deque throws NoSuchElementException.
		 */
		private final Deque<Object> values;

		Script(Object... values)
		{
			this.values = new ArrayDeque<Object>(Arrays.asList(values));
		}

		@Override
		public int nextInt(int bound)
		{
			// The bound is ignored; the script decides the value.
			return (Integer) values.pop();
		}

		@Override
		public boolean nextBoolean()
		{
			return (Boolean) values.pop();
		}
	}

	private int prompt(boolean shared, boolean rated, Object... script) throws Exception
	{
		MenuScreensTest.prefs().edit().putInt("RunCount", 3).putBoolean("IsAlreadyShare", shared).putBoolean("IsAlreadyRate", rated).commit();
		menu();
		// Installed after menu(), so only draws made once Exit is tapped come from the script.
		GameApp.random = new Script(script);
		tapWorld(240, 200);
		return field(RatePromptScreen.class, "variant").getInt(screen());
	}

	@Test
	public void anAnsweredPromptSwapsForAnAdRequestOrAnExit() throws Exception
	{
		// Scripts list an int draw, then any booleans: 0 gives variant 0, and (true, false, 0,
		// true, true) gives 3.
		assertEquals(0, prompt(false, false, 0));
		assertEquals(0, prompt(false, true, 0));
		assertEquals(3, prompt(true, false, 0, true, true));
		assertEquals(2, prompt(false, true, 1, true, false));
		assertEquals(1, prompt(true, false, 1));
		// Variant 4 leads to the exit: one frame and an idle later the activity is finishing.
		assertEquals(4, prompt(false, true, 1, false));
		frames(1);
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSavesTheFlagOpensTheUrlAndShowsTheBanner() throws Exception
	{
		prompt(false, false, 0);
		idle();
		// The banner is the second child of the view that holds the GL surface, shown while the
		// prompt is up.
		View banner = ((ViewGroup) ((AndroidGraphics) activity.getGraphics()).getView().getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// (301, 376) shares with shareID=Facebook and saves IsAlreadyShare; (196, 376) shares with
		// shareID=Tweeter.
		tapWorld(301, 376);
		assertTrue(MenuScreensTest.prefs().getBoolean("IsAlreadyShare", false));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("shareID=Facebook"));
		tapWorld(196, 376);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("shareID=Tweeter"));
		assertFalse(activity.isFinishing());
		// The app stays open until Maybe later at (240, 210) is tapped.
		tapWorld(240, 210); // Maybe later
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateSavesTheFlagAndOpensTheUrl() throws Exception
	{
		prompt(false, false, 1);
		assertTrue(shown().contains("Rate The Game"));
		// Rate at (240, 340) saves IsAlreadyRate and opens the shareID=Rate link.
		tapWorld(240, 340);
		assertTrue(MenuScreensTest.prefs().getBoolean("IsAlreadyRate", false));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("shareID=Rate"));
	}
}
