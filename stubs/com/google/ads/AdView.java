package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner (no ad service here): a plain grey view of the
 * banner's size that Game1Activity adds to its layout and shows or hides. Loading does nothing.
 */
public class AdView extends View
{
	public AdView(Activity activity, AdSize size, String publisherId)
	{
		// The publisher id is ignored.
		super(activity);
		setBackgroundColor(Color.GRAY);
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest request)
	{
	}
}
