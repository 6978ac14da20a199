/*
 * Moves the player's bubble through a state machine driven by move(). State 1 rises onto the
 * screen, state 2 slides under touch input with bouncing and clamping, and states 0 and 3 use
 * Bubble's own movement. Touch input arrives as a target point in inputX and inputY; move() turns
 * it into the direction vector velocity2, which updateMovement() applies. A separate shape level
 * from 0 to 4 is raised by nextStep(), lowered by stepBack() or a timer, and set to 4 by
 * setHold(); kind 2 marks a timed flash.
 */
package com.game;

import com.badlogic.gdx.math.Vector2;

public final class Player extends Bubble
{
	/**
	 * Target point in world units. If both values are zero, move() treats it as no new input, so a
	 * touch at exactly (0, 0) is ignored.
	 */
	public float          inputX;
	public float          inputY;
	
  /**
   * Direction and speed of the player's own movement; updateMovement() subtracts it from position
   * each frame.
   */
  private Vector2       velocity2;
  private Vector2       tmpPosition;
  
  /**
   * Zero until the first input, then maxSpeed; nothing in this class lowers it again.
   */
  private float         speedFactor;
  private float         maxSpeed;

  /**
   * Seconds spent in the current shape level; move() uses it to time the step back and the hold.
   */
  private float         stateTimer;
  public float          flashTimer;
  public float          flashDuration;
  public float          idleTimer;


  //-----------------------------------------------------------------------------
  public Player()
  {
    position.x = 0;
    position.y = 0;

    velocity.x = 0;
    velocity.y = 5;
    
    health = 0;
    maxHealth = 28;
    
    velocity2 = new Vector2(0.0f, 0.0f);
    tmpPosition = new Vector2(0.0f, 0.0f);
    
    speedFactor = 0.0f;
    maxSpeed = 2.5f;

    stateTimer =  0;
    flashTimer =  0;
    idleTimer =   0;
  }
  
  //-----------------------------------------------------------------------------
  private final void updateMovement(float delta, float scale, boolean homing)
  {
  	// At 60 frames per second this is 50 / 60, about 0.83, so a velocity2 of length 2.35 moves the
  	// player about 2 units per frame.
  	float smallFactor = 50 * delta;

  	// Subtracted, so the player moves opposite to velocity2, that is, away from the input point
  	// that move() aimed velocity2 at.
  	position.x -= velocity2.x * smallFactor;
    position.y -= velocity2.y * smallFactor;
    
    if(homing)
    {
    	// Pull toward the screen center
      Vector2 center = new Vector2(position.x - 240, position.y - 400);
      // Normalized and then scaled by 64 (512 / 8 in integer math), so homing pulls the player
      // toward (240, 400) at 64 units per second.
      center.nor();
      center.x *= 512/8;
      center.y *= 512/8;
      position.x -= center.x * delta;
      position.y -= center.y * delta;
    }
    
    
    
    // check display area and bounce velocity
    if(position.x - health/scale < 0 && velocity2.x > 0)
      velocity2.x = -velocity2.x;
    else
    if(position.x + health/scale > 480 && velocity2.x < 0)
      velocity2.x = -velocity2.x;
    
    // The bounce above uses health / scale as the radius and flips velocity2.x only while it still
    // points off-screen, so a bubble already heading back is not flipped again. The vertical clamp
    // applies only in state 2 and keeps y between 90 + size.y and 800 - size.y.
    if(state == 2)
    {
    	// clip on edges
      if(position.y - size.y < 90)
        position.y = 90 + size.y;
      else 
      if(position.y + size.y > 800 )
        position.y = 800 - size.y;
    }
  }

  //-----------------------------------------------------------------------------
  public final void nextStep()
  {
  	// Shapes 0 to 2 step up by one. At 3 the shape stays and the timer is set to -1, so the
  	// three-second step back in move() takes four seconds. Shape 4 restarts at 1.
  	if(shape < 3)
  	{
  		shape += 1;
  		stateTimer = 0.0f;
  	}
  	else
  	if(shape == 3)
  	{
  		stateTimer = -1.0f;
  	}
  	else
  	{
  		shape = 1;  //* Just Reset To First State
  		stateTimer = 0.0f;
  	}
  }

  
  //-----------------------------------------------------------------------------
  @Override
  public final void respawn(float scale)
  {
    // Called first so the assignments below override whatever Bubble.respawn sets for these
    // fields.
    super.respawn(scale);

    // Re-entry starts at the bottom centre, (240, 10), below the height of 296 at which state 1's
    // rise ends.
    position.x = 480/2;
    position.y = 10;

    velocity.x = 0;
    velocity.y = 5;
    
    health = 0;
    maxHealth = 28;
    
    velocity2.x = 0.0f;
    velocity2.y = 0.0f;
    
    speedFactor = 0.0f;
    maxSpeed = 2.5f;

    stateTimer =  0;
  }
  
