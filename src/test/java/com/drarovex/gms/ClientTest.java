package com.drarovex.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarovex.EngineTestCase;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = {ClientTest.ShadowClient.class, ClientTest.ShadowUnlock.class, ClientTest.ShadowReveal.class,
        ClientTest.ShadowIncrement.class, ClientTest.ShadowScore.class, ClientTest.ShadowScoresLoaded.class})
public class ClientTest extends EngineTestCase {

    @Implements(Client.class)
    public static class ShadowClient {
        @Implementation
        protected void connectionDidEstablish(String displayName) {
            record("established", displayName);
        }

        @Implementation
        protected void connectionDidFail(int errorCode) {
            record("failed", errorCode);
        }
    }

    @Implements(Client.AchievementUnlockListener.class)
    public static class ShadowUnlock {
        @Implementation
        protected void onError(int statusCode, String achievementId) {
            record("unlockError", statusCode, achievementId);
        }

        @Implementation
        protected void onAchievementUpdated(int statusCode, String achievementId) {
            record("unlocked", statusCode, achievementId);
        }
    }

    @Implements(Client.AchievementRevealListener.class)
    public static class ShadowReveal {
        @Implementation
        protected void onError(int statusCode, String achievementId) {
            record("revealError", statusCode, achievementId);
        }

        @Implementation
        protected void onAchievementUpdated(int statusCode, String achievementId) {
            record("revealed", statusCode, achievementId);
        }
    }

    @Implements(Client.AchievementIncrementListener.class)
    public static class ShadowIncrement {
        @Implementation
        protected void onError(int statusCode, String achievementId) {
            record("incrementError", statusCode, achievementId);
        }

        @Implementation
        protected void onAchievementUpdated(int statusCode, String achievementId) {
            record("incremented", statusCode, achievementId);
        }
    }

    @Implements(Client.ScoreListener.class)
    public static class ShadowScore {
        @Implementation
        protected void onError(int statusCode, String leaderboardId) {
            record("scoreError", statusCode, leaderboardId);
        }

        @Implementation
        protected void onScoreSubmitted(int statusCode, SubmitScoreResult result) {
            record("submitted", statusCode, result.getLeaderboardId());
        }
    }

    @Implements(Client.ScoresLoadedListener.class)
    public static class ShadowScoresLoaded {
        @Implementation
        protected void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard,
                                                 LeaderboardScoreBuffer scores) {
            List<Long> raw = new ArrayList<Long>();
            for (int i = 0; i < scores.getCount(); i++) {
                raw.add(scores.get(i).getRawScore());
            }
            record("scores", statusCode, leaderboard.get(0).getLeaderboardId(), raw);
        }
    }

    private Client signedIn() {
        addAccount("com.google", "gus");
        Client client = new Client(activity);
        client.connect();
        idle();
        assertCalls("established gus");
        calls.clear();
        return client;
    }

    @Test
    public void failsWithoutAnAccountThenSignsInReconnectsAndDisconnects() {
        Client client = new Client(activity);
        client.connect();
        idle();
        assertCalls("failed 4");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(client.isLoggedIn());
        calls.clear();

        client = signedIn();
        assertTrue(client.isLoggedIn());
        assertEquals("gus", client.userName());
        assertEquals("gus", client.getCurrentPlayer().getDisplayName());

        client.reconnect();
        idle();
        assertCalls("established gus");

        client.disconnect();
        assertFalse(client.isLoggedIn());
        assertEquals("", client.userName());
        assertNull(client.getCurrentPlayer());
    }

    @Test
    public void updatesAchievementsOnceSignedIn() {
        GamesClient.defineAchievement("once", "Once", "Win", 0);
        GamesClient.defineAchievement("many", "Many", "Win 5 times", 5);
        Client.AchievementUnlockListener unlock = new Client.AchievementUnlockListener();
        Client.AchievementRevealListener reveal = new Client.AchievementRevealListener();
        Client.AchievementIncrementListener increment = new Client.AchievementIncrementListener();
        Client signedOut = new Client(activity);
        signedOut.unlockAchievement("once", unlock);
        signedOut.revealAchievement("many", reveal);
        signedOut.incrementAchievement("many", 2, increment);
        assertCalls("unlockError -2 once", "revealError -2 many", "incrementError -2 many");
        calls.clear();

        Client client = signedIn();
        client.unlockAchievement("once", unlock);
        client.revealAchievement("many", reveal);
        client.incrementAchievement("many", 2, increment);
        idle();
        assertCalls("unlocked 0 once", "revealed 0 many", "incremented 0 many");

        client.showAchievements();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                nextStartedForResult(Client.REQUEST_ACHIEVEMENTS).getAction());
    }

    @Test
    public void submitsScoresShowsAndLoadsLeaderboards() {
        GamesClient.defineLeaderboard("lb", "Best");
        Client.ScoreListener listener = new Client.ScoreListener();
        Client.ScoresLoadedListener loaded = new Client.ScoresLoadedListener();
        new Client(activity).submitScore(5, "lb", listener);
        new Client(activity).loadPublicTopScores("lb", 0, loaded);
        assertCalls("scoreError -2 lb");
        calls.clear();

        Client client = signedIn();
        client.submitScore(10, "lb", listener);
        idle();
        assertCalls("submitted 0 lb");
        calls.clear();

        client.showLeaderboard("lb");
        assertEquals("lb", nextStartedForResult(Client.REQUEST_LEADERBOARDS).getStringExtra("leaderboard_id"));
        client.showLeaderboard("");
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                nextStartedForResult(Client.REQUEST_LEADERBOARDS).getAction());

        client.loadPublicTopScores("lb", 0, loaded);
        client.loadSocialTopScores("lb", 0, loaded);
        client.loadPublicPlayerCenteredScores("lb", 0, loaded);
        client.loadSocialPlayerCenteredScores("lb", 0, loaded);
        idle();
        String scores = "scores 0 lb [10]";
        assertCalls(scores, scores, scores, scores);
    }
}
