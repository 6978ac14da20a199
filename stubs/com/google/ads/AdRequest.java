package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad request: an empty request, as Game1Activity builds it.
 */
public class AdRequest
{
}
