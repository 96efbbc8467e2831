// Stand-in for Google Play services' Room (the old client library is not served by any registry reachable here).
// Its participants' ids are p_1, p_2, ... in the order they came in; a player's display name is its player id here.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {

    private final String mRoomId;
    private final ArrayList<Participant> mParticipants = new ArrayList<Participant>();

    public Room(String roomId, List<String> playerIds) {
        mRoomId = roomId;
        for (String playerId : playerIds) {
            mParticipants.add(new Participant("p_" + (mParticipants.size() + 1), playerId));
        }
    }

    public String getRoomId() {
        return mRoomId;
    }

    public ArrayList<Participant> getParticipants() {
        return mParticipants;
    }

    public String getParticipantId(String playerId) {
        for (Participant participant : mParticipants) {
            if (participant.getDisplayName().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }
}
