// Stand-in for Google Play services' Leaderboard (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public final class Leaderboard {

    private final String mLeaderboardId;
    private final String mDisplayName;

    public Leaderboard(String leaderboardId, String displayName) {
        mLeaderboardId = leaderboardId;
        mDisplayName = displayName;
    }

    public String getLeaderboardId() {
        return mLeaderboardId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
