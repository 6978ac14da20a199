/*
 * Lets game code ask for Play Games work through an interface instead of the launcher class, and
 * picks achievements by int index.
 */
package com.vellelia.game1;

/**
 * Play Games calls the launcher offers the game: sign-in, the leaderboard and achievements.
 */
public interface PlayGamesBridge {
	void signIn();

	boolean isSignedIn();

	void submitScore(int highScore);

	void showScores();

	void loadScores();

	void showAchievements();

	void unlockAchievement(int index);

	void incrementAchievement(int index, int extra);
}
