// Stand-in for Google Play services' OnLeaderboardScoresLoadedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
    void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
