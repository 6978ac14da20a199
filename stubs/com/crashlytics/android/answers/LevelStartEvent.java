package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers level-start event: its level name.
 */
public class LevelStartEvent
{
	String levelName;

	public LevelStartEvent putLevelName(String levelName)
	{
		this.levelName = levelName;
		return this;
	}
}
