package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (no Firebase here): one for the app; events keeps the names of
 * the events it is given.
 */
public final class FirebaseAnalytics
{
	public static final List<String> events = new ArrayList<>();

	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context)
	{
		return instance;
	}

	public void logEvent(String name, Bundle params)
	{
		// Keeps only the name: params are dropped.
		events.add(name);
	}
}
