/*
 * Draws the main menu and turns touches into screen changes. Play goes to the how-to screen on a
 * first run and to the game otherwise; How To Play and High Scores open their screens; Exit saves
 * Settings and then shows the rate prompt or quits; two share icons open URLs through GameApp.
 * Button rectangles are in camera world units and serve as both draw areas and touch areas, so
 * moving one also moves its hit test. Creating the screen widens the shared background region and
 * hides the banner.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

public final class MainMenuScreen extends GameState
{
	private Rectangle playButton;
	private Rectangle howToButton;
	private Rectangle scoresButton;
	private Rectangle exitButton;
	private Rectangle facebookButton;
	private Rectangle tweetButton;

	
  //-----------------------------------------------------------------------------
  public MainMenuScreen(GameApp game)
  {
    super(game);
    
    // Changes the shared region itself, so every later screen that draws backgroundRegions[0] also
    // shows it tiled 1.2 times across and 2 times up.
    Assets.backgroundRegions[0].setRegion(0, 0, 1.2f, 2.0f);
    
    // Play is the largest button; the other three are 402 by 70, stacked 105 units apart at y 375,
    // 270 and 165.
    playButton =       new Rectangle(24, 480, 432, 80);
    howToButton =      new Rectangle(39, 375, 402, 70);
    scoresButton =     new Rectangle(39, 270, 402, 70);
    exitButton =       new Rectangle(39, 165, 402, 70);
    // The share icons are 72 by 72 squares side by side along the bottom, to the right of the
    // "Share:" label.
    facebookButton =   new Rectangle(140, 40, 72, 72);
    tweetButton =      new Rectangle(245, 40, 72, 72);
    
    // Runs each time the menu is constructed, which includes every return from another screen.
    game.setAdVisible(false);
  }

  //-----------------------------------------------------------------------------
  @Override
  public final void show()
  {
    // Clear background
		GLCommon gl = Gdx.gl;
		// The background, drawn next with blending off, covers this white clear over the whole 480
		// by 800 area.
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);


    // Begin render texture   
		GameApp.camera.update();
    GameApp.batch.setProjectionMatrix(GameApp.camera.combined);
    
		// Render Background Texture
    GameApp.batch.disableBlending();
    GameApp.batch.begin();
    
    GameApp.batch.draw(Assets.backgroundRegions[0], 0.0f, 0.0f, 480, 800); 

    GameApp.batch.end();
    GameApp.batch.enableBlending();
    GameApp.batch.begin();
    
    
    // Draw Menu Button Texture    
    GameApp.batch.draw(Assets.headerBackground, 0, 610, 480, 170);
    GameApp.batch.draw(Assets.titleRegion, 90, 614, 308, 164);

    GameApp.batch.draw(Assets.buttonBackground, playButton.x, playButton.y, playButton.width, playButton.height);
    GameApp.batch.draw(Assets.buttonBackground, howToButton.x, howToButton.y, howToButton.width, howToButton.height);
    GameApp.batch.draw(Assets.buttonBackground, scoresButton.x, scoresButton.y, scoresButton.width, scoresButton.height);
    GameApp.batch.draw(Assets.buttonBackground, exitButton.x, exitButton.y, exitButton.width, exitButton.height);
    // Each icon is a 58 by 58 source rectangle of itemsTexture, scaled up to the 72 by 72 button.
    GameApp.batch.draw(Assets.itemsTexture, facebookButton.x, facebookButton.y, facebookButton.width, facebookButton.height, 73, 40, 58, 58, false, false);
    GameApp.batch.draw(Assets.itemsTexture, tweetButton.x, tweetButton.y, tweetButton.width, tweetButton.height, 133, 40, 58, 58, false, false);
    
    Assets.font.setScale(0.57f, 0.57f);
    BitmapFont.TextBounds bounds = Assets.font.getBounds("Play Game");
    // Labels are centred on x 240, with the baseline at 70 percent of the button height; for Play
    // that is 480 + (int)(80 * 0.7) = 536.
    Assets.font.draw(GameApp.batch, "Play Game", 240 - bounds.width/2, playButton.y + (int)(playButton.height * 0.7f));
    
    Assets.font.setScale(0.5f, 0.5f);
    BitmapFont.TextBounds howtoBounds = Assets.font.getBounds("How To Play");
    Assets.font.draw(GameApp.batch, "How To Play", 240 - howtoBounds.width/2, howToButton.y + (int)(howToButton.height * 0.7f));

    BitmapFont.TextBounds highScoresBounds = Assets.font.getBounds("High Scores");
    Assets.font.draw(GameApp.batch, "High Scores", 240 - highScoresBounds.width/2, scoresButton.y + (int)(scoresButton.height * 0.7f));
    
    BitmapFont.TextBounds exitBounds = Assets.font.getBounds("Exit");
    Assets.font.draw(GameApp.batch, "Exit", 240 - exitBounds.width/2, exitButton.y + (int)(exitButton.height * 0.7f));
    
    Assets.font.draw(GameApp.batch, "Share:", 10, 85); 
    // Restores the shared font scale; the font colour is left unchanged here.
    Assets.font.setScale(1.0f, 1.0f);

    // End render texture
    GameApp.batch.end();
  }


	//*****************************************************************************
  @Override
  public final void update(float delta) 
  {
    if(Gdx.input.justTouched())
    {
      GameApp.camera.unproject(GameApp.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

      // The checks form one else-if chain, so only the first matching button acts on a touch.
      if(Geometry.contains(playButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        // firstRun stays true until Settings.save() sets it to false (for example on Exit), so
        // until then Play keeps leading to the how-to screen.
        if(Settings.firstRun)
          game.setScreen(new HowToPlayScreen(game));
        else
        	game.setScreen(new GameScreen(game));
      }
      else
      if(Geometry.contains(howToButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        game.setScreen(new HowToPlayScreen(game));
      }
      else
      if(Geometry.contains(scoresButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        game.setScreen(new HighScoreScreen(game));
      }
      else
      if(Geometry.contains(exitButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        // Settings are saved before leaving. The rate prompt appears after more than 3 plays with
        // over 600 seconds of play, or after more than 3 launches; otherwise the app exits.
        Settings.save();
        Assets.playSound(Assets.clickSound);
        if((GameApp.playCount > 3 && GameApp.playTime > 600) || Settings.runCount > 3)
        	game.setScreen(new RatePromptScreen(game));
        else
        	Gdx.app.exit();
      }
      else
      if(Geometry.contains(tweetButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        // Handed to PlatformCallbacks.openUrl through GameApp; no Settings flag such as
        // alreadyShared is changed here.
        game.openUrl("http://www.share.example/android/sharer.php?gID=" + 1 + "&shareID=" + "Facebook");
      }
      else
      if(Geometry.contains(facebookButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        game.openUrl("http://www.share.example/android/sharer.php?gID=" + 1 + "&shareID=" + "Tweeter");
      }

    }
  }

  @Override
  public final void hide() 
  {

  }

}
