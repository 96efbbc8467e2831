// Stand-in for Google Play services' RealTimeReliableMessageSentListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeReliableMessageSentListener {
    void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
}
