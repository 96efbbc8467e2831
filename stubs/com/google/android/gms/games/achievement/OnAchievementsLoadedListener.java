// Stand-in for Google Play services' OnAchievementsLoadedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    void onAchievementsLoaded(int statusCode, AchievementBuffer achievements);
}
