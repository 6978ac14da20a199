package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Stand-in for a page of leaderboard scores, best first.
 */
public final class LeaderboardScoreBuffer
{
	public interface LeaderboardScore
	{
		long getRawScore();
	}

	private final List<Long> scores;

	LeaderboardScoreBuffer(List<Long> scores)
	{
		this.scores = scores;
	}

	public LeaderboardScore get(int i)
	{
		long score = scores.get(i);
		return () -> score;
	}

	public int getCount()
	{
		return scores.size();
	}

	/** Lets go of the page; the buffer is empty afterwards. */
	public void release()
	{
		scores.clear();
	}
}
