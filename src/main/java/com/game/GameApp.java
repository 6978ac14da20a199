/*
 * Owns the libGDX lifecycle for a 480 by 800 portrait game. create() builds the shared camera and
 * sprite batch, loads every texture, font and sound into the static Assets fields, and then starts
 * on the splash screen. Each frame, render() passes the frame time to the current GameState's
 * update() and then draws it with show(), so a screen that switches screens in update() has the
 * new screen drawn in that same frame. Screens call back through the GameApp they are given to
 * switch screens, open URLs or toggle the banner; the last two are forwarded to the
 * PlatformCallbacks host. Static fields hold state shared across screens, such as the play
 * counters and the new-high-score flag.
 */
package com.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public final class GameApp implements ApplicationListener
{
	/**
	 * Shared by every screen. Its 480 by 800 world is set up once in create(), so screens draw in
	 * fixed world units.
	 */
	public static OrthographicCamera	camera;
	public static SpriteBatch					batch;
	/**
	 * Scratch vector that screens reuse to unproject touches; each use overwrites its contents.
	 */
	public static Vector3							touchPoint;
	public static Random							random;
	
  public static int									zoomCount;
	public static float								deltaSum;  
  /**
   * playTime and playCount are read by the main menu's exit check. They start at zero in create()
   * and Settings does not persist them.
   */
  public static float								playTime;
  public static int									playCount;
  
  /**
   * Set by Settings.addHighScore when a score lands in the top three places; nothing in this code
   * clears it.
   */
  public static boolean 						hasNewHighScore;
  public static int									highScoreValue;
  // Set by com.vellelia.game1.AndroidLauncher (Play Games sign-in state, banner height, leaderboard
  // top score); nothing in this version reads them.
  public static int									login;
  public static int									HEADER_HEIGHT_DISPLAY;
  public static int									topScore;


  /**
   * Null until create() runs, so setScreen, render and dispose must not be called before then.
   */
  private GameState                       currentScreen;
  private PlatformCallbacks							  platform;
  
  
  //-----------------------------------------------------------------------------
  public GameApp(PlatformCallbacks platform)
  {
  	// Every URL and banner request is forwarded here, and no null check is made.
  	this.platform = platform;
  }
	//-----------------------------------------------------------------------------
  public final void setScreen(GameState screen)
  {
    // The caller constructs the new screen as the argument, so its constructor side effects (for
    // example MainMenuScreen changing the shared background region) happen before the old screen's
    // hide(). The new screen gets no separate activation call; render() simply starts calling it.
    currentScreen.hide();
    currentScreen = screen;
  }
  
  //-----------------------------------------------------------------------------
  public final void openUrl(String url)
  {
  	platform.openUrl(url);
  }
  
	//-----------------------------------------------------------------------------
	public final void setAdVisible(boolean visible)
	{
		platform.setAdVisible(visible);
	}

	//-----------------------------------------------------------------------------
	public final void onBackPressed()
	{
		// The back key comes on the UI thread, so the change runs on the render thread: the main menu
		// exits the app, any other screen goes back to the main menu (as the screens' BACK and Quit do).
		Gdx.app.postRunnable(() -> {
			if(currentScreen instanceof MainMenuScreen)
				Gdx.app.exit();
			else
				setScreen(new MainMenuScreen(this));
		});
	}
	
  
  //-----------------------------------------------------------------------------
  @Override
  public final void create() 
  {		
      // Viewport of 480 by 800 world units centred on (240, 400), so world x runs from 0 to 480
      // and y from 0 to 800, with y pointing up.
      camera = new OrthographicCamera(480, 800);
      camera.position.set(480/2, 800/2, 0);
      batch = new SpriteBatch();
      
      touchPoint = new Vector3();
      // Loaded first so that Settings fields are ready for the first screen.
      Settings.load();
      

      //* Create Background
      Assets.backgroundCount = 7;
      Assets.backgroundTextures = new Texture[Assets.backgroundCount]; 
      Assets.backgroundTextures[0] = Assets.loadTexture("data/background_02_64x64.png");
      Assets.backgroundTextures[1] = Assets.loadTexture("data/background_04_64x64.png");
      Assets.backgroundTextures[2] = Assets.loadTexture("data/background_03_64x64.png");
      Assets.backgroundTextures[3] = Assets.loadTexture("data/background_01_64x64.png");
      Assets.backgroundTextures[4] = Assets.loadTexture("data/background_08_64x64.png");
      Assets.backgroundTextures[5] = Assets.loadTexture("data/background_05_64x64.png");
      Assets.backgroundTextures[6] = Assets.loadTexture("data/background_07_64x64.png");
      
      // Repeat wrap makes texture coordinates beyond 1 tile the image instead of stretching its
      // edge pixels.
      Assets.backgroundTextures[0].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[1].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[2].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[3].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[4].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[5].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      Assets.backgroundTextures[6].setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
      
      Assets.backgroundRegions = new TextureRegion[Assets.backgroundCount]; 
      Assets.backgroundRegions[0] = new TextureRegion(Assets.backgroundTextures[0], 0, 0, 320, 480);
      Assets.backgroundRegions[1] = new TextureRegion(Assets.backgroundTextures[1], 0, 0, 320, 480);
      Assets.backgroundRegions[2] = new TextureRegion(Assets.backgroundTextures[2], 0, 0, 320, 480);
      Assets.backgroundRegions[3] = new TextureRegion(Assets.backgroundTextures[3], 0, 0, 320, 480);
      Assets.backgroundRegions[4] = new TextureRegion(Assets.backgroundTextures[4], 0, 0, 320, 480);
      Assets.backgroundRegions[5] = new TextureRegion(Assets.backgroundTextures[5], 0, 0, 320, 480);
      Assets.backgroundRegions[6] = new TextureRegion(Assets.backgroundTextures[6], 0, 0, 320, 480);
      
      // The float overload replaces the texture coordinates just set from pixels, so u runs 0 to
      // 0.6 and v runs 0 to 1. MainMenuScreen later widens region 0 to 1.2 by 2.0, which tiles it.
      Assets.backgroundRegions[0].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[1].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[2].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[3].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[4].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[5].setRegion(0, 0, 0.6f, 1.0f);
      Assets.backgroundRegions[6].setRegion(0, 0, 0.6f, 1.0f);


      // Linear filtering because UI regions are drawn at sizes other than their pixel size; for
      // example, the 198 by 36 button background is stretched to 432 by 80.
      Assets.itemsTexture = Assets.loadTexture("data/items.png");
      Assets.itemsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
      Assets.titleRegion = new TextureRegion(Assets.itemsTexture, 0, 268, 308, 164);
      Assets.buttonBackground = new TextureRegion(Assets.itemsTexture, 0, 0, 198, 36);
      Assets.soundOn = new TextureRegion(Assets.itemsTexture, 0, 40, 40, 32);
      Assets.soundOff = new TextureRegion(Assets.itemsTexture, 41, 40, 24, 32);
      Assets.topBar = new TextureRegion(Assets.itemsTexture, 0, 458, 480, 54);
      Assets.overlay = new TextureRegion(Assets.itemsTexture, 496, 496, 16, 16);
      Assets.headerBackground = new TextureRegion(Assets.itemsTexture, 496, 472, 16, 16);
      Assets.readyScreen = new TextureRegion(Assets.itemsTexture, 496, 452, 16, 16);
      Assets.progressBar = new TextureRegion(Assets.itemsTexture, 16, 16, 64, 25);
      Assets.smileyRight = new TextureRegion(Assets.itemsTexture, 358, 0, 152, 164);
      Assets.bonusIcon = new TextureRegion(Assets.itemsTexture, 0, 80, 39, 39);
      
      
      Assets.objectsTexture = Assets.loadTexture("data/game-objects.png");
      Assets.objectsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	// The sheet is a grid of 120-pixel cells, but the numbering is not in grid order. For
    	// example, playerFlash is column 2, row 3.
    	Assets.playerSkin0 = new TextureRegion(Assets.objectsTexture,   0,   0, 120, 120);
    	Assets.playerSkin1 = new TextureRegion(Assets.objectsTexture, 120,   0, 120, 120);
    	Assets.playerSkin2 = new TextureRegion(Assets.objectsTexture, 240,   0, 120, 120);
    	Assets.playerSkin3 = new TextureRegion(Assets.objectsTexture, 360,   0, 120, 120);
    	Assets.playerSkin4 = new TextureRegion(Assets.objectsTexture,   0, 120, 120, 120);
    	Assets.playerFlash = new TextureRegion(Assets.objectsTexture, 240, 360, 120, 120);
    	Assets.bubbleS0 = new TextureRegion(Assets.objectsTexture, 240, 240, 120, 120);
    	Assets.bubbleS1 = new TextureRegion(Assets.objectsTexture, 360, 240, 120, 120);
    	Assets.bubbleT0 = new TextureRegion(Assets.objectsTexture, 120, 120, 120, 120);
    	Assets.bubbleT1 = new TextureRegion(Assets.objectsTexture, 240, 120, 120, 120);
    	Assets.bubbleU0 = new TextureRegion(Assets.objectsTexture,   0, 240, 120, 120);
    	Assets.bubbleU1 = new TextureRegion(Assets.objectsTexture, 120, 240, 120, 120);
    	Assets.bubbleBonus = new TextureRegion(Assets.objectsTexture,   0, 360, 120, 120);



      Assets.font = new BitmapFont(Gdx.files.internal("data/android_hand_512.fnt"), Gdx.files.internal("data/android_hand_512_00.png"), false);
  		// Default colour is near-opaque black; screens that change the colour set it back to this
  		// value.
  		Assets.font.setColor(0.0f, 0.0f, 0.0f, 0.99f);

  		Assets.clickSound = Gdx.audio.newSound(Gdx.files.internal("data/onclick1.wav"));
      Assets.pickupSound = Gdx.audio.newSound(Gdx.files.internal("data/active.wav"));
      Assets.hitSound = Gdx.audio.newSound(Gdx.files.internal("data/deactive.wav"));
      Assets.deathSound = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));

      random = new Random();

      // Created last because its show() draws from Assets.itemsTexture, which must already be
      // loaded.
      currentScreen = new SplashScreen(this);
      
      
      // Play counters and high-score flags start fresh on each launch.
      deltaSum = 0;
      playTime = 0;
      playCount = 0;
      hasNewHighScore = false;
      highScoreValue = 0;

  }
  
	//*****************************************************************************
  @Override
  public final void dispose()
  {
      // The current screen gets its hide() call first; SplashScreen uses it to reset the shared
      // batch colour.
      currentScreen.hide();
      // Release what create() loaded.
      batch.dispose();
      // Assumes create() filled all seven slots; a null entry would throw here.
      for (Texture texture : Assets.backgroundTextures)
      	texture.dispose();
      Assets.itemsTexture.dispose();
      Assets.objectsTexture.dispose();
      Assets.font.dispose();
      Assets.clickSound.dispose();
      Assets.pickupSound.dispose();
      Assets.hitSound.dispose();
      Assets.deathSound.dispose();
  }


	//*****************************************************************************
	@Override
  public final void render()
  {
      // Update runs before draw. If update() switches screens, show() is called on the new screen
      // before its first update().
      currentScreen.update(Gdx.graphics.getDeltaTime());
      currentScreen.show();
  }
	//*****************************************************************************
	@Override
  public final void pause()
  {
      
  }

	//*****************************************************************************
	@Override
  public final void resize(int width, int height)
  {

  }
	
	//*****************************************************************************
	@Override
  public final void resume()
  {
  }

  
  
  
}
