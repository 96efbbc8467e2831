// Stand-in for Google Play services' LeaderboardScore (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

    private final long mRawScore;

    public LeaderboardScore(long rawScore) {
        mRawScore = rawScore;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
