package com.drarovex.gamecircle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.content.Intent;
import android.os.SystemClock;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.drarovex.EngineTestCase;

import java.util.EnumSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = GameCircleManagerTest.ShadowGameCircleManager.class)
public class GameCircleManagerTest extends EngineTestCase {

    @Implements(GameCircleManager.class)
    public static class ShadowGameCircleManager {
        @Implementation
        protected static void nativeUserInfoUpdatedCallback(int object, String userName) {
            record("userInfo", object, userName);
        }

        @Implementation
        protected static boolean nativeLoggedInCallback(int object) {
            record("loggedIn", object);
            return true;
        }

        @Implementation
        protected static void nativeUserUserAchivementsReceivedCallback(int object, String achievements) {
            record("achievements", achievements);
        }

        @Implementation
        protected static boolean nativeOnNewGameDataCallback(int object, byte[] bytes) {
            record("gameData", new String(bytes, UTF_8));
            return true;
        }
    }

    // A device's clock shows today's time; Robolectric's starts near zero, inside the player-info interval.
    @Before
    public void setTheClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private GameCircleManager loggedIn(String... features) {
        addAccount("com.amazon.account", "gina");
        GameCircleManager manager = new GameCircleManager(3);
        for (String feature : features) {
            manager.addFeature(feature);
        }
        manager.showLogin();
        idle();
        assertCalls("loggedIn 3", "userInfo 3 gina");
        calls.clear();
        return manager;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logsInWithTheDefaultFeaturesAndTheAccountsAlias() {
        GameCircleManager manager = loggedIn();
        assertEquals(EnumSet.of(AmazonGamesFeature.Achievements, AmazonGamesFeature.Leaderboards),
                manager.gameFeaturedEnabled);
        manager.addFeature("whispersync");
        assertFalse(manager.gameFeaturedEnabled.contains(AmazonGamesFeature.Whispersync));
        assertTrue(manager.isLoggedIn());
        assertEquals("gina", manager.getUserName());
        assertEquals("gina", manager.getUserAlias());
    }

    @Test
    public void withoutAnAccountItIsNotLoggedIn() {
        setStaticField(AmazonGamesClient.class, "sInstance", null);
        GameCircleManager manager = new GameCircleManager(3);
        assertEquals("", manager.getUserName());
        manager.awardAchievement("first", 100);
        manager.addFeature("WhisperSync");
        manager.showLogin();
        idle();
        assertEquals(EnumSet.of(AmazonGamesFeature.Whispersync), manager.gameFeaturedEnabled);
        assertFalse(manager.isLoggedIn());
        manager.getAllAchievements();
        idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void awardsAchievementsAndListsTheirProgress() {
        GameCircleManager manager = loggedIn();
        manager.awardAchievement("first", 100);
        manager.awardAchievement("half", 50);
        manager.getAllAchievements();
        idle();
        assertCalls("achievements [{\"achievementID\":\"first\",\"progress\":100},"
                + "{\"achievementID\":\"half\",\"progress\":50}]");
        manager.showAchievements();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextStarted().getAction());
    }

    @Test
    public void submitsScoresAndShowsTheLeaderboards() {
        GameCircleManager manager = loggedIn();
        manager.submitScore("lb", 30);
        manager.showLeaderboards();
        Intent shown = nextStarted();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, shown.getAction());
        assertEquals(30, shown.getLongExtra("lb", 0));
    }

    @Test
    public void whispersyncHandsBackTheSentDataOnlyWithItsFeature() {
        GameCircleManager without = loggedIn();
        without.sendSync("level 2".getBytes(UTF_8), "save", false);
        without.getSync(false);
        idle();
        assertTrue(calls.isEmpty());

        GameCircleManager manager = loggedIn("whispersync");
        manager.sendSync("level 3".getBytes(UTF_8), "save", true);
        idle();
        manager.getSync(true);
        idle();
        assertCalls("gameData level 3");
    }
}
