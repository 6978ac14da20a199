package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner sizes: SMART_BANNER spans the screen's width and is
 * 50 dp tall, as on a phone in portrait.
 */
public final class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int height)
	{
		this.height = height;
	}
}
