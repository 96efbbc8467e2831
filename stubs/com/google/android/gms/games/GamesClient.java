// Stand-in for Google Play services' GamesClient (the old client library is not served by any registry reachable here).
// The console's side (the game's achievements and leaderboards) is set by a test's call and shared by every client,
// with the signed-in player's progress and scores, in memory. Rooms live in memory too; other players' invitations
// and messages come from a test's call. Answers come later on the main looper; UI calls return intents that say
// what they show.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GamesClient extends GooglePlayServicesClient {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    public static final int STATUS_REAL_TIME_MESSAGE_FAILED = -1;

    private static final Map<String, Achievement> sAchievements = new LinkedHashMap<String, Achievement>();
    private static final Map<String, Leaderboard> sLeaderboards = new LinkedHashMap<String, Leaderboard>();
    private static final Map<String, List<LeaderboardScore>> sScores = new HashMap<String, List<LeaderboardScore>>();
    private static final Map<String, Invitation> sInvitations = new HashMap<String, Invitation>();
    private static OnInvitationReceivedListener sInvitationListener;
    private static Invitation sPendingInvitation;
    private static int sRoomCount;

    private final Map<String, Room> mRooms = new HashMap<String, Room>();
    private final Map<String, RoomConfig> mRoomConfigs = new HashMap<String, RoomConfig>();
    private int mMessageToken;

    private GamesClient(Builder builder) {
        super(builder.mContext, builder.mCallbacks, builder.mFailedListener);
    }

    // The console's side: totalSteps 0 makes a standard achievement. Defining one again starts it afresh.
    public static void defineAchievement(String id, String name, String description, int totalSteps) {
        sAchievements.put(id, new Achievement(id, name, description, totalSteps));
    }

    public static void defineLeaderboard(String id, String name) {
        sLeaderboards.put(id, new Leaderboard(id, name));
        sScores.put(id, new ArrayList<LeaderboardScore>());
    }

    // Another player's invitation: a signed-in player's listener hears it at once; with none, the next sign-in
    // hands it over in its connection hint, as opening the invitation's notification does.
    public static void receiveInvitation(Invitation invitation) {
        sInvitations.put(invitation.getInvitationId(), invitation);
        OnInvitationReceivedListener listener = sInvitationListener;
        if (listener == null) {
            sPendingInvitation = invitation;
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInvitationReceived(invitation));
        }
    }

    // Another participant's message to this player in one of its rooms.
    public void receiveRealTimeMessage(String roomId, String senderParticipantId, byte[] data) {
        RoomConfig config = mRoomConfigs.get(roomId);
        if (config != null && config.getMessageReceivedListener() != null) {
            mMainHandler.post(() -> config.getMessageReceivedListener()
                    .onRealTimeMessageReceived(new RealTimeMessage(senderParticipantId, data)));
        }
    }

    @Override
    protected Bundle connectionHint() {
        if (sPendingInvitation == null) {
            return null;
        }
        Bundle hint = new Bundle();
        hint.putParcelable("invitation", sPendingInvitation);
        sPendingInvitation = null;
        return hint;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        sInvitationListener = null;
    }

    public void signOut() {
        disconnect();
    }

    public Player getCurrentPlayer() {
        return isConnected() ? new Player(mAccountName) : null;
    }

    public String getCurrentPlayerId() {
        if (!isConnected()) {
            throw new IllegalStateException("GamesClient is not connected");
        }
        return mAccountName;
    }

    // Achievements

    public void loadAchievements(OnAchievementsLoadedListener listener) {
        AchievementBuffer buffer = new AchievementBuffer(new ArrayList<Achievement>(sAchievements.values()));
        mMainHandler.post(() -> listener.onAchievementsLoaded(STATUS_OK, buffer));
    }

    public void unlockAchievement(String id) {
        unlockAchievementImmediate(null, id);
    }

    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String id) {
        Achievement achievement = sAchievements.get(id);
        if (achievement != null) {
            achievement.unlock();
        }
        answer(listener, achievement != null, id);
    }

    public void revealAchievementImmediate(OnAchievementUpdatedListener listener, String id) {
        Achievement achievement = sAchievements.get(id);
        if (achievement != null) {
            achievement.reveal();
        }
        answer(listener, achievement != null, id);
    }

    public void incrementAchievement(String id, int steps) {
        incrementAchievementImmediate(null, id, steps);
    }

    public void incrementAchievementImmediate(OnAchievementUpdatedListener listener, String id, int steps) {
        Achievement achievement = sAchievements.get(id);
        boolean incremental = achievement != null && achievement.getType() == Achievement.TYPE_INCREMENTAL;
        if (incremental) {
            achievement.increment(steps);
        }
        answer(listener, incremental, id);
    }

    private void answer(OnAchievementUpdatedListener listener, boolean done, String id) {
        if (listener != null) {
            mMainHandler.post(() -> listener.onAchievementUpdated(done ? STATUS_OK : STATUS_INTERNAL_ERROR, id));
        }
    }

    // Leaderboards

    public void submitScore(String leaderboardId, long score) {
        submitScoreImmediate(null, leaderboardId, score);
    }

    public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId, long score) {
        List<LeaderboardScore> scores = sScores.get(leaderboardId);
        if (scores != null) {
            scores.add(new LeaderboardScore(score));
        }
        if (listener != null) {
            int status = scores != null ? STATUS_OK : STATUS_INTERNAL_ERROR;
            mMainHandler.post(() -> listener.onScoreSubmitted(status, new SubmitScoreResult(leaderboardId)));
        }
    }

    public void loadLeaderboardMetadata(OnLeaderboardMetadataLoadedListener listener) {
        LeaderboardBuffer buffer = new LeaderboardBuffer(new ArrayList<Leaderboard>(sLeaderboards.values()));
        mMainHandler.post(() -> listener.onLeaderboardMetadataLoaded(STATUS_OK, buffer));
    }

    public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int timeSpan,
                              int collection, int maxResults) {
        loadScores(listener, leaderboardId, maxResults);
    }

    public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
                                         int timeSpan, int collection, int maxResults) {
        loadScores(listener, leaderboardId, maxResults);
    }

    // Every score here is the signed-in player's, so the public and social collections, the time spans and the
    // window centred on the player's best all hold the same scores, best first.
    private void loadScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int maxResults) {
        Leaderboard leaderboard = sLeaderboards.get(leaderboardId);
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        if (leaderboard != null) {
            scores.addAll(sScores.get(leaderboardId));
            scores.sort(Comparator.comparingLong(LeaderboardScore::getRawScore).reversed());
        }
        int status = leaderboard != null ? STATUS_OK : STATUS_INTERNAL_ERROR;
        LeaderboardBuffer leaderboards = new LeaderboardBuffer(leaderboard != null
                ? Collections.singletonList(leaderboard) : Collections.<Leaderboard>emptyList());
        LeaderboardScoreBuffer best = new LeaderboardScoreBuffer(scores.subList(0, Math.min(maxResults, scores.size())));
        mMainHandler.post(() -> listener.onLeaderboardScoresLoaded(status, leaderboards, best));
    }

    // Invitations and real-time rooms

    public void registerInvitationListener(OnInvitationReceivedListener listener) {
        sInvitationListener = listener;
    }

    public void createRoom(RoomConfig config) {
        List<String> playerIds = new ArrayList<String>();
        playerIds.add(mAccountName);
        playerIds.addAll(config.getInvitedPlayerIds());
        openRoom(config, playerIds, true);
    }

    public void joinRoom(RoomConfig config) {
        Invitation invitation = sInvitations.remove(config.getInvitationId());
        if (invitation == null) {
            mMainHandler.post(() -> config.getRoomUpdateListener().onJoinedRoom(STATUS_INTERNAL_ERROR, null));
        } else {
            openRoom(config, List.of(invitation.getInviterId(), mAccountName), false);
        }
    }

    private void openRoom(RoomConfig config, List<String> playerIds, boolean created) {
        Room room = new Room("room_" + (++sRoomCount), playerIds);
        mRooms.put(room.getRoomId(), room);
        mRoomConfigs.put(room.getRoomId(), config);
        String myId = room.getParticipantId(mAccountName);
        mMainHandler.post(() -> {
            RoomUpdateListener listener = config.getRoomUpdateListener();
            if (created) {
                listener.onRoomCreated(STATUS_OK, room);
            } else {
                listener.onJoinedRoom(STATUS_OK, room);
            }
            RoomStatusUpdateListener statusListener = config.getRoomStatusUpdateListener();
            if (statusListener != null) {
                List<String> peers = new ArrayList<String>();
                for (Participant participant : room.getParticipants()) {
                    if (!participant.getParticipantId().equals(myId)) {
                        peers.add(participant.getParticipantId());
                    }
                }
                statusListener.onConnectedToRoom(room);
                statusListener.onPeersConnected(room, peers);
            }
            listener.onRoomConnected(STATUS_OK, room);
        });
    }

    public void leaveRoom(RoomUpdateListener listener, String roomId) {
        mRooms.remove(roomId);
        mRoomConfigs.remove(roomId);
        mMainHandler.post(() -> listener.onLeftRoom(STATUS_OK, roomId));
    }

    public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener, byte[] messageData,
                                           String roomId, String recipientParticipantId) {
        if (!isInRoom(roomId, recipientParticipantId)) {
            return STATUS_REAL_TIME_MESSAGE_FAILED;
        }
        int token = ++mMessageToken;
        mMainHandler.post(() -> listener.onRealTimeMessageSent(STATUS_OK, token, recipientParticipantId));
        return token;
    }

    public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        return isInRoom(roomId, recipientParticipantId) ? STATUS_OK : STATUS_REAL_TIME_MESSAGE_FAILED;
    }

    private boolean isInRoom(String roomId, String participantId) {
        Room room = mRooms.get(roomId);
        if (room != null) {
            for (Participant participant : room.getParticipants()) {
                if (participant.getParticipantId().equals(participantId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The games UI, as intents that say what they show

    public Intent getAchievementsIntent() {
        return gamesIntent("SHOW_ACHIEVEMENTS");
    }

    public Intent getAllLeaderboardsIntent() {
        return gamesIntent("SHOW_LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return gamesIntent("SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
    }

    public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
        return gamesIntent("SELECT_PLAYERS").putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
    }

    public Intent getInvitationInboxIntent() {
        return gamesIntent("SHOW_INVITATIONS");
    }

    public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return gamesIntent("SHOW_WAITING_ROOM").putExtra("room_id", room.getRoomId())
                .putExtra("min_participants", minParticipantsToStart);
    }

    private static Intent gamesIntent(String screen) {
        return new Intent("com.google.android.gms.games." + screen);
    }

    public static final class Builder {

        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mContext = context;
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        // The stand-in shows no popups of its own, so the view is not needed.
        public Builder setViewForPopups(View view) {
            return this;
        }

        public GamesClient create() {
            return new GamesClient(this);
        }
    }
}
