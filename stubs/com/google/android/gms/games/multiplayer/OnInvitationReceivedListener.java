// Stand-in for Google Play services' OnInvitationReceivedListener (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);
}
