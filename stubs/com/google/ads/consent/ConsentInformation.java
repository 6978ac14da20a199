package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the consent SDK's consent information (no consent server here), one for the app.
 * An update (a) answers with the status held, or fails with failure when it is set; e() says
 * whether consent is needed (the user is in the EEA). Tests set status, needed and failure.
 */
public class ConsentInformation
{
	public static ConsentStatus status = ConsentStatus.UNKNOWN;
	public static boolean needed;
	public static String failure;

	private static final ConsentInformation instance = new ConsentInformation();

	public static ConsentInformation a(Context context)
	{
		return instance;
	}

	public void a(String[] publisherIds, ConsentInfoUpdateListener listener)
	{
		// Answers within this call and ignores the publisher ids.
		if (failure != null)
			listener.onFailedToUpdateConsentInfo(failure);
		else
			listener.onConsentInfoUpdated(status);
	}

	public boolean e()
	{
		return needed;
	}
}
