// Stand-in for Amazon GameCircle's LeaderboardsClient (the SDK is not served by any registry reachable here).
// The player's best score per leaderboard is kept in memory; the overlay is an intent that carries what it shows.
package com.amazon.ags.api.leaderboards;

import android.content.Context;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.amazon.ags.SHOW_LEADERBOARDS";

    private final Context mContext;
    private final Map<String, Long> mBestScores = new LinkedHashMap<String, Long>();

    public LeaderboardsClient(Context context) {
        mContext = context;
    }

    public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
        mBestScores.merge(leaderboardId, score, Math::max);
        return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse());
    }

    public void showLeaderboardsOverlay() {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Long> entry : mBestScores.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue().longValue());
        }
        mContext.startActivity(intent);
    }
}
