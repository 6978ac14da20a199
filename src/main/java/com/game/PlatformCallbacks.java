package com.game;

/**
 * Hooks implemented by the host platform. GameApp forwards URL opening and the banner's visibility
 * to it.
 */
public interface PlatformCallbacks
{
	public abstract void openUrl(String url);
	public abstract void setAdVisible(Boolean visible);
}
