package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the consent SDK's form (no web view here). a() loads it; b() shows it, or reports
 * error when a test sets it. A shown form closes with the user's choice, which a test sets in
 * choice; while choice is null the user has not answered and the form stays open.
 */
public class ConsentForm
{
	public static ConsentStatus choice;
	public static String error;

	private final ConsentFormListener listener;

	private ConsentForm(ConsentFormListener listener)
	{
		this.listener = listener;
	}

	public void a()
	{
		// Reports the form as loaded within this call, and nothing is fetched.
		listener.onConsentFormLoaded();
	}

	public void b()
	{
		if (error != null)
			listener.onConsentFormError(error);
		else
		{
			listener.onConsentFormOpened();
			// The form closes within this same call, and userPrefersAdFree is always false.
			if (choice != null)
				listener.onConsentFormClosed(choice, false);
		}
	}

	public static class Builder
	{
		private ConsentFormListener listener;

		public Builder(Context context, URL privacyUrl)
		{
		}

		public Builder a(ConsentFormListener listener)
		{
			this.listener = listener;
			return this;
		}

		/** An option the launcher adds to the form; the form here takes any choice without it. */
		public Builder a()
		{
			return this;
		}

		/** An option the launcher adds to the form; the form here takes any choice without it. */
		public Builder b()
		{
			return this;
		}

		public ConsentForm c()
		{
			return new ConsentForm(listener);
		}
	}
}
