package com.game;

import com.badlogic.gdx.math.Vector2;

/**
 * health acts as the radius times scale, and size is the drawn diameter, 2 * health / scale.
 */
public class Bubble
{
	
	
	public int    state;


	public final Vector2 position;
	public final Vector2 size;
	public final Vector2 velocity;
	public  float maxHealth;   //Health the bubble grows to.
	public  int points;        //Points granted on player collision.  Adjusted based on size.
	public  float health;      //Dimensional health.
	public  int shape;         //Modifier for texture shape.

	public  int level;         //Number of extra texture shapes available on respawn.

	public  int kind;          //Type of bubble - changed from regular to bonus after a criterion is met.
	
	private boolean homing;
	
	
	public Bubble()
	{
		state = 0;
		
		position = new Vector2(0,0);
		// x is 32..447 and y is 400..1199. Velocity components are -0.5..0.5 times 25..30.
		position.x = 32 + GameApp.random.nextInt(416); //Randomly-distributed spawn point.
		position.y = 400 + GameApp.random.nextInt(800);

		size = new Vector2(1, 1);
		velocity = new Vector2(GameApp.random.nextFloat() - 0.5f, GameApp.random.nextFloat() - 0.5f);
		velocity.x = velocity.x * (25 + (GameApp.random.nextFloat() * 5));
		velocity.y = velocity.y * (25 + (GameApp.random.nextFloat() * 5));
		// maxHealth 24..37 gives points 8 * (maxHealth - 23), from 8 to 112; e.g. 30 gives 56.
		maxHealth = 24 + GameApp.random.nextInt(14);
		points = (int)maxHealth - 23;
		points = 8 * points;
		
		health = 1;
		
		shape = 0;
		
		level = 0;
		
		kind  = 0;
		
		homing = false;
	}

	
	/**
	 * Respawn the bubble's shape, position and velocity.
	 * @param scale The current level scale.
	 */
	
	public void respawn(float scale)
	{
		// health is not reset here, so a bubble respawned from state 2 keeps its size. It grows
		// only if below the new maxHealth.
		state = 0;
		
		position.x = GameApp.random.nextInt(480);
		int m = (int)(GameApp.deltaSum) % 60;
		// y is 800 plus a random 0 up to 399..635, the range widening with the seconds of deltaSum
		// modulo 60.
		position.y = 800 + GameApp.random.nextInt(400 + m * 4);
		velocity.x = (GameApp.random.nextFloat() - 0.5f) * 20 + (GameApp.random.nextFloat() * 5);
		velocity.y = (GameApp.random.nextFloat() - 0.5f) * 20 + (GameApp.random.nextFloat() * 5);
		// scale must be at least 1, or nextInt receives 0 and throws. Example at scale 2:
		// maxHealth is 48..75, and 60 gives points 8 * (30 - 23) = 56 plus zoomCount.
		maxHealth = 24 * scale + GameApp.random.nextInt((int)scale * 14);
		points = (int)(maxHealth / scale) - 23;
		points = 8 * points;
		points += GameApp.zoomCount;
		
		// shape ranges from 0 to level.
		shape = GameApp.random.nextInt(level + 1);
		
		kind  = 0;
	}


	/**
	 * Shrink the bubble by a factor dependent on scale while pulling it against the player's edge.
	 *
	 * @param playerX  the player's x position.
	 * @param playerY  the player's y position.
	 * @param pRadius  the player's radius.
	 */
	
	public final void resolveCollision(float deltaTime, float playerX, float playerY, float pRadius, float scale)
	{
		// Shrinks by 100 * scale per second and reaches state 4 at zero.
		health = health - (100 * scale) * deltaTime;
		
		if (health <= 0)
		{
			health  = 0;
			state = 4;
		}
		
		size.x = health * 2 * 1 / scale;
		size.y = health * 2 * 1 / scale;
		
		// Moves the bubble toward the player by the gap between their edges, so it stays touching
		// while it shrinks. When they already overlap it stays put.
		Vector2 c = new Vector2(position.x - playerX, position.y - playerY);
		float overlap = c.len() - ((health * 1 / scale) + (pRadius * 1 / scale));
		
		if (overlap > 0)
		{
			c.nor();
			c.x = c.x * overlap;
			c.y = c.y * overlap;
		}
		else 
		{
			c.x = 0;
			c.y = 0;
		}
		
		position.x = position.x - c.x;
		position.y = position.y - c.y;
	}

	
	/**
	 * Enforce main movement logic by advancing position coordinates taking offset into account.
	 * Also enforce health growth logic.
	 * 
	 * @param offsetX The total applied x-offset.
	 * @param offsetY The total applied y-offset.
	 * @param homing  Whether the bubble is pulled towards the screen centre.
	 */
	
	public void move(float deltaTime, float offsetX, float offsetY, float scale, boolean homing)
	{
		// Velocity and offset are subtracted, so positive values move the bubble left and down.
		position.x = position.x - (velocity.x + offsetX) * deltaTime;
		position.y = position.y - (velocity.y + offsetY) * deltaTime;

		if (homing)
		{
			if (!this.homing)
			{
				this.homing = true;
			}
			// Homing pulls the bubble toward the screen centre 240,400 at 64 units per second.
			Vector2 center = new Vector2(position.x - 240, position.y - 400);
			center.nor();
			center.x *= 64;
			center.y *= 64;
			
			position.x -= center.x * deltaTime;
			position.y -= center.y * deltaTime;
		}
		else if (this.homing)
		{
			this.homing = false;
			points /= 4;
		}
		
		switch (state)
		{
			case 0:                                 //Bubble has just spawned. Grow.
			
				if (health <= maxHealth)
				{
					// Grows by 100 * scale per second until past maxHealth, then snaps to it.
					health = health + (100 * scale) * deltaTime;
				}
				else 
				{
					health = maxHealth;
					state = 1;
				}
				break;
				
			case 1:                                 //Bubble has just finished growing.
			
				state = 2;
				break;
			
			case 2:                                 //Bubble should check whether it should be despawed.
			
				if (position.y < -64)
				{
					respawn(scale);
				}
				break;
			
			case 3:                                 //Bubble is transferring out health to collider.
			
				health = health - (100 * scale) * deltaTime;
				if (health <= 0)
				{
					health = 0;
					state = 4;
				}
				else 
				{
					// While absorbed, the bubble follows the offset 99 times faster.
					position.x = position.x - offsetX * 99f * deltaTime;
					position.y = position.y - offsetY * 99f * deltaTime;
				}
				break;
				
			case 4:                                 //Bubble has been reduced and should be despawed.
			
				respawn(scale);
				
				break;
			
			default:
			break;
		}
		
		size.x = health * 2 * 1 / scale;
		size.y = health * 2 * 1 / scale;
	}
}
