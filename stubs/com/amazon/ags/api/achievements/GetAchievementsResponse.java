// Stand-in for Amazon GameCircle's GetAchievementsResponse (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.achievements;

import java.util.Map;

public final class GetAchievementsResponse {

    private final Map<String, Achievement> mAchievements;

    GetAchievementsResponse(Map<String, Achievement> achievements) {
        mAchievements = achievements;
    }

    public Map<String, Achievement> getAchievementsMap() {
        return mAchievements;
    }
}
