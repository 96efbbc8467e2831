// Stand-in for Google Play services' OnAchievementUpdatedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
