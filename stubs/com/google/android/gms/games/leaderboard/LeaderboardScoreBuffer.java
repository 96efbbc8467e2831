// Stand-in for Google Play services' LeaderboardScoreBuffer (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {

    public LeaderboardScoreBuffer(List<LeaderboardScore> items) {
        super(items);
    }
}
