/*
 * Runs one play session of a player among three bubble lists, S, T and U, over a scrolling,
 * zooming background. Each update adds to the elapsed time and advances any zoom. At a zoom's end
 * it adds or removes at most one bubble per list. It then moves the player and every bubble and
 * resolves contacts: touching an S bubble ends the game, absorbing a T bubble costs score and
 * health, and absorbing a U bubble adds both and may trigger a bonus. draw renders whatever state
 * the last update left, and reset, which the constructor calls, must run before the first update.
 */
package com.game;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public final class GameLevel
{
	/**
	 * S list size cycle: the fill target is sSpawnCount + 11, and sSpawnCount swings between -1
	 * and 1 through sSpawnDir, so targets run 10, 11, 12, 11, and so on; sPhase swings 0 to 2
	 * through sPhaseDir, giving a thinning floor of sPhase + 5.
	 */
	private int   sSpawnCount = -1;
	private int   sSpawnDir   =  1;
	private int   sPhase      =  1;
	private int   sPhaseDir   = -1;
	
	private int   tSpawnCount = -1;
	private int   tPhase      =  1;
	private int   tPhaseDir   =  1;
	
	private int   uSpawnCount = -1;
	private int   uPhase      = -1;
	private int   uPhaseDir   =  1;
	private int   uStep       =  1;
	private int   uBias       = -1;
	
	private float fadeOut;            //Fade-out amount of the current background during a transition.
	/**
	 * Alpha of the next background drawn over the current one during a transition; it rises by 1
	 * per second of zoom time and is clamped at 1.
	 */
	private float fadeAlpha;
	/**
	 * Signed score change from the last fully absorbed bubble: positive for U, negative for T.
	 */
	private int   lastDelta;
	/**
	 * Index into Assets.backgroundRegions of the background being drawn and zoomed; nextBgIndex is
	 * the one faded in next and wraps to 0.
	 */
	private int   bgIndex;
	private int   nextBgIndex;
	
	private float scrollVelocity;     //The vertical infinite-scroll velocity.
	private float gravity;            //Base scroll speed, multiplied by the stage.
	private float bonusATimer;        //Time since the last A bonus was assigned.
	private float bonusBTimer;        //Time since the last B bonus was assigned.
	/**
	 * Set at random and consumed when a U bubble in the top spawn band is turned into kind 1 (A)
	 * or kind 2 (B).
	 */
	private boolean bonusA;
	private boolean bonusB;

	/**
	 * True while a list is being filled at each zoom end, false while it is being thinned back
	 * down.
	 */
	private boolean spawningS;
	private boolean spawningU;
	private boolean spawningT;

	private boolean removeS; //Remove the s bubbles once off-screen.
	private boolean removeU;
	private boolean removeT;
	/**
	 * How many U bubbles are still due for removal once they fall below -32; removeU stays set
	 * until this reaches zero.
	 */
	private int     removeUCount;
	
	public  int   state;            //0 for ready, 1 for active, 2 for game over, 3 when the player has finished.
	public  float scale;    //Current zoom scale; grows as the player grows.
	public  int   score;            //Score.
	/**
	 * Scale units gained per second while zooming; it doubles after every zoom, so 1 to 2 at rate
	 * 1, then 2 to 4 at rate 2, each take about one second.
	 */
	private float growthRate;       //Rate at which the scale should grow.
	private boolean zooming;
	private boolean transitioning;    //Whether the level is in the process of transitioning.
	private int     targetScale;      //Scale to grow to in the current zoom.

	/**
	 * Counts zooms from 0 to 3 and scales the scroll speed; the fourth zoom resets it to 0 and
	 * starts a background transition.
	 */
	private int     stage;
	/**
	 * Texture coordinates of the visible background window; the zoom widens it and a finished
	 * transition restores it.
	 */
	private float   regionX;
	private float   regionY;
	private float   regionWidth;
	private float   regionHeight;
	/**
	 * Added to every bubble's velocity in move: y is 50 once play starts and 0 when the player
	 * finishes.
	 */
	private Vector2 offset;
	
	public  final Player player;
	private List<Bubble> bubblesS;
	private List<Bubble> bubblesT;
	private List<Bubble> bubblesU;
	

	public GameLevel()
	{
		sSpawnCount  = -1;
		sSpawnDir    =  1;
		sPhase       =  1;
		sPhaseDir    = -1;
		tSpawnCount  = -1;
		tPhase       =  1;
		tPhaseDir    =  1;
		uSpawnCount  = -1;
		uPhase       = -1;
		uPhaseDir    =  1;
		uStep        =  1;
		uBias        = -1;
		
		offset = new Vector2(0, 0);
		player = new Player();
		
		bubblesS = new ArrayList<Bubble>();
		bubblesT = new ArrayList<Bubble>();
		bubblesU = new ArrayList<Bubble>();
		
		// The lists and the player must exist first, since reset clears the lists and respawns the
		// player.
		reset();
	}
	
	
	/**
	 * Reset the level to its initial state; reset player, reset bubbles, reset the elapsed time.
	 */
	
	public final void reset()
	{
		sSpawnCount  = -1;
		sSpawnDir    =  1;
		sPhase       =  1;
		sPhaseDir    = -1;
		tSpawnCount  = -1;
		tPhase       =  1;
		tPhaseDir    =  1;
		uSpawnCount  = -1;
		uPhase       = -1;
		uPhaseDir    =  1;
		uStep        =  1;
		uBias        = -1;
		// zoomCount is added to respawned bubble points, so it restarts with the level.
		GameApp.zoomCount = 0;
		targetScale  = 0;
		stage        = 0;
		zooming      = false;
		transitioning= false;
		bonusATimer  = 0;
		bonusBTimer  = 0;
		bonusA       = false;
		bonusB       = false;
		spawningS    = true;
		spawningU    = true;
		spawningT    = true;
		removeS      = false;
		removeU      = false;
		removeUCount = 0;
		removeT      = false;
		state        = 0;
		scale        =  1;
		growthRate   =  1;
		// scale must already be 1 here, since the player respawns at the current scale.
		player.respawn(scale);
		player.shape = 1;
		
		bubblesS.clear();
		bubblesU.clear();
		bubblesT.clear();
		// A new level starts with 3 S bubbles, 4 U bubbles and no T bubbles; the T list only fills
		// at zoom ends.
		for (int c = 0; c < 3; ++c)
		{
			Bubble b = new Bubble();
			b.level = 0;
			bubblesS.add(b);
		}

		for (int c = 0; c < 4; ++c)
		{
			Bubble b = new Bubble();
			b.level = 0;
			bubblesU.add(b);
		}
		
		
		scrollVelocity = 0;
		gravity        = 0.0002f;
		offset.x       = 0;
		offset.y       = 0;
		score          = 0;
				
		regionX          = 0;
		regionY          = 0;
		regionWidth      = .3f;
		regionHeight     = 0.5f;	
		GameApp.deltaSum     = 0;

		fadeOut       = 1;
		fadeAlpha     = 0;
		bgIndex       = 0;
		
		if (Assets.backgroundCount > 0)
			nextBgIndex = 1;
		else
			nextBgIndex = 0;

		// Every background restarts from the same window, so earlier zooms leave no trace.
		for (int c = 0; c < Assets.backgroundCount; ++c)
		{
			Assets.backgroundRegions[c].setRegion(regionX, regionY, regionWidth, regionHeight);
		}
	}

	
	/**
	 * FixedStep update;   encompasses all core game logic including player movement,
	 * offset scrolling, bubble movement, and input processing.
	 *
	 * @param inputX   the horizontal input for the level.
	 * @param inputY   the vertical   input for the level.
	 */
	
	public final void update(float deltaTime, float inputX, float inputY)
	{

		// The running time feeds the bonus checks here and spreads Bubble.respawn spawn heights.
		GameApp.deltaSum = GameApp.deltaSum + deltaTime;

		if (zooming)
		{
			scale = scale + growthRate * deltaTime;
			
			float u = Assets.backgroundRegions[bgIndex].getU();
			float v = Assets.backgroundRegions[bgIndex].getV();
			float u2 = Assets.backgroundRegions[bgIndex].getU2();
			float v2 = Assets.backgroundRegions[bgIndex].getV2();
			
			// Each side moves out by half the region size per second, so the width grows by 0.3
			// per second: 0.3 becomes 0.6 over the one-second zoom.
			u  = (float) (u  - (regionWidth * 0.5 * deltaTime));
			v  = (float) (v  - (regionHeight * 0.5 * deltaTime));
			u2 = (float) (u2 + (regionWidth * 0.5 * deltaTime));
			v2 = (float) (v2 + (regionHeight * 0.5 * deltaTime));
			
			Assets.backgroundRegions[bgIndex].setRegion(u, v, u2, v2);
			
			if (transitioning)
			{
				fadeOut   = fadeOut   - 1 * deltaTime;
				fadeAlpha = fadeAlpha + 1 * deltaTime;
				
				if (fadeOut < 0)
					fadeOut = 0;
				if (fadeAlpha > 1)
					fadeAlpha = 1;
			}
			// Clamping drops the last step's overshoot, so the scale lands exactly on the doubled
			// target.
			if (scale >= targetScale)
			{
				scale = targetScale;
				growthRate = growthRate * 2;
				// Example: at stage 1 the speed is -(0.0002 * 2 * 1.6) = -0.00064 per frame of
				// scrolling.
				scrollVelocity = -(gravity * (stage + 1) * 1.6f);
				//Handle adding/removing of bubbles.
				if (spawningS)
				{
					// Only one bubble is added per finished zoom, so a list grows gradually over
					// several zooms.
					if (bubblesS.size() < sSpawnCount + 11)
					{
						Bubble t = new Bubble();
						t.respawn(scale);
						t.level = 1;
						
						bubblesS.add(t);
					}
					else 
					{
						sSpawnCount = sSpawnCount + sSpawnDir;
						if (sSpawnCount == 1)
							sSpawnDir =-1;
						if (sSpawnCount ==-1)
							sSpawnDir = 1;
						
						spawningS = false;
					}
				}
				else
				{
					// Removes the first S bubble in an edge band (y at least 832 or at most 32),
					// ending the loop by pushing i past size; if none is there, removeS defers
					// removal to the per-frame loop.
					if (bubblesS.size() > sPhase + 5)
					{
						boolean c = false;
						int size = bubblesS.size();
						for (int i = 0; i < size; ++i)
						{
							Bubble t = bubblesS.get(i);
							if (t.position.y >= 832 || t.position.y <= 32)
							{
								bubblesS.remove(i);
								c = true;
								i = size + 1;
							}
						}
						if (!c)
							removeS = true;
					}
					else 
					{
						sPhase = sPhase + sPhaseDir;
						
						if (sPhase == 2)
							sPhaseDir =-1;
						if (sPhase == 0)
							sPhaseDir = 1;
						
						spawningS = true;
					}
				}
				if (spawningU)
				{
					// U bubbles fill up to 11 and thin back down to 5.
					if (bubblesU.size() < 11)
					{
						Bubble t = new Bubble();
						t.respawn(scale);
						t.level = 1;
						
						bubblesU.add(t);
					}
					else 
					{
						spawningU = false;
					}
				}
				else
				{
					if (bubblesU.size() > 5)
					{
						boolean c = false;
						int size = bubblesU.size();
						for (int i = 0; i < size; ++i)
						{
							Bubble t = bubblesU.get(i);
							if (t.position.y >= 832 || t.position.y <= 32)
							{
								bubblesU.remove(i);
								c = true;
								i = size + 1;
							}
						}
						if (!c)
						{
							++removeUCount;
							removeU = true;
						}
					}
					else 
					{
						spawningU = true;
					}
				}
				if (spawningT)
				{
					// T bubbles fill up to 9 and thin back down to 4.
					if (bubblesT.size() < 9)
					{
						Bubble t = new Bubble();
						t.respawn(scale);
						t.level = 1;
						
						bubblesT.add(t);
					}
					else 
					{
						spawningT = false;
					}
				}
				else
				{
					if (bubblesT.size() > 4)
					{
						boolean c = false;
						int size = bubblesT.size();
						for (int i = 0; i < size; ++i)
						{
							Bubble t = bubblesT.get(i);
							if (t.position.y >= 832 || t.position.y <= 32)
							{
								bubblesT.remove(i);
								c = true;
								i = size + 1;
							}
						}
						if (!c)
							removeT = true;
					}
					else 
					{
						spawningT = true;
					}
				}
				
				// At a transition's end the old background's window is restored before the next
				// one takes its place.
				if (transitioning)
				{
					regionX = 0;
					regionY = 0;
					regionWidth  = .3f;
					regionHeight = .5f;
					Assets.backgroundRegions[bgIndex].setRegion(regionX, regionY, regionWidth, regionHeight);
					bgIndex = nextBgIndex;
					nextBgIndex = nextBgIndex + 1;
					transitioning = false;

					if (nextBgIndex >= Assets.backgroundCount)
					{
						nextBgIndex = 0;
					}
				}
				
				// With n = (int)(deltaSum / 240) + 2, nextInt(n) <= 2 always passes before 480
				// seconds, then with chance 3/n; once it passes, bonusA is a coin flip.
				if (bubblesS.size() > 8 && GameApp.random.nextInt((int)(GameApp.deltaSum / 240) + 2) <= 2 && bonusATimer > 45)
					bonusA = GameApp.random.nextBoolean();
				
				zooming = false;
			}
		}
		
		player.inputX = inputX;
		player.inputY = inputY;
		// The player moves after the zoom step, so it sees this frame's scale.
		player.move(deltaTime, offset.x, offset.y, scale, zooming);
		
		if (state == 0 && player.state == 2)
		{
			//Handle state transition from beginning to active ongoing play.
			state = 1;
			scrollVelocity = -(gravity * (stage + 1) * 1.6f);
			offset.y = 50;
		}
		
		if (player.state == 4)
		{
			//Handle state logic for player indicating ready-to-end.
			state = 3;
			scrollVelocity = 0;
			offset.y = 0;
		}
		
		//Start zooming out once the player has grown past twice the current scale.
		int growth = (int)Math.floor(player.health / player.maxHealth);
		// Example at scale 1: once health reaches twice maxHealth, growth is 2, the target becomes
		// 2 and a zoom begins; none restarts while one is running.
		if (!zooming && growth >= (int)(scale * 2))
		{
			targetScale = (int)(scale * 2);
			zooming = true;
			// zoomCount is added to the points of each bubble respawned afterward.
			GameApp.zoomCount = GameApp.zoomCount + 1;

			stage = stage + 1;
			if (stage == 4)
			{
				transitioning = true;
				fadeOut       = 1;
				fadeAlpha     = 0;
				stage         = 0;
			}
		}
		
		bonusATimer = bonusATimer + deltaTime;
		bonusBTimer = bonusBTimer + deltaTime;
		
		// The modulo test holds for the whole second in which (int)deltaSum is 89, 179 and so on,
		// so every frame in that second flips a coin until one comes up true.
		if (bonusATimer > 5 * 6 && bubblesS.size() > 7 && (((int)GameApp.deltaSum + 1) % 90) == 0 && !bonusA)
			bonusA = GameApp.random.nextBoolean();

		if (bonusBTimer > 5 * 6 && bubblesS.size() > 7 && (((int)GameApp.deltaSum + 1) % 120) == 0 && !bonusB)
			bonusB = GameApp.random.nextBoolean();

		//Handle removing of s-bubbles once off-screen.
		int size = bubblesS.size();
		// After a removal, size is refreshed and i steps back so the bubble that shifted into slot
		// i is not skipped; removeS is cleared, so at most one S bubble goes per frame.
		for (int i = 0; i < size; ++i)
		{
			Bubble t = bubblesS.get(i);
			
			if (removeS && (t.position.y >= 832 || t.position.y <= 32))
			{
				bubblesS.remove(i);
				removeS = false;
				size = bubblesS.size();
				--i;
			}
			else 
			{
				//Advance the bubble position using the current offset values.
				t.move(deltaTime, offset.x, offset.y, scale, zooming);
				//Process potential collision with player.
				Vector2 dist = new Vector2(player.position);
				dist.sub(t.position);
				//While the player is flashing, push nearby bubbles away.
				float d = dist.len();
				float radius;
				// Sum of the two scaled radii, less 4 pixels of slack, so a light touch does not
				// count.
				radius   = player.health / scale + t.health / scale - 4;
				// dist points from bubble to player, so subtracting it moves the bubble away, more
				// strongly the farther it is inside the 35-pixel margin.
				if (player.kind == 2 && d < 35 + radius)
				{
					t.position.x = t.position.x - dist.x * 1.5f * deltaTime;
					t.position.y = t.position.y - dist.y * 1.5f * deltaTime;
				}
				if (d < radius)
				{
					player.state = 3;
					state        = 2;
					Assets.playSound(Assets.deathSound);
				}
				else if (d < 20 + radius)
				{
					player.setHold(true);
				}
				else 
				{
					player.setHold(false);
				}
			}
		}
		//Handle removing of t-bubbles once off-screen.
		size = bubblesT.size();
		for (int i = 0; i < size; ++i)
		{
			Bubble t = bubblesT.get(i);
			
			if (removeT && (t.position.y >= 832 || t.position.y <= 32))
			{
				bubblesT.remove(i);
				removeT = false;
				size = bubblesT.size();
				--i;
			}
			else 
			{
				//Maintain bubble movement transitions.
				if (t.state != 3)
					t.move(deltaTime, offset.x, offset.y, scale, zooming);
				else
					t.resolveCollision(deltaTime, player.position.x, player.position.y, player.health, scale);
				//Apply the penalty once the bubble has been fully absorbed.
				if (t.state == 4)
				{
					lastDelta = -t.points;
					score = score - t.points;
					player.health = player.health * .9f;

					player.stepBack();
					// Example: at scale 2 the player dies once health drops below 34.
					if ((int)(player.health/scale) < 17)
					{
						player.state  = 3;
						state         = 2;
						Assets.playSound(Assets.deathSound);
					}
				}
				else if (t.state == 2)
				{
					Vector2 dist = new Vector2(player.position);
					dist.sub(t.position);
					float d = dist.len();
					float radius = player.health / scale + t.health / scale - 3;
					if (d < radius)
					{
						t.state = 3;
						Assets.playSound(Assets.hitSound);
					}
				}
			}
		}
		//Handle removing of U-bubbles once off-screen.
		boolean resolved = false;
		size = bubblesU.size();
		for (int i = 0; i < size; ++i)
		{
			Bubble t = bubblesU.get(i);
			
			// U bubbles are removed only after falling below -32, not in the upper edge band the
			// other lists use.
			if (removeU && t.position.y <= -32)
			{
				bubblesU.remove(i);
				--removeUCount;
				if (removeUCount <= 0)
					removeU = false;
				size = bubblesU.size();
				--i;
			}
			else 
			{
				// A bonus is placed only on a U bubble in the top spawn band between x 96 and 384;
				// respawn clears kind again.
				if (bonusA && t.position.y >= 832 && t.position.x > 96 && t.position.x < 384)
				{
					t.kind   = 1;
					bonusATimer = 0;
					bonusA   = false;
				}
				if (bonusB && t.position.y >= 832 && t.position.x > 96 && t.position.x < 384)
				{
					t.kind   = 2;
					bonusBTimer = 0;
					bonusB   = false;
				}
				//Maintain bubble movement transitions.
				if (t.state != 3)
					t.move(deltaTime, offset.x, offset.y, scale, zooming);
				else
					t.resolveCollision(deltaTime, player.position.x, player.position.y, player.health, scale);
				//Score once the bubble has been fully absorbed.
				if (t.state == 4)
				{
					lastDelta = t.points;
					score = score + t.points;
					if (t.kind == 1)
					{
						//Case handled by afterwards-block.
						resolved = true;
					}
					else if (t.kind == 2)
					{
						// Flash length is random, from 10 up to 20.
						player.activateFlash(10 + 10 * GameApp.random.nextFloat());
					}
					player.health   = player.health * 1.055f;
					player.nextStep();
				}
				else if (t.state == 2)
				{
					Vector2 dist = new Vector2(player.position);
					dist.sub(t.position);
					float d = dist.len();
					float radius = player.health / scale + t.health / scale - 3;

					if (d < radius)
					{
				  		t.state = 3;
				  		Assets.playSound(Assets.pickupSound);
					}
				}
			}
		}
		// After a kind 1 U bubble is absorbed, each S bubble is copied into the U list with its
		// position, size, velocity, health, points and shape. The original moves to y -100, below
		// the -64 limit, so its next move in state 2 respawns it. Each copy also adds one to
		// removeUCount, so the U list thins again as copies fall off.
		if (resolved)
		{
			size = bubblesS.size();
			for (int i = 0; i < size; ++i)
			{
				Bubble t = bubblesS.get(i);
				
				{
					Bubble next = new Bubble();
					
					next.position.x = t.position.x;
					next.position.y = t.position.y;
					
					next.size.x     = t.size.x;
					next.size.y     = t.size.y;
					
					next.velocity.x = t.velocity.x;
					next.velocity.y = t.velocity.y;
					
					next.health     = t.health;
					next.maxHealth  = t.maxHealth;
					next.points     = t.points;
					
					next.shape      = t.shape;
					
					t.position.y    = -100;
					
					bubblesU.add(next);
					++removeUCount;
					removeU = true;
				}
			}
		}
	}
	
	public final void draw(boolean paused)
	{
		GameApp.batch.begin();
		
		// Scrolling advances only while unpaused, so a paused frame keeps the background still.
		if (!paused)
			Assets.backgroundRegions[bgIndex].scroll(0, scrollVelocity);
		GameApp.batch.enableBlending();
		// During a transition the next background is drawn over the current one at fadeAlpha.
		if (!transitioning)
			GameApp.batch.draw(Assets.backgroundRegions[bgIndex], 0, 0, 480, 800);
		else
		{
			GameApp.batch.setColor(1, 1, 1, 1);
			GameApp.batch.draw(Assets.backgroundRegions[bgIndex], 0, 0, 480, 800);
			GameApp.batch.setColor(1, 1, 1, fadeAlpha);
			GameApp.batch.draw(Assets.backgroundRegions[nextBgIndex], 0, 0, 480, 800);
			GameApp.batch.setColor(1, 1, 1, 1);
		}
		GameApp.batch.end();
		GameApp.batch.begin();
		// Player kind 2 replaces the skin with the flash texture.
		if (!(player.kind == 2))
		{
		  switch (player.shape)
		{
		  	case 0: GameApp.batch.draw(Assets.playerSkin0, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		  	case 1: GameApp.batch.draw(Assets.playerSkin1, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		  	case 2: GameApp.batch.draw(Assets.playerSkin2, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		  	case 3: GameApp.batch.draw(Assets.playerSkin3, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		  	case 4: GameApp.batch.draw(Assets.playerSkin4, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		  	default:GameApp.batch.draw(Assets.playerSkin0, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y); break;
		}
		}
		else
		{
			GameApp.batch.draw(Assets.playerFlash, player.position.x - player.size.x / 2, player.position.y - player.size.y / 2, player.size.x, player.size.y);
		}
		// Bubbles are drawn centered on position, offset by half their size.
		int size = bubblesS.size();
		for (int i = 0; i < size; ++i)
		{
			Bubble b = bubblesS.get(i);
			if (b.shape == 0)
				GameApp.batch.draw(Assets.bubbleS0, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
			else
				GameApp.batch.draw(Assets.bubbleS1, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
		}
		size = bubblesT.size();
		for (int i = 0; i < size; ++i)
		{
			Bubble b = bubblesT.get(i);
			if (b.shape == 0)
				GameApp.batch.draw(Assets.bubbleT0, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
			else
				GameApp.batch.draw(Assets.bubbleT1, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
		}
		size = bubblesU.size();
		for (int i = 0; i < size; ++i)
		{
			Bubble b = bubblesU.get(i);
			// A kind 2 U bubble uses the bonus texture; a kind 1 bubble keeps its shape texture
			// plus an overlay drawn 1.25 times wider.
			if (b.kind == 2)
			{
				GameApp.batch.draw(Assets.bubbleBonus, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
			}
			else
			{
				if (b.shape == 0)
					GameApp.batch.draw(Assets.bubbleU0, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
				else
					GameApp.batch.draw(Assets.bubbleU1, b.position.x - b.size.x / 2, b.position.y - b.size.y / 2, b.size.x, b.size.y);
				if (b.kind == 1)
				{
					GameApp.batch.draw(Assets.objectsTexture, b.position.x - b.size.x / 2, b.position.y + b.size.y / 10, b.size.x + b.size.x / 4, b.size.y + b.size.x / 4, 361, 361, 119, 119, false, false);
				}
			}
		}
        Assets.font.setScale(0.25f, 0.25f);
        Assets.font.setScale(0.9f, 0.9f);
        GameApp.batch.end();	
	}

}
