// Stand-in for Flurry's FlurryAdType (the SDK is not served by any registry reachable here).
package com.flurry.android;

public enum FlurryAdType { WEB_BANNER, WEB_TAKEOVER }
