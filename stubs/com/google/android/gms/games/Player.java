// Stand-in for Google Play services' Player (the old client library is not served by any registry reachable here).
package com.google.android.gms.games;

public final class Player {

    private final String mDisplayName;

    Player(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
