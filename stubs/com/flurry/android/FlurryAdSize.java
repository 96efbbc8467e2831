// Stand-in for Flurry's FlurryAdSize (the SDK is not served by any registry reachable here).
package com.flurry.android;

public enum FlurryAdSize { FULLSCREEN, BANNER_TOP, BANNER_BOTTOM }
