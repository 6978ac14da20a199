/*
 * Plays the game screen through taps, the way a player would. play() gives a GameScreen on its
 * Ready? state, and level() reads its private GameLevel so the tests can check positions, score
 * and states. kill() and answerName() drive the game-over path: a big S bubble ends the level,
 * then the name dialog is answered through Robolectric's dialog shadow, and its result is let
 * through to the game.
 */
package com.game;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The game screen from Game1Activity: ready, play, steering, sound, pause, game over and restart. */
public class GamePlayTest extends GameHarness
{
	@Test
	public void readyTapStartsThePlayerRisesAndTapsSteer() throws Exception
	{
		GameScreen screen = play();
		GameLevel level = level(screen);
		assertTrue(shown().contains("Ready?"));
		// Waiting is not enough: only a tap leaves state 0.
		frames(30);
		assertEquals(0, screen.state);
		tapWorld(240, 400);
		assertEquals(1, screen.state);
		frames(200);
		assertEquals(1, level.state);
		assertEquals(2, level.player.state);
		// The player is still at its starting size of 28.
		assertEquals(28, level.player.health, 0.001f);
		// It rose to the line at 296 (state 2); the scroll then pulls it down about 3 units a second.
		assertTrue(level.player.position.y >= 290);

		float x = level.player.position.x;
		// A tap 60 units to the left of the player pushes it right, by more than 10 units within
		// 10 frames.
		tapWorld(x - 60, level.player.position.y);
		frames(10);
		assertTrue(level.player.position.x > x + 10);

		boolean sound = Settings.soundEnabled;
		// (35, 780) is the sound button in the top bar.
		tapWorld(35, 780);
		assertEquals(!sound, Settings.soundEnabled);
		// (240, 780) pauses, (240, 520) resumes, and (240, 360) on the pause menu quits to the
		// main menu.
		tapWorld(240, 780);
		assertEquals(2, screen.state);
		assertTrue(shown().contains("Resume Game"));
		tapWorld(240, 520);
		assertEquals(1, screen.state);
		tapWorld(240, 780);
		tapWorld(240, 360);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void gameOverAsksTheNameStoresTheScoreAndRestarts() throws Exception
	{
		GameScreen screen = play();
		GameLevel level = level(screen);
		tapWorld(240, 400);
		frames(200);
		// The score is set directly, so the stored value is known exactly.
		level.score = 120;
		kill(level);
		assertEquals(3, screen.state);
		assertTrue(shown().contains("Game Over"));

		answerName(DialogInterface.BUTTON_POSITIVE, "Ann");
		assertEquals(4, screen.state);
		assertEquals("Ann", Settings.lastScoreName);
		// The next tap enters the score: slot 0, as the table is empty, and it is saved under
		// HS_Scores0.
		tapWorld(240, 400);
		assertEquals(5, screen.state);
		assertEquals("Ann", Settings.highScoreNames[0]);
		assertEquals(120, Settings.highScores[0]);
		assertEquals(120, MenuScreensTest.prefs().getInt("HS_Scores0", 0));
		assertEquals(0, Settings.newEntryIndex);
		// Read before the restart tap, which adds the time played to playTime and counts one play.
		float played = GameApp.deltaSum;
		tapWorld(240, 400);
		assertEquals(0, screen.state);
		assertEquals(1, GameApp.playCount);
		assertEquals(played, GameApp.playTime, 0.001f);
		assertEquals(0, level.score);
		assertEquals(0, level.state);

		tapWorld(240, 400);
		frames(200);
		// A new player is built on restart, so the level reaches play again.
		assertEquals(1, level.state); // a fresh player, not the dead one
		kill(level);
		answerName(DialogInterface.BUTTON_NEGATIVE, "Bob");
		assertEquals(4, screen.state);
		// Cancel keeps the name the last answer saved.
		assertEquals("Ann", Settings.lastScoreName);
	}

	/** An S bubble on the player: it shrinks away and the level ends. */
	private void kill(GameLevel level) throws Exception
	{
		Bubble s = bubbles(level, "S").get(0);
		s.state = 2;
		// Health 30 is above the player's 28, so this bubble wins and the player shrinks.
		s.health = 30;
		// Placed 53 units to the side that faces the middle of the screen, so it does not leave
		// the screen.
		s.position.set(level.player.position).add(level.player.position.x < 240 ? 53 : -53, 0);
		frames(60);
	}

	private void answerName(int button, String name) throws Exception
	{
		tapWorld(240, 400);
		// The tap asks for the dialog through the main looper, so idle must run before the dialog
		// exists.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(button).performClick();
		// The click's result is posted too; idle and one frame let the game take it in.
		idle();
		frames(1);
	}
}
