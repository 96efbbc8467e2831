// Stand-in for Amazon GameCircle's AmazonGamesFeature (the SDK is not served by any registry reachable here).
package com.amazon.ags.api;

public enum AmazonGamesFeature { Achievements, Leaderboards, Whispersync }
