// Stand-in for Google Play services' RealTimeMessageReceivedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
