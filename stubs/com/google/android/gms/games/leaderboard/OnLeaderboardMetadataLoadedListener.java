// Stand-in for Google Play services' OnLeaderboardMetadataLoadedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardMetadataLoadedListener {
    void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer leaderboards);
}
