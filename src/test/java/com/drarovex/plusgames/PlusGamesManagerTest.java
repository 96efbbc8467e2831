package com.drarovex.plusgames;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarovex.EngineTestCase;
import com.drarovex.utils.ThreadUtils;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@Config(shadows = {PlusGamesManagerTest.ShadowManager.class, PlusGamesManagerTest.ShadowUpdateListener.class})
public class PlusGamesManagerTest extends EngineTestCase {

    @Implements(PlusGamesManager.class)
    public static class ShadowManager {
        @Implementation
        protected void nativeOnConnected(int object, String displayName) {
            record("connected", object, displayName);
        }

        @Implementation
        protected void nativeOnConnectionFailed(int object, int errorCode) {
            record("connectionFailed", object, errorCode);
        }

        @Implementation
        protected void nativeUserAchievementsReceivedCallback(int object, String achievements) {
            record("achievements", achievements);
        }

        @Implementation
        protected void nativeSelectPlayersFailed(int object, int resultCode) {
            record("selectPlayersFailed", object, resultCode);
        }

        @Implementation
        protected void nativeWaitingRoomResult(int object, int resultCode) {
            record("waitingRoomResult", object, resultCode);
        }

        @Implementation
        protected void nativeRoomConnectedCallback(int object, int statusCode, String roomId) {
            record("roomConnected", object, statusCode, roomId);
        }

        @Implementation
        protected void nativeOnRealTimeMessageReceived(int object, String senderId, byte[] data) {
            record("message", object, senderId, new String(data, UTF_8));
        }

        @Implementation
        protected void nativeOnLeftRoom(int object, int statusCode, String roomId) {
            record("leftRoom", object, statusCode, roomId);
        }

        @Implementation
        protected void nativeOnInvitationReceived(int object, Invitation invitation) {
            record("invitationReceived", object, invitation.getInvitationId());
        }

        @Implementation
        protected void nativeOnInvitationAccepted(int object, Invitation invitation) {
            record("invitationAccepted", object, invitation.getInvitationId());
        }
    }

    @Implements(PlusGamesManager.AchievementUpdateListener.class)
    public static class ShadowUpdateListener {
        @Implementation
        protected void onError(int statusCode, String achievementId) {
            record("updateError", statusCode, achievementId);
        }

        @Implementation
        protected void onAchievementUpdated(int statusCode, String achievementId) {
            record("updated", statusCode, achievementId);
        }
    }

    private PlusGamesManager manager;

    @After
    public void signOut() {
        if (manager != null) {
            manager.disconnect();
        }
    }

    // The engine connects from its GL thread, which waits until the UI thread has laid the container out.
    private void connectFromGlThread() {
        AtomicBoolean returned = new AtomicBoolean();
        ThreadUtils.runOnGlThread(() -> {
            manager.connect(activity.primaryContainer());
            returned.set(true);
        });
        for (int i = 0; i < 500 && !returned.get(); i++) {
            LockSupport.parkNanos(10_000_000);
            idle();
        }
        assertTrue(returned.get());
        idle();
    }

    private void signIn() {
        addAccount("com.google", "me");
        manager = new PlusGamesManager(9, activity);
        connectFromGlThread();
        assertEquals("connected 9 me", calls.remove(0));
    }

    @Test
    public void failsWithoutAnAccountThenConnectsReconnectsSignsOutAndDisconnects() {
        manager = new PlusGamesManager(9, activity);
        connectFromGlThread();
        assertCalls("connectionFailed 9 4");
        assertFalse(manager.isLoggedIn());
        calls.clear();

        signIn();
        assertTrue(manager.isLoggedIn());
        assertEquals("me", manager.userName());
        manager.reconnect();
        idle();
        assertCalls("connected 9 me");

        manager.signOut();
        assertFalse(manager.isLoggedIn());
        connectFromGlThread();
        manager.disconnect();
        assertFalse(manager.isLoggedIn());
        assertEquals("", manager.userName());
    }

