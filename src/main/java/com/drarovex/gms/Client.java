/*
 * Bridges the Play Games services client to a host whose callbacks are native methods: connection
 * results, achievement updates, score submissions and leaderboard loads all come back through
 * native methods. connect builds a fresh GamesClient on the UI thread and attaches its popups to
 * the host's primary container. It then waits for that view's next global layout before it
 * actually connects. The achievement, score-submit and score-load methods first check isLoggedIn.
 * If there is no client, or it is not connected, they call the listener's onError with
 * NOT_LOGGED_IN_ERROR and send no request. mGamesClient is the shared state: connect and
 * disconnect replace it on the UI thread, and every other method reads it.
 */
package com.drarovex.gms;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.drarovex.activity.VerdeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

public class Client implements GooglePlayServicesClient.ConnectionCallbacks,
                                       GooglePlayServicesClient.OnConnectionFailedListener {
    public static final String TAG = "GMSCLIENT";
    /**
     * Status handed to a listener's onError when there is no connected client; in that case no
     * request reaches the games service.
     */
    public static final int NOT_LOGGED_IN_ERROR = -2;
    /**
     * Request codes for startActivityForResult; the activity's onActivityResult must match them to
     * route results, including the outcome of a connection-failure resolution.
     */
    public static final int REQUEST_HANDLE_ERROR = 1337;
    public static final int REQUEST_ACHIEVEMENTS = 1338;

    private GamesClient.Builder mBuilder;
    /**
     * Null before the first connect and after disconnect; isLoggedIn and the null checks in
     * reconnect and disconnect depend on this.
     */
    private GamesClient mGamesClient;
    private Activity mActivity;

    public Client(Activity activity) {
        mActivity = activity;
    }

    /**
     * Of the three branches, only a successfully started resolution returns without notifying
     * native code, because its outcome arrives later as an activity result with
     * REQUEST_HANDLE_ERROR. If starting it throws, control falls through to connectionDidFail. A
     * user-recoverable error shows a dialog and still reports the failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.d(TAG, "PlusGames services connection failed");
        int errorCode = result.getErrorCode();
        if (result.hasResolution())
        {
            try
            {
                Log.d(TAG, "Error has resolution");
                result.startResolutionForResult(mActivity, REQUEST_HANDLE_ERROR);
                return;
            }
            catch (IntentSender.SendIntentException e)
            { 
                Log.d(TAG, "Unable to recover from a connection failure.");
            }
        }
        else if (GooglePlayServicesUtil.isUserRecoverableError(errorCode))
        {
            Log.d(TAG, "Error is user recoverable");
            // The dialog uses request code 0, so its result is not matched by any of this class's
            // request codes.
            GooglePlayServicesUtil.getErrorDialog(errorCode, mActivity, 0).show();
        }
        else
        {
            Log.d(TAG, "Unable to recover from a connection failure");
        }
        connectionDidFail(errorCode);
    }

    /**
     * Runs on the UI thread; does nothing if connect has never run or disconnect has cleared the
     * client.
     */
    public void reconnect() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mGamesClient != null) {
                    mGamesClient.reconnect();
                }
            }
        });
    }

    public void connect() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Disconnects any previous client so only one is live; a new builder and client
                // are made on every connect.
                if (mGamesClient != null) {
                    mGamesClient.disconnect();
                }
                mBuilder = new GamesClient.Builder(mActivity, Client.this, Client.this);
                
                // Set Popups to be added to the primary view should it exist.
                final View view = VerdeActivity.getActivity().primaryContainer();
                mBuilder.setViewForPopups(view);
                mGamesClient = mBuilder.create();

                // Connect only once the view has been laid out.
                ViewTreeObserver.OnGlobalLayoutListener listener;
                listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The listener removes itself on its first call, so each connect() triggers
                    // exactly one mGamesClient.connect().
                    public void onGlobalLayout() {
                        mGamesClient.connect();
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                };
                view.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                // Forces a layout pass so the listener fires even when the view is already laid
                // out and nothing else would change it.
                VerdeActivity.getActivity().primaryContainer().requestLayout();
            }
        });
    }

    /**
     * Reports the current player's display name to native code once the connection succeeds.
     */
    public void onConnected(Bundle b)
    {
        connectionDidEstablish(mGamesClient.getCurrentPlayer().getDisplayName());
    }

    public void disconnect() {
        if (mGamesClient != null) {
            // The outer check avoids posting when there is no client; the inner one repeats it
            // because the field can change before the runnable runs on the UI thread. Setting the
            // field to null makes isLoggedIn return false afterwards.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (mGamesClient != null) {
                        mGamesClient.disconnect();
                        mGamesClient = null;
                    }
                }
            });
        }
    }

    /**
     * Connection-callbacks method implemented in native code.
     */
    public native void onDisconnected();

    public void showAchievements() {
        if(isLoggedIn()) {
            mActivity.startActivityForResult(mGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
        }
    }

    /**
     * Never returns null: an empty string means either not logged in or no current player.
     */
    public String userName() {
        if(!isLoggedIn()) {
            return "";
        }
        if(mGamesClient.getCurrentPlayer() == null) {
            return "";
        } else {
            return mGamesClient.getCurrentPlayer().getDisplayName();
        }
    }

    /**
     * Returns null when not logged in; otherwise whatever the client reports.
     */
    public Player getCurrentPlayer() {
        if(!isLoggedIn()) {
            return null;
        } else {
            return mGamesClient.getCurrentPlayer();
        }
    }

    public boolean isLoggedIn() {
        if(mGamesClient == null) {
            return false;
        }
        return mGamesClient.isConnected();
    }

    /**
     * Unlock, reveal and increment each take their own listener type, so a listener of one kind
     * cannot be passed to another method; every callback is implemented natively.
     */
    public static class AchievementUnlockListener implements OnAchievementUpdatedListener {
        public native void onError(int statusCode, String achievementId);
        public native void onAchievementUpdated(int statusCode, String achievementId);
    }

    public static class AchievementRevealListener implements OnAchievementUpdatedListener {
        public native void onError(int statusCode, String achievementId);
        public native void onAchievementUpdated(int statusCode, String achievementId);
    }

    public static class AchievementIncrementListener implements OnAchievementUpdatedListener {
        public native void onError(int statusCode, String achievementId);
        public native void onAchievementUpdated(int statusCode, String achievementId);
    }

    public void loadAchievements() {
        //@TODO: Figure out whats the proper thing to do here.
    }

    public void unlockAchievement(String achievementId, AchievementUnlockListener listener) {
        if(!isLoggedIn()) {
            // The error is delivered synchronously on the calling thread, before the method
            // returns.
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        // The Immediate variant reports its result through the listener's onAchievementUpdated.
        mGamesClient.unlockAchievementImmediate(listener, achievementId);
    }


    public void revealAchievement(String achievementId, AchievementRevealListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        mGamesClient.revealAchievementImmediate(listener, achievementId);
    }

    public void incrementAchievement(String achievementId, int step, AchievementIncrementListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
            return;
        }
        // step is passed through unchanged as the increment amount.
        mGamesClient.incrementAchievementImmediate(listener, achievementId, step);
    }

    public static class ScoreListener implements OnScoreSubmittedListener {
        public native void onError(int statusCode, String leaderBoardId);
        public native void onScoreSubmitted(int statusCode, SubmitScoreResult formattedResult);
    }

    public void showLeaderboard(final String leaderboardId) {
        if(!isLoggedIn()) {
            Log.d(TAG, "User must b elogged in to view leaderboards");
            return;
        }
        Intent intent;
        // A null or empty id opens the list of all leaderboards; any other value opens that single
        // board.
        if(leaderboardId == null || leaderboardId.equals("")) {
            intent = mGamesClient.getAllLeaderboardsIntent();
        } else {
            intent = mGamesClient.getLeaderboardIntent(leaderboardId);
        }
        mActivity.startActivityForResult(intent, REQUEST_LEADERBOARDS);
    }

    /**
     * Declared after its use in showLeaderboard; as a static constant, its position makes no
     * difference.
     */
    public static final int REQUEST_LEADERBOARDS = 1339;

    public void submitScore(long score, String leaderboardId, ScoreListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, leaderboardId);
        } else {
            Log.d(TAG, "Submitting score " + score + " to leaderboard " + leaderboardId);
            mGamesClient.submitScoreImmediate(listener, leaderboardId, score);
        }
    }

    public static class ScoresLoadedListener implements OnLeaderboardScoresLoadedListener {
        public native void onLeaderboardScoresLoaded(int statusCode,
                                                    LeaderboardBuffer leaderboard,
                                                    LeaderboardScoreBuffer scores);
        public native void onError(int statusCode, String leaderBoardId);

    }

    /**
     * Number of scores requested by all four load methods; it is static, so one value is shared by
     * every instance.
     */
    private static int resultSize = 25;
    /**
     * Loads the public scores ranked around the current player. time is passed unchanged as the
     * leaderboard time span, and results arrive in onLeaderboardScoresLoaded.
     */
    public void loadPublicPlayerCenteredScores(String id,
                                               int time,
                                               ScoresLoadedListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, id);
            return;
        }
        mGamesClient.loadPlayerCenteredScores(listener,
                                               id,
                                               time,
                                               LeaderboardVariant.COLLECTION_PUBLIC,
                                               resultSize);
    }

    /**
     * Same as the public version, except it limits the scores to the player's social collection.
     */
    public void loadSocialPlayerCenteredScores(String id,
                                               int time,
                                               ScoresLoadedListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, id);
            return;
        }
        mGamesClient.loadPlayerCenteredScores(listener,
                                               id,
                                               time,
                                               LeaderboardVariant.COLLECTION_SOCIAL,
                                               resultSize);
    }

    /**
     * Loads the highest public scores instead of those centered on the player.
     */
    public void loadPublicTopScores(String id, int time, ScoresLoadedListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, id);
            return;
        }
        mGamesClient.loadTopScores(listener,
                                    id,
                                    time,
                                    LeaderboardVariant.COLLECTION_PUBLIC,
                                    resultSize);
    }

    /**
     * Highest scores, limited to the player's social collection.
     */
    public void loadSocialTopScores(String id, int time, ScoresLoadedListener listener) {
        if(!isLoggedIn()) {
            listener.onError(NOT_LOGGED_IN_ERROR, id);
            return;
        }
        mGamesClient.loadTopScores(listener,
                                    id,
                                    time,
                                    LeaderboardVariant.COLLECTION_SOCIAL,
                                    resultSize);
    }


    /**
     * Implemented natively; onConnected and onConnectionFailed call these to report the outcome.
     */
    private native void connectionDidEstablish(String displayName);
    private native void connectionDidFail(int errorCode);
}
