package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter, the key its extras (such as npa) are given under.
 */
public final class AdMobAdapter
{
}
