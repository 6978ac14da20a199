package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (no Fabric service here: starting kits does nothing).
 */
public final class Fabric
{
	/** A kit Fabric starts, such as Crashlytics. */
	public abstract static class Kit
	{
	}

	public static void with(Context context, Kit... kits)
	{
	}
}