  //-----------------------------------------------------------------------------
  @Override
  public final void move(float delta, float offsetX, float offsetY, float scale, boolean homing)
  {
  	//*******************
  	//* Flash Life Check
  	if(kind == 2)
  	{
  		flashTimer -= delta;
  		if(flashTimer < 0.0f)
  			kind = 0;
  	}


  	//*******************
  	//* Calculate Next Velocity
  	if(inputX != 0 || inputY != 0)
  	{
  		// velocity2 becomes the vector from position to the input point; below it is normalized
  		// and scaled by speedFactor.
  		velocity2.x = inputX;
  		velocity2.y = inputY;

  		velocity2.sub(position);
  		speedFactor = maxSpeed;
  	}

  	// Above the top edge plus the bubble's size, the player's own movement is zeroed. libGDX's
  	// nor() leaves a zero vector unchanged.
  	if(position.y < 800 + size.y)
    	velocity2.nor();  //* Normalize direction
  	else
  	{
  		velocity2.x = 0;
  		velocity2.y = 0;
  	}

  	// Speed Of bubble
  	velocity2.x *= speedFactor - maxSpeed * 3.5f * delta;		      //* Slide Right/Left
  	velocity2.y *= speedFactor - maxSpeed * 4.5f * delta;		      //* Bounce Up/Down

  	// Slide Side
  	velocity2.x += (velocity.x + offsetX) * 0.0005f;
  	// Slide Up/Down
  	velocity2.y += (velocity.y + offsetY) * 0.001f;
    

    // States 0 and 3 call Bubble.move with zero offsets; states 1 and 2 use this class's own
    // movement.
    switch(state)
    {
	    case 0:
	      super.move(delta, 0, 0, scale, homing);
	      break;
	    
	    case 1: //* Steps Up On screen
	    	// From the respawn height of 10, the bubble rises at 120 units per second and passes
	    	// 296 after about 2.4 seconds; the following frame switches to state 2.
	    	if(position.y < 296)
	        position.y += 120 * delta;
	      else
	        state = 2;  
	      updateMovement(delta, scale, homing);
	      break;
	      
	    case 2: //* On Screen Normal Slide
        stateTimer += delta;
        
        // A held shape (4) drops to 0 after 0.6 seconds. Otherwise shapes 1 to 3 step down by one
        // every 3 seconds, and shape 0 stays.
        if(shape == 4 && stateTimer > 0.6f)
        {
          shape = 0;
          stateTimer = 0;
        }
      	else
      	if(stateTimer > 3.0f)  //* Step back after 3 seconds
      	{
      		stateTimer = 0;
      		if(shape > 0 && shape <= 3)
      			shape -= 1;

      	}

        // Size tracks health: for example, health 20 at scale 2 gives 20 by 20.
        size.x = health * 2 * 1.0f / scale;
        size.y = health * 2 * 1.0f / scale;
	      
	      updateMovement(delta, scale, homing);
	      break;
	      
	    case 3:
	      super.move(delta, 0, 0, scale, homing);
	      break;
    }

  }

  //-----------------------------------------------------------------------------
  public final void activateFlash(float duration)
  {
  	// Flash mode (kind 2) lasts duration seconds; move() counts flashTimer down and the
  	// shield bar shows flashTimer / flashDuration.
  	kind = 2;
  	flashTimer = duration;
  	flashDuration = duration;
  }

  //-----------------------------------------------------------------------------
  public final void setHold(boolean isHold)
  {
  	// Passing false leaves the shape unchanged.
  	if(isHold)
  	{
  		shape = 4;
  		stateTimer = 0;
  	}
  }
  
  //-----------------------------------------------------------------------------
  public final void stepBack()
  {
  	// Shapes 1 to 3 step down by one; shape 0 or 4 resets to 0.
  	if(shape > 0 && shape < 4)
  	{
  		shape -= 1;
  		stateTimer = 0.0f;
  	}
  	else
  	{
  		shape = 0;
  		stateTimer = 0.0f;
  	}
  }
  

}
