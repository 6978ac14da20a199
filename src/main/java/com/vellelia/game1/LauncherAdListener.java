/*
 * A base for ad listeners that must call back into the launcher; subclasses reach it through the
 * protected final field.
 */
package com.vellelia.game1;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that holds the launcher whose ad it listens to.
 */
public class LauncherAdListener extends AdListener {
	protected final AndroidLauncher launcher;

	public LauncherAdListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
}
