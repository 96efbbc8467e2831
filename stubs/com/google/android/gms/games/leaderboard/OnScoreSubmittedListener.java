// Stand-in for Google Play services' OnScoreSubmittedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
