/*
 * Keeps the sound and sensor toggles, the first-run, rate and share flags, a launch counter and a
 * ten-entry high-score table in static fields, mirrored to libGDX Preferences by load() and
 * save(). load() overwrites these fields from stored values, addHighScore() edits the table only
 * in memory, and save() writes everything back and flushes, so changes are lost unless save()
 * runs.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Settings
{
	
	//***************************************
	private static       Preferences    prefs				  = null;
	//***************************************

	public static boolean soundEnabled        = true;
  public static boolean sensorEnabled       = false;
  public static boolean firstRun            = true;

  /**
   * Parallel arrays in descending score order; index i in both arrays belongs to the same entry.
   * The array references are final, but load() and addHighScore() replace their contents.
   */
  public static final String highScoreNames[]  = new String[] {"", "", "", "", "", "", "", "", "", ""};
  public static final int highScores[]  = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  
  public static String lastScoreName        = "Player 01";  
  /**
   * Table slot of the most recently added score, or -1 if that score did not make the table.
   */
  public static int newEntryIndex   = -1;
  
  public static boolean alreadyRated        = false;
  public static boolean alreadyShared       = false;
  public static int runCount          = 1;
  
  

  //-----------------------------------------------------------------------------
  public static void load ()
  {
  	// Preferences are fetched lazily in both load() and save(), so either can run first.
  	if(prefs == null)
      prefs = Gdx.app.getPreferences("VelleLia-CatchSmiles");
  	
  	lastScoreName = prefs.getString("LastAddedScore", "Player 01");
  	soundEnabled = prefs.getBoolean("IsSoundEnabled", true);
    sensorEnabled = prefs.getBoolean("IsSensorEnabled", false);
    firstRun = prefs.getBoolean("IsFirstRun", true);
    alreadyRated = prefs.getBoolean("IsAlreadyRate", false);
    alreadyShared = prefs.getBoolean("IsAlreadyShare", false);
    
    // Incremented on each load, so a first launch gives 1; the new count is kept only if save()
    // runs afterwards.
    runCount = prefs.getInteger("RunCount", 0);
    runCount += 1;

    for(int i = 0; i < 10; i++)
    {
    	highScoreNames[i] = prefs.getString("HS_Name" + i, "");
    	highScores[i] = prefs.getInteger("HS_Scores" + i, 0);
    }
  }
  
  //-----------------------------------------------------------------------------
  public static void addHighScore(int score, String name)
  {
    // Sort and insert new score
    newEntryIndex = -1;
    int i = 0;
    while(i < 10)
    {
      // Inserts before the first entry that has a lower score, or the same score under a different
      // name; an equal score with the same name is passed over, so the new entry goes below it.
      // Example: with scores [100, 80, 80, ...] named [A, B, C], adding 80 for C inserts at index
      // 1, ahead of B.
      if(highScores[i] < score || (highScores[i] == score && highScoreNames[i].equals(name) == false))
      {
        // Shifts entries i to 8 down one slot and drops the tenth entry. A score lower than all
        // ten leaves the table unchanged.
        for(int j = 10-1; j > i; j--)
        {
          highScores[j] = highScores[j - 1];
          highScoreNames[j] = highScoreNames[j - 1];
        }
        highScores[i] = score;
        highScoreNames[i] = name;
        newEntryIndex = i;
        
        // Only the top three places set the GameApp flag.
        if(i < 3)
        {
        	GameApp.hasNewHighScore = true;
        	GameApp.highScoreValue = score;
        }
        
        break;
      }
      i++;
    }
  }
  
  //-----------------------------------------------------------------------------
  public static void save()
  {
    if(prefs == null)
      prefs = Gdx.app.getPreferences("VelleLia-CatchSmiles");
    
    // Written here, but load() never reads it.
    prefs.putBoolean("IsFreeVersion", true);  
    prefs.putInteger("VersionMinor", 0);
    prefs.putInteger("VersionMajor", 1);

    // Saving marks the first run as over, so Play skips the how-to screen afterwards.
    firstRun = false;
    prefs.putString("LastAddedScore", lastScoreName);
    prefs.putBoolean("IsSoundEnabled", soundEnabled);
    prefs.putBoolean("IsSensorEnabled", sensorEnabled);
    
    prefs.putBoolean("IsFirstRun", firstRun);
    prefs.putBoolean("IsAlreadyRate", alreadyRated);
    prefs.putBoolean("IsAlreadyShare", alreadyShared);
    
    prefs.putInteger("RunCount", runCount);


    for(int i = 0; i < 10; i++)
    {
    	prefs.putString("HS_Name" + i, highScoreNames[i]);
    	prefs.putInteger("HS_Scores" + i, highScores[i]);
    }

    prefs.flush();
  }

}
