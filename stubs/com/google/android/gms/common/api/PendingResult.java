package com.google.android.gms.common.api;

/**
 * Stand-in for the result of a Play services call that is handed to a callback.
 */
public interface PendingResult<R>
{
	void setResultCallback(ResultCallback<R> callback);
}
