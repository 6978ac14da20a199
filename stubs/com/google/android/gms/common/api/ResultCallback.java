package com.google.android.gms.common.api;

/**
 * Stand-in for the callback that receives a Play services result.
 */
public interface ResultCallback<R>
{
	void onResult(R result);
}
