/*
 * Wraps Amazon GameCircle for native game code: features are chosen with addFeature, showLogin
 * then initializes the client on the UI thread, and once the service is ready the local profile is
 * requested, WhisperSync is set up if enabled, and native code is told of the login. Results reach
 * native code through static native callbacks, each given the int handle passed to the
 * constructor. The player alias is cached in localPlayer and refreshed at most once a minute;
 * getSync and sendSync do nothing until WhisperSync has been set up by a successful login.
 */
package com.drarovex.gamecircle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;
import com.amazon.ags.api.whispersync.SynchronizeBlobCallback;
import com.amazon.ags.api.whispersync.SynchronizeBlobProgressRequest;
import com.amazon.ags.api.whispersync.SynchronizeBlobRequest;
import com.amazon.ags.api.whispersync.WhisperSyncClient;
import com.amazon.ags.constants.whispersync.ConflictStrategy;
import com.drarovex.activity.VerdeActivity;
import com.drarovex.app.VerdeApplication;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCircleManager {

    public static String LOG = "GameCircleManager";
    public static String FEATURE_ACHIEVEMENTS = "achievements";
    public static String FEATURE_WHISPERSYNC = "whispersync";
    public static String FEATURE_LEADERBOARDS = "leaderboards";

    /**
     * 60 * 1000 = 60000 ms, the shortest gap allowed between two profile requests.
     */
    private static long PLAYER_UPDATE_INTERVAL_MILLIS = 60 * 1000;

    /**
     * Holds the features that are passed to AmazonGamesClient.initialize; it must be filled before
     * showLogin.
     */
    EnumSet<AmazonGamesFeature> gameFeaturedEnabled = EnumSet.noneOf(AmazonGamesFeature.class);

    /**
     * Stays null unless the service became ready with WhisperSync enabled, which is what getSync
     * and sendSync check.
     */
    private WhisperSyncClient whisperSync;
    private Player localPlayer;
    private SynchronizeBlobCallback blobCallback;

    /**
     * Starts at 0 so that the first call made after login is never throttled.
     */
    private long lastRequestForPlayerInfoTimestamp = 0;

    /**
     * Passed unchanged as the first argument of every native callback.
     */
    private int mObject;

    public GameCircleManager(int object)
    {
        this.mObject = object;
    }

    public void addFeature(String feature)
    {
        // Features are only accepted until a player profile has been cached; once localPlayer is
        // set, calls are ignored. Names match case-insensitively, unknown names add nothing, and
        // adding a feature twice leaves the set unchanged.
        if (localPlayer == null)
        {
            Log.d(LOG,"addFeature " + feature);
            if (feature.equalsIgnoreCase(FEATURE_ACHIEVEMENTS))
            {
                gameFeaturedEnabled.add(AmazonGamesFeature.Achievements);
            }
            else if (feature.equalsIgnoreCase(FEATURE_LEADERBOARDS))
            {
                gameFeaturedEnabled.add(AmazonGamesFeature.Leaderboards);
            }
            else if (feature.equalsIgnoreCase(FEATURE_WHISPERSYNC))
            {
                gameFeaturedEnabled.add(AmazonGamesFeature.Whispersync);
            }
        }
    }

    private void updateUserInfo()
    {
        // Skips the request when not logged in or when the last one started under 60000 ms ago;
        // for example, a request at 100000 ms blocks a call at 130000 ms (gap 30000) but not one
        // at 160000 ms.
        if (!isLoggedIn() || System.currentTimeMillis() - lastRequestForPlayerInfoTimestamp < PLAYER_UPDATE_INTERVAL_MILLIS)
        {
            return;
        }

        // Stamped before the asynchronous request is sent, so a request that later fails still
        // blocks another attempt for the full interval.
        lastRequestForPlayerInfoTimestamp = System.currentTimeMillis();

        AmazonGamesClient.getInstance().getProfilesClient().getLocalPlayerProfile().setCallback(new AGResponseCallback<RequestPlayerProfileResponse>() {
            @Override
            public void onComplete(RequestPlayerProfileResponse response) {
                if (response.isError() || response.getPlayer() == null)
                {
                    Log.d(LOG, "Error while logging into GameCircle");
                }
                else
                {
                    // Native code is told only when the alias changes, including the first alias
                    // received or a cached alias that is null; the native callback runs before
                    // localPlayer is replaced.
                    if ((localPlayer == null) || (localPlayer.getAlias() == null) || (!localPlayer.getAlias().equals(response.getPlayer().getAlias())))
                    {
                        nativeUserInfoUpdatedCallback(mObject, response.getPlayer().getAlias());
                        localPlayer = response.getPlayer();
                    }
                }
            }
        });
    }

    public void showLogin()
    {
        // With no features chosen, achievements and leaderboards are enabled so that
        // initialization still gets a non-empty set.
        if (gameFeaturedEnabled.isEmpty())
        {
            Log.i(LOG, "You must enable features before logging into Game Circle");
            Log.i(LOG, "Import <GameCircle/GameCircleManager.h> and use the following API to add features: [[GameCircleManager sharedInstance] addFeature:<feature>]");
            Log.i(LOG, "available features are: GameCircleFeatureAchievements, GameCircleFeatureLeaderboards, and GameCircleFeatureWhispersync");
            Log.i(LOG, "Using default features: achievements and leaderboards");

            addFeature(FEATURE_ACHIEVEMENTS);
            addFeature(FEATURE_LEADERBOARDS);
        }

        // Initialization is posted to the activity's UI thread, so showLogin returns before any
        // login result arrives.
        VerdeActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AmazonGamesClient.initialize(VerdeApplication.getApplication(), new AmazonGamesCallback() {
                    @Override
                    public void onServiceReady() {
                        // Starts the profile request; the alias arrives later through
                        // nativeUserInfoUpdatedCallback rather than being available here.
                        updateUserInfo();
                        Log.d(LOG, "GameCircle services ready");
                        if (gameFeaturedEnabled.contains(AmazonGamesFeature.Whispersync)) {
                            // The WhisperSync client and blobCallback are only created when that
                            // feature was enabled, so sync requests made without it do nothing.
                            whisperSync = AmazonGamesClient.getInstance().getWhisperSyncClient();
                            blobCallback = new SynchronizeBlobCallback() {
                                @Override
                                public void onAlreadySynchronized() {
                                    Log.d(LOG, "onAlreadySynchronized");
                                }

                                @Override
                                public void onConflictDeferral() {
                                    Log.d(LOG, "onConflictDeferral");
                                }

                                @Override
                                public void onGameUploadSuccess() {
                                    Log.d(LOG, "onGameUploadSuccess");
                                }

                                @Override
                                public void onSynchronizeFailure(ErrorCode errorCode) {
                                    Log.d(LOG, "onSynchronizeFailure " + errorCode);
                                }

                                @Override
                                public boolean onNewGameData(byte[] bytes) {
                                    Log.d(LOG, "onNewGameData");
                                    // The native result is returned to WhisperSync as this
                                    // callback's answer about the new game data.
                                    return nativeOnNewGameDataCallback(mObject, bytes);
                                }
                            };
                        }

                        // Called after WhisperSync is set up, so native code can sync as soon as
                        // it hears of the login; its boolean result is not used.
                        nativeLoggedInCallback(mObject);
                    }

                    @Override
                    public void onServiceNotReady(AmazonGamesStatus amazonGamesStatus) {
                        // A failed start is only logged, so native code gets no callback for it.
                        switch (amazonGamesStatus) {
                            case CANNOT_BIND:
                                Log.d(LOG, "Could not use GameCircle");
                                break;
                            case CANNOT_AUTHORIZE:
                                Log.d(LOG, "Could not authorize with GameCircle");
                                break;
                            case NOT_AUTHORIZED:
                                Log.d(LOG, "Device not registered with account");
                                break;
                            case NOT_AUTHENTICATED:
                                Log.d(LOG, "GameCircle is not authenticated");
                                break;
                        }
                    }
                }, gameFeaturedEnabled);
            }
        });
    }

    public boolean isLoggedIn()
    {
        // getInstance is null before initialize has run, which counts as logged out.
        if (AmazonGamesClient.getInstance() == null)
        {
            return false;
        }

        return AmazonGamesClient.getInstance().isReady();
    }

    public String getUserName()
    {
        // ensures that calling this method also starts a request for updated player information
        updateUserInfo();

        // Returns the cached alias, or the empty string before any profile has arrived; a changed
        // alias shows up only on a later call or through the native callback.
        return (localPlayer != null) ? localPlayer.getAlias() : "";
    }

    public String getUserAlias()
    {
        return getUserName();
    }

    public void showAchievements()
    {
        // Only checks that the client exists, not that it is ready.
        if (AmazonGamesClient.getInstance() != null)
        {
            AmazonGamesClient.getInstance().getAchievementsClient().showAchievementsOverlay();
        }
    }

    public void getAllAchievements()
    {
        if (isLoggedIn())
        {
            // Skipped without any native callback when not logged in.
            AmazonGamesClient.getInstance().getAchievementsClient().getAchievements().setCallback(new AGResponseCallback<GetAchievementsResponse>() {
                @Override
                public void onComplete(GetAchievementsResponse getAchievementsResponse) {

                    Map<String, Achievement> achievementsMap = getAchievementsResponse.getAchievementsMap();

                    // A null map is reported as the empty string, while an empty map yields "[]".
                    if (achievementsMap == null) {
                       nativeUserUserAchivementsReceivedCallback(mObject, "");
                        return;
                    }

                    JSONArray jsonArray = new JSONArray();
                    // Builds one object per achievement; for example, a map holding only a1 yields
                    // a one-element array whose object has achievementID a1 and that achievement's
                    // progress.
                    for (Map.Entry<String, Achievement> entry : achievementsMap.entrySet()) {
                        try {
                            JSONObject keyValue = new JSONObject();
                            keyValue.put("achievementID", entry.getKey());
                            keyValue.put("progress", entry.getValue().getProgress());
                            jsonArray.put(keyValue);
                        } catch (JSONException e) {
                        }
                    }

                    String result = jsonArray.toString();

                    if (result != null) {
                        nativeUserUserAchivementsReceivedCallback(mObject, result);
                    }
                }
            });
        }
    }

    public void awardAchievement(String achievementId, int progressComplete)
    {
        // When not logged in the update is dropped without queuing or retrying.
        if (!isLoggedIn())
        {
            return;
        }
        // progressComplete is sent unchanged as the achievement's progress value.
        AmazonGamesClient.getInstance().getAchievementsClient().updateProgress(achievementId, progressComplete).setCallback(new AGResponseCallback<UpdateProgressResponse>() {
            @Override
            public void onComplete(UpdateProgressResponse updateProgressResponse) {

            }
        });
    }

    public void submitScore(String leaderboardId, int score)
    {
        // Scores submitted while logged out are dropped.
        if (!isLoggedIn())
        {
            return;
        }
        AmazonGamesClient.getInstance().getLeaderboardsClient().submitScore(leaderboardId, score).setCallback(
        new AGResponseCallback<SubmitScoreResponse>() {
            @Override
            public void onComplete(SubmitScoreResponse submitScoreResponse) {

            }
        });
    }

    public void showLeaderboards()
    {
        if (AmazonGamesClient.getInstance() != null)
        {
            AmazonGamesClient.getInstance().getLeaderboardsClient().showLeaderboardsOverlay();
        }
    }

    public void getSync(boolean resolveToCloud)
    {
        // Does nothing until a ready service with WhisperSync enabled has set whisperSync.
        if (whisperSync != null)
        {
            SynchronizeBlobRequest request = new SynchronizeBlobRequest(blobCallback);
            // When false, no conflict strategy is set on the request.
            if (resolveToCloud)
            {
                request.setConflictStrategy(ConflictStrategy.AUTO_RESOLVE_TO_CLOUD);
            }
            whisperSync.synchronize(request);
        }
    }

    /**
     * Uploads data with its description; conflicts are auto-resolved only when ignoreConflicts is
     * true, otherwise the request keeps its default strategy.
     */
    public void sendSync(byte[] data, String description, boolean ignoreConflicts)
    {
        if (whisperSync != null)
        {
            SynchronizeBlobProgressRequest request = new SynchronizeBlobProgressRequest(blobCallback);
            if (ignoreConflicts)
            {
                request.setConflictStrategy(ConflictStrategy.AUTO_RESOLVE_TO_IGNORE);
            }
            request.setData(data);
            request.setDescription(description);
            whisperSync.synchronizeProgress(request);
        }
    }

    /**
     * Implemented in native code; each takes the constructor's handle first, and the achievements
     * callback receives either a JSON array string or the empty string.
     */
    public native static void nativeUserInfoUpdatedCallback(int mObject, String userName);
    public native static boolean nativeLoggedInCallback(int mObject);
    public native static void nativeUserUserAchivementsReceivedCallback(int mObject, String achievements);
    public native static boolean nativeOnNewGameDataCallback(int mObject, byte[] bytes);
}
