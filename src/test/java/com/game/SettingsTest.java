/*
 * Checks Settings through a real launch, so the preferences it reads and writes exist. The first
 * test saves, overwrites the values in memory and loads them back. The second fills a falling
 * ten-slot table and checks where addHighScore puts new scores, which index it reports and the
 * GameApp flags it sets.
 */
package com.game;

import static org.junit.Assert.*;

import com.vellelia.catchsmilesfree.Game1Activity;

import org.junit.Test;

/** Settings: the preferences round trip and the high-score table's order. */
public class SettingsTest extends GameHarness
{
	@Test
	public void saveAndLoadRoundTripThroughThePreferences() throws Exception
	{
		start(Game1Activity.class);
		// A fresh launch counts as the first run, with a run count of 1.
		assertTrue(Settings.firstRun);
		assertEquals(1, Settings.runCount);
		Settings.lastScoreName = "Ann";
		Settings.soundEnabled = false;
		Settings.alreadyRated = true;
		Settings.alreadyShared = true;
		Settings.highScoreNames[4] = "Bob";
		Settings.highScores[4] = 77;
		Settings.save();
		Settings.lastScoreName = "";
		// Everything is overwritten before load, so each assertion below can only pass on a value
		// read back from the preferences.
		Settings.soundEnabled = Settings.alreadyRated = Settings.alreadyShared = Settings.firstRun = true;
		Settings.highScoreNames[4] = "";
		Settings.highScores[4] = 0;
		Settings.load();
		assertFalse(Settings.firstRun);
		// Load adds one to the saved run count: 1 becomes 2.
		assertEquals(2, Settings.runCount);
		assertEquals("Ann", Settings.lastScoreName);
		assertFalse(Settings.soundEnabled);
		assertTrue(Settings.alreadyRated && Settings.alreadyShared);
		assertEquals("Bob", Settings.highScoreNames[4]);
		assertEquals(77, Settings.highScores[4]);
	}

	@Test
	public void addHighScoreKeepsTheTableInOrder() throws Exception
	{
		start(Game1Activity.class);
		for (int i = 0; i < 10; i++)
		{
			// Scores are 100, 90 and so on down to 10.
			Settings.highScores[i] = 100 - 10 * i;
			Settings.highScoreNames[i] = "P" + i;
		}
		// 5 is below the lowest score, 10, so it goes nowhere and the index is -1.
		Settings.addHighScore(5, "Low"); // below every slot
		assertEquals(-1, Settings.newEntryIndex);
		// 70 equals P3's score in slot 3; a different name goes ahead of it, pushing P3 to slot 4
		// and dropping 10 off the end.
		Settings.addHighScore(70, "New"); // a tie with another name goes ahead
		assertEquals(3, Settings.newEntryIndex);
		assertEquals("P3", Settings.highScoreNames[4]);
		assertEquals(20, Settings.highScores[9]); // the tenth fell off
		assertFalse(GameApp.hasNewHighScore);
		// 90 equals P1's score in slot 1; the same name goes after it, into slot 2.
		Settings.addHighScore(90, "P1"); // the same name goes after
		assertEquals(2, Settings.newEntryIndex);
		assertTrue(GameApp.hasNewHighScore);
		assertEquals(90, GameApp.highScoreValue);
	}
}
