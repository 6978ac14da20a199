package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK start-up (no ad service here: nothing to start).
 */
public final class MobileAds
{
	public static void initialize(Context context, String applicationCode)
	{
	}
}
