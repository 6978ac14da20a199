/*
 * Fades in a logo on a black screen and moves to the main menu on a touch or after 5 seconds.
 * update() advances the fade alpha, which show() applies through the shared batch colour, and
 * hide() resets that colour so later screens are not tinted.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;

public final class SplashScreen extends GameState
{
  private float elapsed = 0;
  private float alpha = 0;

  
  //-----------------------------------------------------------------------------
  public SplashScreen(GameApp game)
  {
    super(game);
  }

  //*****************************************************************************
	@Override
  public final void show() 
  {
    // Clear background
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    // Begin render texture
    GameApp.camera.update();
    GameApp.batch.setProjectionMatrix(GameApp.camera.combined);
    GameApp.batch.enableBlending();
    GameApp.batch.begin();

    // Draw logo texture
    GameApp.batch.setColor(1.0f, 1.0f, 1.0f, alpha);
    // The 316 by 124 logo region is drawn unscaled at x 82, which centres it across the 480-wide
    // view.
    GameApp.batch.draw(Assets.itemsTexture, 82, 400, 316, 124, 0, 146, 316, 124, false, false);

    // End render texture
    GameApp.batch.end();
  }
  
	
	//*****************************************************************************
	@Override
  public final void update(float delta) 
  {

  	// Add time
    elapsed += delta;

    // Alpha rises by 0.25 per second, so the logo is fully opaque after 4 seconds, one second
    // before the automatic switch.
    if(alpha < 1.0f) alpha += delta * 0.25f;
    if(alpha > 1.0f) alpha = 1.0f;

    // Go to the menu on touch or after 5 seconds
    if(Gdx.input.justTouched() || elapsed > 5.0f)
      game.setScreen(new MainMenuScreen(game));
  }


  //*****************************************************************************
	@Override
  public final void hide() 
  {
    GameApp.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
  }
	

}
