/*
 * Keeps every texture, region, font and sound as a public static, so all screens share the same
 * loaded objects without passing them around. The fields stay null until they are filled, so
 * nothing may draw or play before that. loadTexture turns an internal asset path into a new
 * Texture, and playSound is the one gate that honours the sound toggle.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Textures, regions, font and sounds shared by every screen. GameApp.create() fills them.
 */
public final class Assets
{
	/**
	 * Set by whoever fills the two arrays below; nothing here derives it from their lengths, so it
	 * must be kept in step with them.
	 */
	public static int             backgroundCount;
	public static Texture         backgroundTextures[];
	public static TextureRegion   backgroundRegions[];

	public static Texture         itemsTexture;
	public static TextureRegion   titleRegion;
	public static TextureRegion   buttonBackground;
	public static TextureRegion   soundOn;
	public static TextureRegion   soundOff;
	public static TextureRegion   topBar;
	public static TextureRegion   overlay;
	public static TextureRegion   headerBackground;
	public static TextureRegion   readyScreen;
	public static TextureRegion   progressBar;
	public static TextureRegion   smileyRight;
	public static TextureRegion   bonusIcon;

	public static Texture         objectsTexture;
	public static TextureRegion   playerSkin0;
	public static TextureRegion   playerSkin1;
	public static TextureRegion   playerSkin2;
	public static TextureRegion   playerSkin3;
	public static TextureRegion   playerSkin4;
	public static TextureRegion   playerFlash;
	public static TextureRegion   bubbleS0;
	public static TextureRegion   bubbleS1;
	public static TextureRegion   bubbleT0;
	public static TextureRegion   bubbleT1;
	public static TextureRegion   bubbleU0;
	public static TextureRegion   bubbleU1;
	public static TextureRegion   bubbleBonus;

	/**
	 * Read when text is drawn, so replacing it changes what the next frame draws; GameHarness.menu
	 * relies on this.
	 */
	public static BitmapFont      font;

	/**
	 * Play these through playSound rather than Sound.play, so that the sound toggle applies to
	 * them.
	 */
	public static Sound           clickSound;
	public static Sound           pickupSound;
	public static Sound           hitSound;
	public static Sound           deathSound;

	//-----------------------------------------------------------------------------
	public static Texture loadTexture(String file)
	{
		// The path resolves against the app's internal assets, and Gdx.files must already be set
		// by a running libGDX application. The caller owns the new Texture and must dispose it.
		return new Texture(Gdx.files.internal(file));
	}

	//-----------------------------------------------------------------------------
	public static void playSound(Sound sound)
	{
		// The game's sound button toggles Settings.soundEnabled.
		if(Settings.soundEnabled)
			sound.play(1);
	}
}
