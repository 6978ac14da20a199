package com.vellelia.catchsmilesfree;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VisibilityHandler extends Handler
{
	private Game1Activity activity;

	VisibilityHandler(Game1Activity gameActivity)
	{
		activity = gameActivity;
	}

	// 0 hides the ad, 1 shows it
	@Override
	public final void handleMessage(final Message msg) {
		// Codes match AdBridge.setAdVisible: 1 is visible, 0 is gone; other codes are ignored.
		switch (msg.what){
		case 0:
			activity.adView.setVisibility(View.GONE);
			break;
		case 1:
			activity.adView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
