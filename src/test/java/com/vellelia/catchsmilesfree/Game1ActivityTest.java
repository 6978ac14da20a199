/*
 * Starts Game1Activity and checks how it is put together: the game's platform is an AdBridge, the
 * ad view shares the GL view's parent, and every asset is loaded. The second test follows the
 * splash timeout and the banner switching on in the game and off in the menu.
 */
package com.vellelia.catchsmilesfree;

import static org.junit.Assert.*;

import android.view.View;

import com.game.Assets;
import com.game.GameApp;
import com.game.GameHarness;
import com.game.MainMenuScreen;
import com.game.Settings;
import com.game.SplashScreen;

import java.lang.reflect.Field;

import org.junit.Test;

public class Game1ActivityTest extends GameHarness
{
	@Test
	public void startsTheGame() throws Exception
	{
		Game1Activity launcher = start(Game1Activity.class);
		assertTrue(field(GameApp.class, "platform").get(game) instanceof AdBridge);
		assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) launcher.getGraphics()).getView().getParent(), launcher.adView.getParent());
		assertEquals(View.GONE, launcher.adView.getVisibility());
		// Only object fields are checked, as primitives such as backgroundCount cannot be null.
		for (Field f : Assets.class.getFields())
			if (!f.getType().isPrimitive())
				assertNotNull(f.getName(), f.get(null));
		System.out.println("Game1Activity shows " + screen().getClass().getSimpleName());
		assertTrue(screen() instanceof SplashScreen);
		tap(240, 400);
		System.out.println("Game1Activity shows " + screen().getClass().getSimpleName());
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void splashLeavesByItselfAndTheScreensSwitchTheBanner() throws Exception
	{
		Game1Activity launcher = start(Game1Activity.class);
		// The splash is still up after 299 frames and gone after 301.
		frames(299);
		assertTrue(screen() instanceof SplashScreen);
		frames(2);
		assertTrue(screen() instanceof MainMenuScreen);
		assertEquals(View.GONE, launcher.adView.getVisibility());
		Settings.firstRun = false;
		tapWorld(240, 520); // Play Game
		assertEquals("GameScreen", screen().getClass().getSimpleName());
		// The banner shows only on the game screen, and quitting to the menu hides it again.
		assertEquals(View.VISIBLE, launcher.adView.getVisibility());
		tapWorld(240, 400); // Ready?
		tapWorld(240, 780); // pause
		tapWorld(240, 360); // Quit
		assertTrue(screen() instanceof MainMenuScreen);
		assertEquals(View.GONE, launcher.adView.getVisibility());
	}
}
