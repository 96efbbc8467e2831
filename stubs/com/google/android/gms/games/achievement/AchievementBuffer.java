// Stand-in for Google Play services' AchievementBuffer (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class AchievementBuffer extends DataBuffer<Achievement> {

    public AchievementBuffer(List<Achievement> items) {
        super(items);
    }
}
