package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook's app events (no Facebook service here). a(Context) activates the app
 * (nothing to activate here), b(Context) makes a logger, and events keeps the names of the events
 * every logger is given.
 */
public class AppEventsLogger
{
	public static final List<String> events = new ArrayList<>();

	public static void a(Context context)
	{
	}

	public static AppEventsLogger b(Context context)
	{
		return new AppEventsLogger();
	}

	public void a(String eventName, Bundle parameters)
	{
		// The parameters bundle is dropped and nothing is sent.
		events.add(eventName);
	}

	public void a(String eventName)
	{
		a(eventName, null);
	}
}
