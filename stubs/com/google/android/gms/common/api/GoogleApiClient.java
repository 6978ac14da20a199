package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services client (no Play services here): connected or not.
 */
public class GoogleApiClient
{
	private boolean connected;

	public void connect()
	{
		// Connects at once, with no connection callbacks.
		connected = true;
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}
}