    @Test
    public void pullsAwardsAndUpdatesAchievements() {
        GamesClient.defineAchievement("std", "Standard", "Win once", 0);
        GamesClient.defineAchievement("inc", "Incremental", "Win ten times", 10);
        PlusGamesManager signedOut = new PlusGamesManager(9, activity);
        signedOut.unlockAchievement("std", signedOut.new AchievementUpdateListener());
        assertCalls("updateError -2 std");
        calls.clear();

        signIn();
        manager.awardAchievement("std");
        manager.pullAchievements();
        idle();
        assertCalls("achievements [{\"achievementID\":\"std\",\"name\":\"Standard\",\"progress\":0,"
                + "\"totalSteps\":1,\"description\":\"Win once\"},{\"achievementID\":\"inc\",\"name\":\"Incremental\","
                + "\"progress\":0,\"totalSteps\":10,\"description\":\"Win ten times\"}]");
        calls.clear();

        manager.updateAchievement("inc", 50);
        manager.pullAchievements();
        idle();
        assertTrue(calls.remove(0).contains("Incremental\",\"progress\":50,"));

        manager.awardAchievement("std");
        manager.awardAchievement("inc");
        manager.pullAchievements();
        idle();
        String pulled = calls.remove(0);
        assertTrue(pulled.contains("Standard\",\"progress\":100,"));
        assertTrue(pulled.contains("Incremental\",\"progress\":100,"));

        PlusGamesManager.AchievementUpdateListener listener = manager.new AchievementUpdateListener();
        manager.incrementAchievement("inc", 1, listener);
        manager.unlockAchievement("std", listener);
        idle();
        assertCalls("updated 0 inc", "updated 0 std");
        manager.showAchievements();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                nextStartedForResult(PlusGamesManager.REQUEST_ACHIEVEMENTS).getAction());
    }

    @Test
    public void submitsScoresLoadsAndShowsLeaderboards() {
        GamesClient.defineLeaderboard("lbA", "Alpha");
        signIn();
        manager.submitLeaderboardScore("lbA", 42);
        List<Long> best = new ArrayList<Long>();
        manager.getGamesClient().loadTopScores((status, leaderboard, scores) -> best.add(scores.get(0).getRawScore()),
                "lbA", 0, 0, 1);
        manager.pullLeaderboardMetadata();
        idle();
        assertEquals(List.of(42L), best);
        assertTrue(ShadowLog.getLogsForTag(PlusGamesManager.LOG).stream()
                .anyMatch(log -> log.msg.equals("loaded leaderboard \"Alpha\" with id:lbA")));

        manager.showLeaderboard("lbA");
        assertEquals("lbA", nextStartedForResult(PlusGamesManager.REQUEST_LEADERBOARDS).getStringExtra("leaderboard_id"));
        manager.showLeaderboard("");
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                nextStartedForResult(PlusGamesManager.REQUEST_LEADERBOARDS).getAction());
    }

    @Test
    public void playsARoomOfSelectedPlayers() {
        signIn();
        manager.selectPlayers(1, 3);
        assertEquals(3, nextStartedForResult(PlusGamesManager.REQUEST_SELECTPLAYERS).getIntExtra("max_players", 0));
        ArrayList<String> players = new ArrayList<String>(List.of("ann", "bob"));
        manager.selectPlayersResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", players));
        idle();
        String roomId = manager.getConnectedRoom().getRoomId();
        assertEquals(roomId, nextStartedForResult(PlusGamesManager.REQUEST_WAITING_ROOM).getStringExtra("room_id"));
        assertCalls("roomConnected 9 0 " + roomId);
        calls.clear();

        assertEquals(3, manager.getRoomParticipantCount(roomId));
        assertEquals(0, manager.getRoomParticipantCount("elsewhere"));
        assertEquals("ann", manager.getRoomParticipant(roomId, 1).getDisplayName());
        assertEquals("bob", manager.getParticipant("p_3").getDisplayName());
        assertEquals("p_1", manager.getMyId());
        byte[] move = "move".getBytes(UTF_8);
        assertTrue(manager.sendData(move, "p_2", roomId, PlusGamesManager.SEND_DATA_MODE_RELIABLE));
        assertTrue(manager.sendData(move, "p_3", roomId));
        assertFalse(manager.sendData(move, "p_9", roomId, PlusGamesManager.SEND_DATA_MODE_RELIABLE));

        manager.getGamesClient().receiveRealTimeMessage(roomId, "p_2", "hello".getBytes(UTF_8));
        idle();
        manager.leaveConnectedRoom();
        idle();
        assertNull(manager.getConnectedRoom());
        manager.selectPlayersResult(Activity.RESULT_CANCELED, null);
        manager.waitingRoomResult(Activity.RESULT_CANCELED, null);
        assertCalls("message 9 p_2 hello", "leftRoom 9 0 " + roomId, "selectPlayersFailed 9 0", "waitingRoomResult 9 0");
    }

    @Test
    public void receivesAcceptsAndJoinsAnInvitation() {
        signIn();
        Invitation invitation = new Invitation("inv1", "ann");
        GamesClient.receiveInvitation(invitation);
        idle();
        assertEquals(invitation, manager.getCurrentInvitation());
        manager.showInvitationInbox();
        nextStartedForResult(PlusGamesManager.REQUEST_SHOWINVITATIONINBOX);
        manager.handleInvitationInboxResult(Activity.RESULT_OK, new Intent().putExtra("invitation", invitation));
        manager.acceptInviteToRoom(invitation.getInvitationId());
        idle();
        String roomId = manager.getConnectedRoom().getRoomId();
        assertCalls("invitationReceived 9 inv1", "invitationAccepted 9 inv1", "roomConnected 9 0 " + roomId);
        assertEquals("ann", manager.getRoomParticipant(roomId, 0).getDisplayName());
    }

    @Test
    public void acceptsTheInvitationInTheConnectionHint() {
        GamesClient.receiveInvitation(new Invitation("inv2", "cat"));
        signIn();
        String roomId = manager.getConnectedRoom().getRoomId();
        assertCalls("roomConnected 9 0 " + roomId);
        assertTrue(manager.isInvitationFromNotification());
        assertEquals("cat", manager.getRoomParticipant(roomId, 0).getDisplayName());
    }
}
