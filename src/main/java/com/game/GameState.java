/*
 * Base for the app's screens: keeps the owning GameApp and declares show, update and hide.
 */
package com.game;

public abstract class GameState {
	
	
	public GameState(GameApp game)
	{
		this.game = game;
	}
	GameApp game;
	
	public abstract void show();
	public abstract void update(float deltaTime);		
	public abstract void hide();	
	
}
