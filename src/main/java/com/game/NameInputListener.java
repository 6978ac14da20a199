/*
 * Handles the name dialog: a submitted name goes to Settings.lastScoreName, and submitting or
 * cancelling sets the owner's state to 4.
 */
package com.game;

import com.badlogic.gdx.Input.TextInputListener;

final class NameInputListener implements TextInputListener 
{
	private GameScreen owner;
	
	NameInputListener(GameScreen owner) 
	{
		this.owner = owner;
	}

	@Override
	public void input(String text) 
	{
		Settings.lastScoreName = text;
		owner.state = 4;
	}

	@Override
	public void canceled() 
	{
		owner.state = 4;
	}
}
