/*
 * Checks GameLevel's rules by stepping a level directly at 1/60 s per update. playing() builds a
 * level, runs it until it is in play and empties the bubble sets. add then puts hand-made bubbles
 * at offsets from the player, so each rule is hit by exactly the bubbles a test places. The
 * bonus-two test goes through the real game screen instead, because the shield bar only shows when
 * GameScreen draws.
 */
package com.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.vellelia.catchsmilesfree.Game1Activity;

import java.util.List;
import java.util.Random;

import org.junit.Test;

/** The level's rules: T and U bubbles, zooms and backgrounds, the two bonuses. */
public class GameLevelTest extends GameHarness
{
	private GameLevel level;

	/** A level in play (state 1) with its bubble sets emptied. */
	private void playing() throws Exception
	{
		// The launcher is needed for Gdx and the assets even though the level is built by hand
		// below.
		start(Game1Activity.class);
		GameApp.random = new Random(3);
		level = new GameLevel();
		// 200 updates are about 3.3 s of game time, enough for the level to reach state 1.
		run(200);
		assertEquals(1, level.state);
		// Emptied so that only the bubbles a test adds can touch the player.
		for (String set : new String[] { "S", "T", "U" })
			bubbles(level, set).clear();
	}

	private void run(int updates)
	{
		for (int i = 0; i < updates; i++)
			level.update(1 / 60f, 0, 0);
	}

	private Bubble add(String set, float dx, float dy, int kind) throws Exception
	{
		Bubble b = new Bubble();
		// State 2, health 10 and 40 points make a bubble that can be absorbed and whose points are
		// easy to check.
		b.state = 2;
		b.health = 10;
		b.points = 40;
		b.kind = kind;
		// Placed at the player's position plus (dx, dy), so 20, 0 sits just beside the player.
		b.position.set(level.player.position).add(dx, dy);
		bubbles(level, set).add(b);
		return b;
	}

	@Test
	public void absorbedTTakesPointsAndSizeAndEndsTheGameBelow17() throws Exception
	{
		playing();
		add("T", 20, 0, 0);
		run(20);
		// A T bubble takes its points away: 0 - 40.
		assertEquals(-40, level.score);
		// The player starts at 28 and a T bubble scales it by 0.9: 28 * 0.9 = 25.2.
		assertEquals(28 * 0.9f, level.player.health, 0.01f);
		assertEquals(1, level.state);
		// 18 * 0.9 = 16.2, which falls below 17.
		level.player.health = 18;
		add("T", 20, 0, 0);
		run(20);
		assertEquals(3, level.state); // the player shrank away: game over
		assertEquals(4, level.player.state);
	}

	@Test
	public void absorbedUAddsPointsAndGrowsThePlayer() throws Exception
	{
		playing();
		int shape = level.player.shape;
		add("U", 20, 0, 0);
		run(20);
		assertEquals(40, level.score);
		// A U bubble scales by 1.055: 28 * 1.055 = 29.54.
		assertEquals(28 * 1.055f, level.player.health, 0.01f);
		assertEquals(shape + 1, level.player.shape);
	}

	@Test
	public void pushedUpThePlayerStopsAtTheTopEdge() throws Exception
	{
		playing();
		for (int i = 0; i < 300; i++)
			level.update(1 / 60f, level.player.position.x, level.player.position.y - 60);
		assertEquals(2, level.player.state);
		// Its position stops at 800 minus its height, so the whole player stays below the top.
		assertEquals(800 - level.player.size.y, level.player.position.y, 0.001f);
	}

	@Test
	public void zoomsPastTwiceTheScaleAndEveryFourthFadesToTheNextBackground() throws Exception
	{
		playing();
		for (int zoom = 1; zoom <= 4; zoom++)
		{
			assertEquals(0, field(GameLevel.class, "bgIndex").getInt(level));
			// Twice the base size at the current scale: 56 at scale 1, then 112, 224 and 448.
			level.player.health = 28 * 2 * level.scale;
			// After 90 updates (1.5 s) the zoom has run, and the scale doubles to 1 << zoom: 2, 4,
			// 8 and 16.
			run(90);
			assertEquals(1 << zoom, level.scale, 0);
			assertEquals(zoom, GameApp.zoomCount);
		}
		// Only the fourth zoom moves the background on, from 0 to 1, and queues 2 as the next one.
		assertEquals(1, field(GameLevel.class, "bgIndex").getInt(level));
		assertEquals(2, field(GameLevel.class, "nextBgIndex").getInt(level));
	}

	@Test
	public void bonusOneTurnsEverySIntoAU() throws Exception
	{
		playing();
		// Two S bubbles are put far from the player, so only the kind-1 U bubble below touches it.
		add("S", 0, 400, 0);
		add("S", 100, 450, 0);
		add("U", 20, 0, 1);
		List<Bubble> u = bubbles(level, "U");
		// Steps one update at a time until absorbing the bonus changes the U list.
		while (u.size() == 1)
			run(1);
		assertEquals(3, u.size());
		for (Bubble s : bubbles(level, "S"))
			assertEquals(-100, s.position.y, 0);
		// The new U bubbles are appended in S-list order, so the third U takes the second S's x.
		assertEquals(bubbles(level, "S").get(1).position.x, u.get(2).position.x, 0);
	}

	@Test
	public void bonusTwoFlashesPushesSAwayAndFillsTheShieldBar() throws Exception
	{
		GameScreen screen = play();
		// Taps Ready?, then 200 frames bring the level into play.
		tapWorld(240, 400);
		frames(200);
		level = level(screen);
		for (String set : new String[] { "S", "T", "U" })
			bubbles(level, set).clear();
		add("U", 20, 0, 2);
		frames(20);
		// The player takes on the bonus kind, and flashDuration falls between 10 and 20.
		assertEquals(2, level.player.kind);
		assertTrue(level.player.flashDuration >= 10 && level.player.flashDuration <= 20);
		// This S bubble starts 50 above the player and has moved more than 60 away 30 frames
		// later.
		Bubble s = add("S", 0, 50, 0);
		frames(30);
		assertEquals(2, level.player.state);
		assertTrue(s.position.dst(level.player.position) > 60);

		final float[] bar = { -1 };
		// The shield bar is recognised by its source rectangle at (420, 85), and the width it is
		// drawn at is kept in bar[0].
		GameApp.batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY)
			{
				if (srcX == 420 && srcY == 85)
					bar[0] = width;
				super.draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
			}
		};
		frames(1);
		// The width is the time left as a share of the whole screen width. For example, a timer of
		// 6 with a duration of 12 gives 6 / 12 * 480 = 240.
		assertEquals((int) (level.player.flashTimer / level.player.flashDuration * 480), bar[0], 1);
		assertTrue(bar[0] < 480);
		// A nearly spent timer runs out within two frames, and the player returns to kind 0.
		level.player.flashTimer = 0.01f;
		frames(2);
		assertEquals(0, level.player.kind);
	}
}
