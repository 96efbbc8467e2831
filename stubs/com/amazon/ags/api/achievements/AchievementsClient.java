// Stand-in for Amazon GameCircle's AchievementsClient (the SDK is not served by any registry reachable here).
// Progress (percent) is kept in memory and only goes up; the overlay is an intent that carries what it shows.
package com.amazon.ags.api.achievements;

import android.content.Context;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.amazon.ags.SHOW_ACHIEVEMENTS";

    private final Context mContext;
    private final Map<String, Float> mProgress = new LinkedHashMap<String, Float>();

    public AchievementsClient(Context context) {
        mContext = context;
    }

    public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete) {
        mProgress.merge(achievementId, percentComplete, Math::max);
        return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse());
    }

    public AGResponseHandle<GetAchievementsResponse> getAchievements() {
        Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
        for (Map.Entry<String, Float> entry : mProgress.entrySet()) {
            achievements.put(entry.getKey(), new Achievement(entry.getValue()));
        }
        return new AGResponseHandle<GetAchievementsResponse>(new GetAchievementsResponse(achievements));
    }

    public void showAchievementsOverlay() {
        Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Float> entry : mProgress.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue().floatValue());
        }
        mContext.startActivity(intent);
    }
}
