package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Answers (no Fabric service here): one for the app; levelsStarted keeps the level
 * names of the level-start events it is given.
 */
public class Answers
{
	public static final List<String> levelsStarted = new ArrayList<>();

	private static final Answers instance = new Answers();

	public static Answers getInstance()
	{
		return instance;
	}

	public void logLevelStart(LevelStartEvent event)
	{
		// Nothing is sent to Answers.
		levelsStarted.add(event.levelName);
	}
}
