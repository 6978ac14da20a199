package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's form listener.
 */
public interface ConsentFormListener
{
	void onConsentFormLoaded();

	void onConsentFormOpened();

	void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

	void onConsentFormError(String errorDescription);
}
