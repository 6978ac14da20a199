package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games leaderboards (no Play services here). There is one player, so a
 * leaderboard holds the player's best submitted score. Loading the top scores answers at once,
 * best first, and needs a connected client.
 */
public class Leaderboards
{
	public interface LoadScoresResult
	{
		Status getStatus();

		LeaderboardScoreBuffer getScores();
	}

	private final Map<String, Long> best = new HashMap<>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		// Keeps the higher score, whatever the client's state and even where lower scores would
		// rank better.
		best.merge(leaderboardId, score, Math::max);
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
			int leaderboardCollection, int maxResults)
	{
		List<Long> scores = new ArrayList<>();
		// Span and collection are ignored.
		if (best.containsKey(leaderboardId) && maxResults > 0)
			scores.add(best.get(leaderboardId));
		Status status = new Status(client.isConnected() ? 0 : 4);
		LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores);
		LoadScoresResult result = new LoadScoresResult()
		{
			public Status getStatus()
			{
				return status;
			}

			public LeaderboardScoreBuffer getScores()
			{
				return buffer;
			}
		};
		// The callback runs inside setResultCallback, not later.
		return callback -> callback.onResult(result);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
