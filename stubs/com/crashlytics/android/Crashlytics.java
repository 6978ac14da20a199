package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Crashlytics (no crash service here): a Fabric kit; logs keeps every message logged.
 */
public class Crashlytics extends Fabric.Kit
{
	public static final List<String> logs = new ArrayList<>();

	public static void log(String message)
	{
		// The message is never attached to a crash report.
		logs.add(message);
	}
}
