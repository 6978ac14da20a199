/*
 * Turns the game's platform callbacks into Android actions: an ad visibility request becomes a
 * handler message, and a URL becomes a view intent started from the stored context.
 */
package com.vellelia.catchsmilesfree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.game.PlatformCallbacks;

public final class AdBridge implements PlatformCallbacks
{
	private Context context;
	public Handler handler;
	
	public AdBridge(Context c)
	{
		this.context = c;
	}
	
	@Override
	public final void setAdVisible(Boolean visible)
	{
		final int state;
		// A null Boolean throws here when it is unboxed.
		state = (visible)?1:0;
		handler.sendEmptyMessage(state);
	}

	@Override
	public final void openUrl(String url)
	{
		Uri uri = Uri.parse(url);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(myIntent);
	}
}
