// Stand-in for Google Play services' LeaderboardBuffer (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class LeaderboardBuffer extends DataBuffer<Leaderboard> {

    public LeaderboardBuffer(List<Leaderboard> items) {
        super(items);
    }
}
