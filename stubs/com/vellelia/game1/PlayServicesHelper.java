package com.vellelia.game1;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper (no Play services here). The player is signed in
 * while the client is connected. A user sign-in answers later on the main thread, as the real one
 * does: it connects and reports success, or reports failure while a test sets failSignIn. onStop
 * disconnects, onStart connects again a player who had signed in, and a Play Games screen that
 * returns RESULT_RECONNECT_REQUIRED (the player signed out there) signs out.
 */
public class PlayServicesHelper
{
	public interface SignInCallback
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	/** Set only by tests: user sign-ins fail (the player cancels, or there is no network). */
	public static boolean failSignIn;

	private final GoogleApiClient client = new GoogleApiClient();
	private SignInCallback callback;
	private boolean signedIn;

	public PlayServicesHelper(Activity activity, int clients)
	{
	}

	/** Nothing is logged here. */
	public void enableDebugLog(boolean enabled)
	{
	}

	public void setup(SignInCallback callback)
	{
		this.callback = callback;
	}

	public void onStart(Activity activity)
	{
		if (signedIn)
			client.connect();
	}

	public void onStop()
	{
		client.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_RECONNECT_REQUIRED)
		{
			signedIn = false;
			client.disconnect();
		}
	}

	public void beginUserInitiatedSignIn()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			signedIn = !failSignIn;
			if (!signedIn)
				callback.onSignInFailed();
			else
			{
				client.connect();
				callback.onSignInSucceeded();
			}
		});
	}

	public boolean isSignedIn()
	{
		return client.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return client;
	}
}
