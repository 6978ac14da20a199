package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's banner sizes; a is the standard 320x50 banner.
 */
public final class AdSize
{
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
