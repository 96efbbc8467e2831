// Stand-in for Google Play services' LeaderboardVariant (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {

    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;

    private LeaderboardVariant() {
    }
}
