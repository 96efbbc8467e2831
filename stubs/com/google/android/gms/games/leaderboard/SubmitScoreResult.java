// Stand-in for Google Play services' SubmitScoreResult (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public final class SubmitScoreResult {

    private final String mLeaderboardId;

    public SubmitScoreResult(String leaderboardId) {
        mLeaderboardId = leaderboardId;
    }

    public String getLeaderboardId() {
        return mLeaderboardId;
    }
}
