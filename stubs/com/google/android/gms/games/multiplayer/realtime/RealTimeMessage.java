// Stand-in for Google Play services' RealTimeMessage (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

    private final String mSenderParticipantId;
    private final byte[] mMessageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData) {
        mSenderParticipantId = senderParticipantId;
        mMessageData = messageData;
    }

    public String getSenderParticipantId() {
        return mSenderParticipantId;
    }

    public byte[] getMessageData() {
        return mMessageData;
    }
}
