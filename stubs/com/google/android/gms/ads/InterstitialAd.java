package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads interstitial (no ad service here): an ad is loaded as soon as it
 * is requested, and show() opens it, which uses it up. The user closes it through the listener
 * (a test calls getAdListener().onAdClosed()). It keeps the last request it loaded.
 */
public class InterstitialAd
{
	public AdRequest request;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public AdListener getAdListener()
	{
		return listener;
	}

	public void loadAd(AdRequest request)
	{
		if (adUnitId == null)
			throw new IllegalStateException("set the ad unit id before loading an ad");
		this.request = request;
		// The ad counts as loaded at once, where the real ad loads in the background.
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (loaded)
		{
			loaded = false;
			listener.onAdOpened();
		}
	}
}
