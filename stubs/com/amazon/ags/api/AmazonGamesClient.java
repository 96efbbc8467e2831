// Stand-in for Amazon GameCircle's AmazonGamesClient (the SDK is not served by any registry reachable here).
// initialize() makes the client and answers on the main looper: ready when the device has an Amazon account,
// whose name is the player's alias, else not authenticated. Its services keep their data in memory.
package com.amazon.ags.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.ProfilesClient;
import com.amazon.ags.api.whispersync.WhisperSyncClient;

import java.util.EnumSet;

public final class AmazonGamesClient {

    private static AmazonGamesClient sInstance;

    private final AchievementsClient mAchievementsClient;
    private final LeaderboardsClient mLeaderboardsClient;
    private final WhisperSyncClient mWhisperSyncClient = new WhisperSyncClient();
    private Player mPlayer;

    private AmazonGamesClient(Application application) {
        mAchievementsClient = new AchievementsClient(application);
        mLeaderboardsClient = new LeaderboardsClient(application);
    }

    public static void initialize(Application application, AmazonGamesCallback callback,
                                  EnumSet<AmazonGamesFeature> features) {
        final AmazonGamesClient client = new AmazonGamesClient(application);
        sInstance = client;
        new Handler(Looper.getMainLooper()).post(() -> {
            Account[] accounts = AccountManager.get(application).getAccountsByType("com.amazon.account");
            if (accounts.length == 0) {
                callback.onServiceNotReady(AmazonGamesStatus.NOT_AUTHENTICATED);
            } else {
                client.mPlayer = new Player(accounts[0].name);
                callback.onServiceReady();
            }
        });
    }

    public static AmazonGamesClient getInstance() {
        return sInstance;
    }

    public boolean isReady() {
        return mPlayer != null;
    }

    public ProfilesClient getProfilesClient() {
        return new ProfilesClient(mPlayer);
    }

    public AchievementsClient getAchievementsClient() {
        return mAchievementsClient;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return mLeaderboardsClient;
    }

    public WhisperSyncClient getWhisperSyncClient() {
        return mWhisperSyncClient;
    }
}
