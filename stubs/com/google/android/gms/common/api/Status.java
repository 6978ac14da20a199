package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a Play services call: code 0 is success, 4 means sign-in required.
 */
public final class Status
{
	private final int statusCode;

	public Status(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public boolean isSuccess()
	{
		return statusCode == 0;
	}
}
