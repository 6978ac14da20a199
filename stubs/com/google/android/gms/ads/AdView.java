package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner (no ad service here): a plain grey view as wide as its
 * parent and as tall as its AdSize. It keeps the last request it loaded and whether it is paused.
 */
public class AdView extends View
{
	public AdRequest request;
	public boolean paused;
	private String adUnitId;
	private AdSize size;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize size)
	{
		this.size = size;
	}

	public void loadAd(AdRequest request)
	{
		if (adUnitId == null || size == null)
			throw new IllegalStateException("set the ad unit id and size before loading an ad");
		// Stores the request, but no ad is fetched and no listener is called.
		this.request = request;
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	/** Drops the loaded ad; the banner is not used again. */
	public void destroy()
	{
		request = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				Math.round(size.height * getResources().getDisplayMetrics().density));
	}
}
