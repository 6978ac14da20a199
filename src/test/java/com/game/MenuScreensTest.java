/*
 * Drives the main menu, How To Play and High Scores with taps on a fresh launch. The preferences
 * are edited straight through prefs() before menu(), so the launch loads them, and the tests check
 * the new screen or the started intent after each tap.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Main menu, How To Play and High Scores, driven by taps from Game1Activity. */
public class MenuScreensTest extends GameHarness
{
	@Test
	public void playOpensHowToPlayOnTheFirstRunAndTheGameOnceSaved() throws Exception
	{
		menu();
		// Fresh preferences mean a first run, so Play opens How To Play.
		tapWorld(240, 520);
		assertTrue(screen() instanceof HowToPlayScreen);
		tapWorld(80, 60); // BACK on the first page
		assertTrue(screen() instanceof MainMenuScreen);
		// Saving and loading again ends the first run, as SettingsTest shows, so the next Play
		// opens the game.
		Settings.save();
		Settings.load();
		tapWorld(240, 520);
		assertTrue(screen() instanceof GameScreen);
	}

	@Test
	public void exitSavesThenFinishesOrShowsTheRatePrompt() throws Exception
	{
		menu();
		// Exit at (240, 200) saves, so firstRun is false and a run count of 1 is stored, then the
		// activity finishes.
		tapWorld(240, 200);
		assertFalse(Settings.firstRun);
		assertEquals(1, prefs().getInt("RunCount", 0));
		idle();
		assertTrue(activity.isFinishing());

		// With a stored run count of 3, Exit opens the rate prompt instead of finishing.
		prefs().edit().putInt("RunCount", 3).commit();
		menu();
		tapWorld(240, 200);
		assertTrue(screen() instanceof RatePromptScreen);

		menu();
		GameApp.playCount = 4;
		GameApp.playTime = 601;
		tapWorld(240, 200);
		assertTrue(screen() instanceof RatePromptScreen);

		// With the run count at 0, 4 plays and exactly 600 s do not open the prompt, where 601 s
		// did.
		prefs().edit().putInt("RunCount", 0).commit();
		menu();
		GameApp.playCount = 4;
		GameApp.playTime = 600;
		tapWorld(240, 200);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void shareButtonsOpenTheirUrls() throws Exception
	{
		menu();
		// (176, 76) and (281, 76) are the two share buttons, ending in shareID=Tweeter and
		// shareID=Facebook.
		tapWorld(176, 76);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("shareID=Tweeter"));
		tapWorld(281, 76);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("shareID=Facebook"));
	}

	@Test
	public void howToPlayWalksItsPagesAndStartsTheGame() throws Exception
	{
		menu();
		// (240, 410) opens How To Play on page 0.
		tapWorld(240, 410);
		assertEquals(0, step());
		tapWorld(360, 740); // the top region does nothing
		assertEquals(0, step());
		tapWorld(400, 60);
		assertEquals(1, step());
		// Over 240 frames, about 4 s, page 1 steps through substeps 0 to 3.
		java.util.Set<Integer> substeps = new java.util.TreeSet<Integer>();
		for (int i = 0; i < 240; i++)
		{
			frames(1);
			substeps.add(field(HowToPlayScreen.class, "substep").getInt(screen()));
		}
		assertEquals("[0, 1, 2, 3]", substeps.toString());
		tapWorld(400, 60);
		// From page 2, BACK returns to page 1; two more NEXT taps reach the last page, 3.
		tapWorld(80, 60); // BACK goes back a page
		assertEquals(1, step());
		tapWorld(400, 60);
		tapWorld(400, 60);
		assertEquals(3, step());
		assertTrue(shown().contains("PLAY >"));
		// NEXT on the last page, shown as PLAY >, starts the game.
		tapWorld(400, 60);
		assertTrue(screen() instanceof GameScreen);
	}

	@Test
	public void highScoresShowTheSavedTableAndGoBack() throws Exception
	{
		// Written before menu(), so the launch loads ten entries: P0 to P9, scoring 1000 down to
		// 991.
		for (int i = 0; i < 10; i++)
			prefs().edit().putString("HS_Name" + i, "P" + i).putInt("HS_Scores" + i, 1000 - i).commit();
		menu();
		tapWorld(240, 305);
		assertTrue(screen() instanceof HighScoreScreen);
		java.util.List<String> text = shown();
		// Each row is drawn with a leading space, its number and a dot.
		assertTrue(text.contains(" 1. P0") && text.contains("1000"));
		assertTrue(text.contains(" 10. P9") && text.contains("991"));
		tapWorld(80, 60);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	private int step() throws Exception
	{
		return field(HowToPlayScreen.class, "step").getInt(screen());
	}

	static android.content.SharedPreferences prefs()
	{
		// The same preferences file Settings writes, as GamePlayTest reads HS_Scores0 from it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("VelleLia-CatchSmiles", Context.MODE_PRIVATE);
	}
}
