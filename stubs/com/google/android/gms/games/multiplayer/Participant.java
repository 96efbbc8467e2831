// Stand-in for Google Play services' Participant (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer;

public final class Participant {

    private final String mParticipantId;
    private final String mDisplayName;

    public Participant(String participantId, String displayName) {
        mParticipantId = participantId;
        mDisplayName = displayName;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
