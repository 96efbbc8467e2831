// Stand-in for Amazon GameCircle's RequestPlayerProfileResponse (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.profiles;

public final class RequestPlayerProfileResponse {

    private final Player mPlayer;

    RequestPlayerProfileResponse(Player player) {
        mPlayer = player;
    }

    public boolean isError() {
        return mPlayer == null;
    }

    public Player getPlayer() {
        return mPlayer;
    }
}
