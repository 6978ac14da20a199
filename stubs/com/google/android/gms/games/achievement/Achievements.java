package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games achievements (no Play services here): the unlocked ids and the steps
 * added to each incremental id, kept in memory.
 */
public class Achievements
{
	public final Set<String> unlocked = new HashSet<>();
	public final Map<String, Integer> steps = new HashMap<>();

	public void unlock(GoogleApiClient client, String id)
	{
		// Recorded whatever the client's state.
		unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		// Adds steps with no cap and never unlocks the id.
		steps.merge(id, numSteps, Integer::sum);
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
