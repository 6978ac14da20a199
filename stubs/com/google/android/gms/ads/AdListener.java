package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: an ad opened, or the user closed it.
 */
public abstract class AdListener
{
	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}
}
