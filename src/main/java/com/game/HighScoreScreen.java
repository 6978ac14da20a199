/*
 * Shows the ten saved high scores as a ranked list over the tiled background, and returns to the
 * main menu when the bottom-left corner is touched. Each frame it reads Settings.highScoreNames
 * and Settings.highScores directly, and it restores the shared font's scale and colour when it
 * finishes drawing.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;

public final class HighScoreScreen extends GameState
{
	
  private Rectangle backButton;
  
  
  //-----------------------------------------------------------------------------
  public HighScoreScreen(GameApp game)
  {
    super(game);
    // Touch area covering the bottom-left 160 by 120 world units, where the "< BACK" label is
    // drawn.
    backButton = new Rectangle(0, 0, 160, 120);
  }

  //-----------------------------------------------------------------------------
  @Override
  public final void show()
  {
    // Clear background
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
    // Begin render texture
    GameApp.camera.update();
    GameApp.batch.setProjectionMatrix(GameApp.camera.combined);

		// Render Background Texture
    GameApp.batch.disableBlending();
    GameApp.batch.begin();
    
    GameApp.batch.draw(Assets.backgroundRegions[0], 0.0f, 0.0f, 480, 800); 

    GameApp.batch.end();
    // The background is drawn with blending off; blending is switched back on for the header and
    // text.
    GameApp.batch.enableBlending();
    GameApp.batch.begin();
    
    int startPosX = 25; 
    int rowY = 640;
    int lineHeight = 45;
    
    
    GameApp.batch.draw(Assets.headerBackground, 0, 703, 480, 80);
    Assets.font.setScale(1.4f, 1.4f);

    Assets.font.setScale(0.7f, 0.7f);
    Assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		BitmapFont.TextBounds bounds = Assets.font.getBounds("High Scores");
    // Centred at x = 240 minus half the text width, with the baseline at y 768, inside the header
    // strip that runs from 703 to 783.
    Assets.font.draw(GameApp.batch, "High Scores", 480/2 - bounds.width/2, 640 + 128);
		Assets.font.setColor(0.0f, 0.0f, 0.0f, 0.99f);

    
    Assets.font.setScale(0.4f, 0.5f);    
    for(int i = 0; i < 10; i++)
	  {      
      int xOffset = 0;
    	// Row ten's two-digit number is shifted 15 units left so that its text lines up with the
    	// rows above.
    	if(i >= 9)
    		xOffset = 15;
    		
    	
      Assets.font.draw(GameApp.batch, " " + (i + 1) + ". " + Settings.highScoreNames[i], startPosX - xOffset, rowY);
      BitmapFont.TextBounds scoreBounds = Assets.font.getBounds("" + Settings.highScores[i]);
      // Right-aligned: a score 60 units wide starts at 480 - 60 - 25 = 395, so it ends 25 units
      // from the right edge.
      Assets.font.draw(GameApp.batch, "" + Settings.highScores[i], 480 - scoreBounds.width - 25, rowY);
      
      // Rows sit 45 units apart, from y 640 for first place down to 640 - 9 * 45 = 235 for tenth.
      rowY -= lineHeight; 
    }

    Assets.font.setScale(0.52f, 0.52f);
		BitmapFont.TextBounds backBounds = Assets.font.getBounds("< BACK");
    // Baseline at 0 + 0.75 * 120 = 90, inside the back button's area.
    Assets.font.draw(GameApp.batch, "< BACK", 5, backButton.y + (int)(backButton.height * 0.75f));

		Assets.font.setColor(0.0f, 0.0f, 0.0f, 0.99f);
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
      // Converts the touch from screen pixels (y down) to the camera's world units (y up), writing
      // the result into the shared touchPoint.
      GameApp.camera.unproject(GameApp.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

      if(Geometry.contains(backButton, GameApp.touchPoint.x, GameApp.touchPoint.y))
      {
        Assets.playSound(Assets.clickSound);
        game.setScreen(new MainMenuScreen(game));
      }
    }
  }
  
  @Override
  public final void hide() 
  {

  }

}
