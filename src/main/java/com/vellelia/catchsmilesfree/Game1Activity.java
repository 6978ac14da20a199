/*
 * Builds a fullscreen screen that stacks the game view and a banner ad in one RelativeLayout, and
 * wires an AdBridge so the game can toggle the ad through a VisibilityHandler. The bridge's
 * handler is set before the game receives the bridge. The ad starts hidden until a message
 * arrives.
 */
package com.vellelia.catchsmilesfree;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.game.GameApp;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

public class Game1Activity extends AndroidApplication
{
	protected AdView adView;
	private AdBridge bridge;
	private final int visibleState = 1;
	private final int hiddenState = 0;
	private Handler handler = new VisibilityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bridge = new AdBridge(this);
		// Set before GameApp gets the bridge, so setAdVisible never meets a null handler.
		bridge.handler = this.handler;

		RelativeLayout layout = new RelativeLayout(this);
		
		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Go fullscreen
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// initializeForView returns the game's view rather than making it the content, so it can
		// share the layout with the ad.
		View gameView = initializeForView(new GameApp(bridge), false);
		
		adView = new AdView(this, AdSize.a, "YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());
		// The game view is added first, so the ad, added later, draws over it.
		layout.addView(gameView);
		
		
		LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These two rules pin the banner to the bottom-right corner, over the game.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(adView, adParams);
		// The ad starts hidden; the game shows it through the handler
		adView.setVisibility(View.GONE);
		
		setContentView(layout);
	}
}
