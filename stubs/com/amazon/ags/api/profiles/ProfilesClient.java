// Stand-in for Amazon GameCircle's ProfilesClient (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.AGResponseHandle;

public final class ProfilesClient {

    private final Player mLocalPlayer;

    public ProfilesClient(Player localPlayer) {
        mLocalPlayer = localPlayer;
    }

    public AGResponseHandle<RequestPlayerProfileResponse> getLocalPlayerProfile() {
        return new AGResponseHandle<RequestPlayerProfileResponse>(new RequestPlayerProfileResponse(mLocalPlayer));
    }
}
