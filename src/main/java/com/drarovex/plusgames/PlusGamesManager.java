/*
 * Connects the game to Google Play games services and relays nearly every service callback to
 * native code, always passing the int handle given to the constructor as the first argument.
 * connect builds a GamesClient on the UI thread and blocks the caller until the client's connect
 * has been issued. This one instance is the listener for connection, achievement, leaderboard,
 * invitation, room and message events. onAchievementsLoaded fills the step maps that
 * updateAchievement and awardAchievement rely on, so pullAchievements must finish before awarding
 * works. A match runs selectPlayers, then selectPlayersResult (createRoom), then onRoomCreated or
 * onJoinedRoom (waiting room), then onRoomConnected, which caches the room id, participants and
 * own id for the room getters and sendData.
 */
package com.drarovex.plusgames;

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
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same object is handed to GamesClient.Builder and to every RoomConfig.Builder as their
 * listener, so every connection, room and message event for the session is handled by the methods
 * below.
 */
public class PlusGamesManager
  implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnAchievementUpdatedListener, OnAchievementsLoadedListener, OnLeaderboardMetadataLoadedListener, OnInvitationReceivedListener, RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener, RealTimeReliableMessageSentListener, OnScoreSubmittedListener
{
  public static String LOG = "PlusGamesManager";
  /**
   * Request codes used with startActivityForResult to tell apart the results of the achievements,
   * leaderboard, player picker, waiting room, inbox and error-resolution screens opened here.
   */
  public static final int REQUEST_ACHIEVEMENTS = 1338;
  public static final int REQUEST_LEADERBOARDS = 1339;
  public static final int REQUEST_SELECTPLAYERS = 1340;
  public static final int REQUEST_WAITING_ROOM = 1341;
  public static final int REQUEST_SHOWINVITATIONINBOX = 1342;
  public static final int REQUEST_HANDLE_ERROR = 1337;
  /**
   * Status passed to AchievementUpdateListener.onError when an immediate unlock or increment is
   * attempted while logged out; no request is sent to the service in that case.
   */
  public static final int NOT_LOGGED_IN_ERROR = -2;
  /**
   * Mode values for sendData; any mode other than SEND_DATA_MODE_RELIABLE is sent as unreliable.
   */
  public static final int SEND_DATA_MODE_RELIABLE = 0;
  public static final int SEND_DATA_MODE_UNRELIABLE = 1;
  /**
   * Inner, non-static class, so each instance needs an enclosing PlusGamesManager; its callbacks
   * are implemented in native code through JNI and receive the results of unlockAchievement and
   * incrementAchievement.
   */
  public class AchievementUpdateListener
    implements OnAchievementUpdatedListener
  {
    public native void onError(int statusCode, String achievementId);
    
    public native void onAchievementUpdated(int statusCode, String achievementId);
  }
  
  /**
   * Current and total step counts keyed by achievement id, stored only for incremental
   * achievements by onAchievementsLoaded. A key's presence in mAchievementMaxes is how
   * awardAchievement tells incremental achievements from unlock-only ones.
   */
  private HashMap<String, Integer> mAchievementCurrents;
  private HashMap<String, Integer> mAchievementMaxes;
  /**
   * Becomes true only after a successful onAchievementsLoaded; until then awardAchievement logs
   * and does nothing.
   */
  private AtomicBoolean mAchievementsLoaded;
  private Activity mActivity;
  private Invitation mIncomingInvitation;
  private GamesClient mGamesClient;
  private GamesClient.Builder mBuilder;
  /**
   * Opaque handle that is only passed back as the first argument of every native callback.
   */
  private int mObject;
  /**
   * Rewritten as a side effect of each isLoggedIn call.
   */
  public String playerID = "";
  /**
   * True only when the invitation in mIncomingInvitation arrived in the connection hint of
   * onConnected; acceptInviteToRoom reads it to avoid joining the same room twice.
   */
  private boolean mInvitationFromNotification = false;
  
  /**
   * Room state written in onRoomConnected. mConnectedRoom is cleared on leave or disconnect, but
   * mRoomId, mParticipants and mMyId keep the values of the last connected room.
   */
  private Room mConnectedRoom = null;
  private ArrayList<Participant> mParticipants;
  private String mRoomId;
  private String mMyId;
  
  /**
   * No GamesClient is created here, so connect must run before any method that uses mGamesClient
   * without a null check.
   */
  public PlusGamesManager(int object, Activity activity)
  {
    this.mObject = object;
    this.mActivity = activity;
    this.mAchievementMaxes = new HashMap<String, Integer>();
    this.mAchievementCurrents = new HashMap<String, Integer>();
    this.mAchievementsLoaded = new AtomicBoolean(false);
    this.mIncomingInvitation = null;
    this.mInvitationFromNotification = false;
    this.mConnectedRoom = null;
  }
  
  /**
   * Posted to the UI thread; it does nothing if connect was never called or if signOut or
   * disconnect has since cleared the client.
   */
  public void reconnect()
  {
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if (PlusGamesManager.this.mGamesClient != null) {
          PlusGamesManager.this.mGamesClient.reconnect();
        }
      }
    });
  }
  
  /**
   * Blocks the calling thread until the new client's connect() has been called. It must not run on
   * the UI thread: the wait below would stall that thread, and the layout pass that ends the wait
   * runs on it.
   */
  public void connect(final View popupView)
  {
    Log.d(LOG, "Connecting");
    
    // A flag, not a bare wait, so the loop also ends when notifyAll fires before the caller starts
    // waiting, and it survives spurious wakeups.
    final AtomicBoolean finished = new AtomicBoolean(false);
    final VerdeActivity activity = VerdeActivity.getActivity();
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        // Any previous client is disconnected before being replaced, so only one client stays
        // connected at a time.
        if (PlusGamesManager.this.mGamesClient != null) {
          PlusGamesManager.this.mGamesClient.disconnect();
        }
        PlusGamesManager.this.mBuilder = new GamesClient.Builder(PlusGamesManager.this.mActivity, PlusGamesManager.this, PlusGamesManager.this);
        PlusGamesManager.this.mBuilder.setViewForPopups(popupView);
        
        final View view = activity.primaryContainer();
        PlusGamesManager.this.mGamesClient = PlusGamesManager.this.mBuilder.create();
        // The actual connect() is put off until the primary container finishes its next layout
        // pass, so the view used for popups has been laid out when the sign-in flow begins.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          public void onGlobalLayout()
          {
            // Holding the activity's monitor pairs this notifyAll with the wait loop below, so the
            // flag change and the wake-up cannot be missed.
            synchronized (activity)
            {
              PlusGamesManager.this.mGamesClient.connect();
              
              // The listener removes itself so later layout passes do not call connect() again.
              view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              finished.set(true);
              activity.notifyAll();
            }
          }
        });
        
        // Forces a layout pass, so the global-layout callback fires even when nothing else would
        // cause one.
        VerdeActivity.getActivity().primaryContainer().requestLayout();
      }
    });
    synchronized (activity)
    {
      while (!finished.get()) {
        try
        {
          // An interrupt is swallowed and the loop waits again, so the method returns only once
          // connect() has been issued.
          activity.wait();
        }
        catch (InterruptedException e) {}
      }
    }
  }
  
  /**
   * The client is set to null after signing out, so isLoggedIn returns false afterwards and
   * connect must be called again. The null check runs again on the UI thread because another
   * posted runnable may already have cleared it.
   */
  public void signOut()
  {
    Log.d(LOG, "PlusGames services signOut called");
    if (this.mGamesClient != null) {
      this.mActivity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          if (PlusGamesManager.this.mGamesClient != null)
          {
            PlusGamesManager.this.mGamesClient.signOut();
            PlusGamesManager.this.mGamesClient = null;
          }
        }
      });
    }
  }
  
  /**
   * Same pattern as signOut: the client is dropped, so every later isLoggedIn check fails until
   * connect builds a new one.
   */
  public void disconnect()
  {
    Log.d(LOG, "PlusGames services disconnect called");
    if (this.mGamesClient != null) {
      this.mActivity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          if (PlusGamesManager.this.mGamesClient != null)
          {
            PlusGamesManager.this.mGamesClient.disconnect();
            PlusGamesManager.this.mGamesClient = null;
          }
        }
      });
    }
  }
  
  public GamesClient getGamesClient()
  {
    return this.mGamesClient;
  }
  
  /**
   * There are three outcomes. If the result has a resolution, the resolution activity is started
   * with REQUEST_HANDLE_ERROR and native code is not notified. If starting it throws, or the error
   * is only user-recoverable (an error dialog is shown) or unrecoverable, native code receives the
   * error code.
   */
  public void onConnectionFailed(ConnectionResult result)
  {
    Log.d(LOG, "PlusGames services connection failed");
    
    int errorCode = result.getErrorCode();
    if (result.hasResolution()) {
      try
      {
        Log.d(LOG, "Error has resolution");
        result.startResolutionForResult(this.mActivity, REQUEST_HANDLE_ERROR);
        return;
      }
      catch (IntentSender.SendIntentException e)
      {
        Log.d(LOG, "Unable to recover from a connection failure.");
      }
    } else if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
      Log.d(LOG, "Error is user recoverable");
      GooglePlayServicesUtil.getErrorDialog(errorCode, this.mActivity, 0).show();
    } else {
      Log.d(LOG, "Unable to recover from a connection failure");
    }
    nativeOnConnectionFailed(this.mObject, errorCode);
  }
  
  /**
   * The native methods are implemented through JNI; each takes the mObject handle first.
   */
  private native void nativeOnConnected(int object, String displayName);
  
  private native void nativeOnDisconnected(int object);
  
  private native void nativeUserAchievementsReceivedCallback(int object, String achievements);
  
  private native void nativeOnConnectionFailed(int object, int errorCode);
  
  /**
   * Live invitations clear the notification flag, so acceptInviteToRoom does not mistake them for
   * an invitation already joined from the connection hint.
   */
  public void onInvitationReceived(Invitation paramInvitation)
  {
    Log.d(LOG, "onInvitationReceived: " + paramInvitation);
    this.mIncomingInvitation = paramInvitation;
    this.mInvitationFromNotification = false;
    
    nativeOnInvitationReceived(this.mObject, paramInvitation);
  }
  
  /**
   * Registering the invitation listener here is what routes later invitations to
   * onInvitationReceived. An invitation in the connection hint is accepted at once, and the flag
   * is set so a later accept of the same id reuses the joined room.
   */
  public void onConnected(Bundle connectionHint)
  {
    Log.d(LOG, "PlusGames services connected");
    this.mGamesClient.registerInvitationListener(this);
    
    nativeOnConnected(this.mObject, this.mGamesClient.getCurrentPlayer().getDisplayName());
    if (connectionHint != null)
    {
      Invitation localInvitation = connectionHint.getParcelable("invitation");
      if ((localInvitation != null) && (localInvitation.getInvitationId() != null))
      {
        Log.d(LOG, "connectionHint: inv:" + localInvitation);
        this.mIncomingInvitation = localInvitation;
        this.mInvitationFromNotification = true;
        acceptInviteToRoom(this.mIncomingInvitation.getInvitationId());
      }
    }
  }
  
  public void onDisconnected()
  {
    Log.d(LOG, "PlusGames services disconnected");
    nativeOnDisconnected(this.mObject);
  }
  
  /**
   * Called at the start of most public operations. The player id lookup doubles as a probe: any
   * exception it throws is treated as logged out, and otherwise the result is whatever isConnected
   * reports.
   */
  public boolean isLoggedIn()
  {
    if (this.mGamesClient == null)
    {
      Log.d(LOG, "mGamesClient = null");
      return false;
    }
    try
    {
      this.playerID = ("" + this.mGamesClient.getCurrentPlayerId());
    }
    catch (Exception e)
    {
      return false;
    }
    return this.mGamesClient.isConnected();
  }
  
  /**
   * Returns an empty string, never null, when logged out or when no current player is available.
   */
  public String userName()
  {
    if (!isLoggedIn()) {
      return "";
    }
    if (this.mGamesClient.getCurrentPlayer() == null) {
      return "";
    }
    return this.mGamesClient.getCurrentPlayer().getDisplayName();
  }
  
  public void showAchievements()
  {
    if (!isLoggedIn()) {
      return;
    }
    this.mActivity.startActivityForResult(this.mGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
  }
  
  private native void nativeOnLeftRoom(int object, int statusCode, String roomId);
  
  /**
   * Converts a percentage into absolute steps and sends only the increase. For example, with max
   * 10, stored current 3 and percentComplete 55, 0.55 × 10 = 5.5 rounds to 6, so 3 steps are sent
   * and 6 is stored.
   */
  public void updateAchievement(String achievementId, double percentComplete)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames");
      return;
    }
    int current;
    int max;
    // Unboxing a missing map entry throws NullPointerException, which is how an achievement that
    // is not incremental, or not yet loaded, is detected.
    try
    {
      current = this.mAchievementCurrents.get(achievementId);
      max = this.mAchievementMaxes.get(achievementId);
    }
    catch (NullPointerException exception)
    {
      // A 100% request for an achievement outside the maps returns silently; only partial progress
      // on such an id is logged as an error.
      if (percentComplete != 100.0D) {
        Log.e(LOG, "Achievement " + achievementId + " was not initialized as an incremental achievement");
      }
      return;
    }
    
    int steps = (int)Math.round(percentComplete / 100.0D * max);
    if (steps > current) {
      this.mGamesClient.incrementAchievement(achievementId, steps - current);
    }
    this.mAchievementCurrents.put(achievementId, steps);
  }
  
  /**
   * Only acts after achievements are loaded. Incremental ones go through updateAchievement at
   * 100%, which sends the remaining steps; all others are unlocked directly.
   */
  public void awardAchievement(String achievementId)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames");
      return;
    }
    if (this.mAchievementsLoaded.get())
    {
      if (this.mAchievementMaxes.containsKey(achievementId)) {
        updateAchievement(achievementId, 100.0D);
      } else {
        this.mGamesClient.unlockAchievement(achievementId);
      }
    }
    else {
      Log.d(LOG, "awardAchievement(" + achievementId + ") called before achievements are loaded");
    }
  }
  
  /**
   * The result arrives through the listener; when logged out, onError is called synchronously with
   * NOT_LOGGED_IN_ERROR instead.
   */
  public void unlockAchievement(String achievementId, AchievementUpdateListener listener)
  {
    if (!isLoggedIn())
    {
      listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
      return;
    }
    this.mGamesClient.unlockAchievementImmediate(listener, achievementId);
  }
  
  /**
   * Sends the given step count as is, bypassing the step maps, so mAchievementCurrents does not
   * reflect increments made this way.
   */
  public void incrementAchievement(String achievementId, int steps, AchievementUpdateListener listener)
  {
    if (!isLoggedIn())
    {
      listener.onError(NOT_LOGGED_IN_ERROR, achievementId);
      return;
    }
    this.mGamesClient.incrementAchievementImmediate(listener, achievementId, steps);
  }
  
  /**
   * Results arrive in onAchievementsLoaded, which fills the step maps and sets the loaded flag.
   */
  public void pullAchievements()
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User must be logged in to PlusGames");
      return;
    }
    this.mGamesClient.loadAchievements(this);
  }
  
  /**
   * A null or empty id opens the screen listing all leaderboards instead of a single one.
   */
  public void showLeaderboard(String leaderboardId)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User must b elogged in to view leaderboards");
      return;
    }
    Intent localIntent = null;
    if ((leaderboardId == null) || (leaderboardId.equals(""))) {
      localIntent = this.mGamesClient.getAllLeaderboardsIntent();
    } else {
      localIntent = this.mGamesClient.getLeaderboardIntent(leaderboardId);
    }
    this.mActivity.startActivityForResult(localIntent, REQUEST_LEADERBOARDS);
  }
  
  public void pullLeaderboardMetadata()
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User must be logged in to PlusGames");
      return;
    }
    this.mGamesClient.loadLeaderboardMetadata(this);
  }
  
  /**
   * The loaded metadata is only logged; the buffer is closed once all entries have been read.
   */
  public void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer leaderboards)
  {
    Log.d(LOG, "onLeaderboardMetadataLoaded:status=" + statusCode + " buffer.getCount() = " + leaderboards.getCount());
    for (int i = 0; i < leaderboards.getCount(); i++)
    {
      Leaderboard leaderboard = leaderboards.get(i);
      Log.d(LOG, "loaded leaderboard \"" + leaderboard.getDisplayName() + "\" with id:" + leaderboard.getLeaderboardId());
    }
    leaderboards.close();
  }
  
  public void submitLeaderboardScore(String leaderboardId, long score)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames. Cannot submit score.");
      return;
    }
    this.mGamesClient.submitScore(leaderboardId, score);
  }
  
  public void onAchievementUpdated(int statusCode, String achievementId)
  {
    Log.d(LOG, "Achievement updated STATUS CODE" + statusCode + " argument 1 " + achievementId);
  }
  
  /**
   * On a failed status the buffer is closed and the loaded flag is left unchanged, so
   * awardAchievement keeps refusing. On success, each achievement becomes a JSON object with id,
   * name, progress from 0 to 100, totalSteps and description, and the array is sent to native code
   * as one string.
   */
  public void onAchievementsLoaded(int statusCode, AchievementBuffer paramAchievementBuffer)
  {
    Log.d(LOG, "onAchievementsLoaded:status=" + statusCode + " achievements.count=" + paramAchievementBuffer.getCount());
    if (statusCode != GamesClient.STATUS_OK)
    {
      Log.d(LOG, "Could not load achievements. Status code returned " + statusCode);
      paramAchievementBuffer.close();
      return;
    }
    JSONArray localJSONArray = new JSONArray();
    for (int i = 0; i < paramAchievementBuffer.getCount(); i++) {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        Achievement localAchievement = paramAchievementBuffer.get(i);
        Log.d(LOG, "got achievement name:" + localAchievement.getName());
        Log.d(LOG, "got achievement id:" + localAchievement.getAchievementId());
        Log.d(LOG, "got achievement state:" + localAchievement.getState());
        double progress;
        if (localAchievement.getType() == Achievement.TYPE_INCREMENTAL) {
          Log.d(LOG, "got current steps:" + localAchievement.getCurrentSteps());
          Log.d(LOG, "got total steps:" + localAchievement.getTotalSteps());
          
          this.mAchievementMaxes.put(localAchievement.getAchievementId(), localAchievement.getTotalSteps());
          this.mAchievementCurrents.put(localAchievement.getAchievementId(), localAchievement.getCurrentSteps());
          
          // Incremental progress is a percentage of steps; for example, 3 of 4 steps gives 3.0 / 4
          // × 100 = 75.0. The double cast prevents integer division.
          progress = (double)localAchievement.getCurrentSteps() / localAchievement.getTotalSteps() * 100;
        } else {
          // Non-incremental achievements report either 100 or 0, with totalSteps fixed at 1 below.
          progress = localAchievement.getState() == Achievement.STATE_UNLOCKED ? 100 : 0;
        }
        localJSONObject.put("achievementID", localAchievement.getAchievementId());
        localJSONObject.put("name", localAchievement.getName());
        localJSONObject.put("progress", progress);
        localJSONObject.put("totalSteps", localAchievement.getType() == Achievement.TYPE_INCREMENTAL ? localAchievement.getTotalSteps() : 1);
        localJSONObject.put("description", localAchievement.getDescription());
        localJSONArray.put(localJSONObject);
      }
      catch (JSONException e) {}
    }
    String result = localJSONArray.toString();
    if (result != null) {
      nativeUserAchievementsReceivedCallback(this.mObject, result);
    } else {
      Log.d(LOG, "Could not send achievements JSON to client");
    }
    // The buffer is closed only after the loop has read every entry, and the loaded flag is set
    // last, so awardAchievement never sees a partly filled map.
    paramAchievementBuffer.close();
    this.mAchievementsLoaded.set(true);
  }
  
  public void onScoreSubmitted(int statusCode, SubmitScoreResult result)
  {
    if (statusCode != GamesClient.STATUS_OK) {
      Log.d(LOG, "Could not report score for leaderboard " + result.getLeaderboardId());
    }
  }
  
  /**
   * Unlike the achievement methods, this does not check isLoggedIn and assumes mGamesClient is
   * set. The picker result is expected back with REQUEST_SELECTPLAYERS.
   */
  public void selectPlayers(int minPlayers, int maxPlayers)
  {
    Log.d(LOG, "selectPlayers:min:" + minPlayers + " max:" + maxPlayers);
    Intent localIntent = this.mGamesClient.getSelectPlayersIntent(minPlayers, maxPlayers);
    if (localIntent == null) {
      Log.e(LOG, "selectPlayersIntent intent is NULL.");
    } else {
      VerdeActivity.getActivity().startActivityForResult(localIntent, REQUEST_SELECTPLAYERS);
    }
  }
  
  public void showInvitationInbox()
  {
    Log.d(LOG, "showInvitationInbox");
    Intent localIntent = this.mGamesClient.getInvitationInboxIntent();
    if (localIntent == null) {
      Log.e(LOG, "showInvitationInboxIntent intent is NULL.");
    } else {
      VerdeActivity.getActivity().startActivityForResult(localIntent, REQUEST_SHOWINVITATIONINBOX);
    }
  }
  
  /**
   * On success, the chosen invitation is only passed to native code; no room is joined here.
   */
  public void handleInvitationInboxResult(int resultCode, Intent paramIntent)
  {
    Log.d(LOG, "handleInvitationInboxResult:" + resultCode);
    if (resultCode != Activity.RESULT_OK)
    {
      Log.w(LOG, "*** invitation inbox UI cancelled, " + resultCode);
    }
    else
    {
      Log.d(LOG, "Invitation inbox UI succeeded.");
      Invitation localInvitation = paramIntent.getExtras().getParcelable("invitation");
      
      nativeOnInvitationAccepted(this.mObject, localInvitation);
    }
  }
  
  private native void nativeOnInvitationReceived(int object, Invitation paramInvitation);
  
  private native void nativeOnInvitationAccepted(int object, Invitation paramInvitation);
  
  private native void nativeSelectPlayersFailed(int object, int resultCode);
  
  /**
   * Requires a non-null intent with extras and a "players" string list. An empty invitee list
   * still passes.
   */
  boolean sanityCheckSelectPlayersResponse(Intent paramIntent)
  {
    if (paramIntent == null)
    {
      Log.e(LOG, "*** select-players UI gave us null data");
      return false;
    }
    if (paramIntent.getExtras() == null)
    {
      Log.e(LOG, "*** select-players UI gave us no extras");
      return false;
    }
    ArrayList<String> invitees = paramIntent.getStringArrayListExtra("players");
    if (invitees == null)
    {
      Log.e(LOG, "*** select-players UI gave us no invitee list");
      return false;
    }
    Log.d(LOG, "List of invitees (" + invitees.size() + " invitees)");
    for (String invitee : invitees) {
      Log.d(LOG, "  - " + invitee);
    }
    return true;
  }
  
  /**
   * Any current room is left first, whatever the picker's outcome. A cancelled picker is reported
   * to native code, but a malformed success result returns without any native callback.
   */
  public void selectPlayersResult(int resultCode, Intent paramIntent)
  {
    Log.d(LOG, "selectPlayersResult:" + resultCode);
    
    if (this.mConnectedRoom != null)
    {
      Log.d(LOG, "cleaning up previous room:" + this.mConnectedRoom);
      this.mGamesClient.leaveRoom(this, this.mConnectedRoom.getRoomId());
      this.mConnectedRoom = null;
    }
    if (resultCode != Activity.RESULT_OK)
    {
      Log.w(LOG, "*** select players UI cancelled, " + resultCode);
      nativeSelectPlayersFailed(this.mObject, resultCode);
    }
    else
    {
      Log.d(LOG, "Select-players UI succeeded.");
      if (!sanityCheckSelectPlayersResponse(paramIntent)) {
        return;
      }
      ArrayList<String> invitees = paramIntent.getStringArrayListExtra("players");
      int minAutoMatchPlayers = paramIntent.getIntExtra("min_automatch_players", 0);
      int maxAutoMatchPlayers = paramIntent.getIntExtra("max_automatch_players", 0);
      
      Log.d(LOG, "automatch players: " + minAutoMatchPlayers + " - " + maxAutoMatchPlayers);
      
      Bundle autoMatchCriteria = null;
      // Auto-match criteria are added only if either bound is positive. For example, min 1 and max
      // 1 asks the service for one random opponent, with exclusive bitmask 0.
      if ((minAutoMatchPlayers > 0) || (maxAutoMatchPlayers > 0))
      {
        autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
      }
      Log.d(LOG, "Creating match...");
      RoomConfig.Builder localBuilder = RoomConfig.builder(this);
      if (invitees != null) {
        localBuilder.addPlayersToInvite(invitees);
      }
      localBuilder.setMessageReceivedListener(this);
      localBuilder.setRoomStatusUpdateListener(this);
      if (autoMatchCriteria != null) {
        localBuilder.setAutoMatchCriteria(autoMatchCriteria);
      }
      // Creation is reported to onRoomCreated, which opens the waiting room; this object also
      // receives room status updates and messages.
      this.mGamesClient.createRoom(localBuilder.build());
      
      Log.d(LOG, "Match created, waiting for it to be ready...");
    }
  }
  
  private native void nativeWaitingRoomResult(int object, int resultCode);
  
  /**
   * Only a non-OK result reaches native code here; a completed waiting room reaches native code
   * through onRoomConnected instead.
   */
  public void waitingRoomResult(int resultCode, Intent paramIntent)
  {
    Log.d(LOG, "waitingRoomResult:" + resultCode);
    if (resultCode != Activity.RESULT_OK)
    {
      Log.w(LOG, "*** waitingRoomResult UI cancelled, " + resultCode);
      nativeWaitingRoomResult(this.mObject, resultCode);
    }
    else
    {
      Room room = paramIntent.getParcelableExtra("room");
    }
  }
  
  private native void nativeRoomConnectedCallback(int object, int statusCode, String roomId);
  
  /**
   * A failure reports an empty room id. Success caches the room, its id, the participants and this
   * player's participant id before native code is notified, so the room getters work inside that
   * callback.
   */
  public void onRoomConnected(int statusCode, Room paramRoom)
  {
    Log.d(LOG, "onRoomConnected, code " + statusCode);
    if (statusCode != GamesClient.STATUS_OK)
    {
      Log.e(LOG, "Error: onRoomConnected, statusCode " + statusCode);
      nativeRoomConnectedCallback(this.mObject, statusCode, "");
    }
    else
    {
      this.mRoomId = paramRoom.getRoomId();
      this.mConnectedRoom = paramRoom;
      this.mParticipants = paramRoom.getParticipants();
      this.mMyId = paramRoom.getParticipantId(this.mGamesClient.getCurrentPlayerId());
      Log.d(LOG, "Room ID: " + this.mRoomId);
      Log.d(LOG, "Participants, count " + this.mParticipants.size());
      for (Participant localParticipant : this.mParticipants) {
        Log.d(LOG, " - " + localParticipant.getDisplayName() + ", id " + localParticipant.getParticipantId());
      }
      Log.d(LOG, "My ID " + this.mMyId);
      
      Log.d(LOG, "MATCH READY!");
      
      nativeRoomConnectedCallback(this.mObject, statusCode, this.mRoomId);
    }
  }
  
  /**
   * A null room is reported to native code as result 0, the same value as
   * Activity.RESULT_CANCELED. The minimum player count to start is the room's current participant
   * count; for example, a room created with two invitees plus this player waits for 3.
   */
  void showWaitingRoom(Room paramRoom)
  {
    if (paramRoom == null)
    {
      Log.d(LOG, "waiting room UI is null.");
      nativeWaitingRoomResult(this.mObject, 0);
      return;
    }
    Log.d(LOG, "waiting room getParticipants:" + paramRoom.getParticipants());
    int minParticipantsToStart = paramRoom.getParticipants().size();
    
    Log.d(LOG, "Launching waiting room UI.");
    Intent localIntent = this.mGamesClient.getRealTimeWaitingRoomIntent(paramRoom, minParticipantsToStart);
    if (localIntent == null) {
      Log.e(LOG, "*** Waiting room intent is NULL.");
    } else {
      this.mActivity.startActivityForResult(localIntent, REQUEST_WAITING_ROOM);
    }
  }
  
  /**
   * The status code is not checked; both joined and created rooms go to the waiting room, and a
   * null room is handled there.
   */
  public void onJoinedRoom(int statusCode, Room paramRoom)
  {
    Log.d(LOG, "onJoinedRoom(" + statusCode + ", " + paramRoom + ")");
    showWaitingRoom(paramRoom);
  }
  
  public void onLeftRoom(int statusCode, String roomId)
  {
    Log.d(LOG, "onLeftRoom, code " + statusCode);
    nativeOnLeftRoom(this.mObject, statusCode, roomId);
  }
  
  public void onRoomCreated(int statusCode, Room paramRoom)
  {
    Log.d(LOG, "onRoomCreated(" + statusCode + ", " + paramRoom + ")");
    showWaitingRoom(paramRoom);
  }
  
  public void onConnectedToRoom(Room paramRoom)
  {
    Log.d(LOG, "onConnectedToRoom(" + paramRoom + ")");
  }
  
  private native void nativeOnDisconnectedFromRoom(int object, Room paramRoom);
  
  /**
   * Only mConnectedRoom is cleared; the cached id and participants stay available to the getters.
   */
  public void onDisconnectedFromRoom(Room paramRoom)
  {
    Log.d(LOG, "onDisconnectedFromRoom(" + paramRoom + ")");
    this.mConnectedRoom = null;
    nativeOnDisconnectedFromRoom(this.mObject, paramRoom);
  }
  
  private native void nativeOnPeersConnected(int object, Room paramRoom, List<String> participantIds);
  
  public void onPeersConnected(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeersConnected ! arg0:" + paramRoom + " arg1:" + participantIds);
    nativeOnPeersConnected(this.mObject, paramRoom, participantIds);
  }
  
  private native void nativeOnPeersDisconnected(int object, Room paramRoom, List<String> participantIds);
  
  public void onPeersDisconnected(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeersDisconnected ! arg0:" + paramRoom + " arg1:" + participantIds);
    nativeOnPeersDisconnected(this.mObject, paramRoom, participantIds);
  }
  
  private native void nativeOnPeerLeft(int object, Room paramRoom, List<String> participantIds);
  
  public void onPeerLeft(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeerLeft ! arg0:" + paramRoom + " arg1:" + participantIds);
    
    nativeOnPeerLeft(this.mObject, paramRoom, participantIds);
  }
  
  public void onP2PConnected(String participantId)
  {
    Log.d(LOG, "Got onP2PConnected ! participantId:" + participantId);
  }
  
  public void onP2PDisconnected(String participantId)
  {
    Log.d(LOG, "Got onP2PDisconnected ! participantId:" + participantId);
  }
  
  public void onPeerDeclined(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeerDeclined ! arg0:" + paramRoom + " arg1:" + participantIds);
  }
  
  public void onPeerInvitedToRoom(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeerInvitedToRoom ! arg0:" + paramRoom + " arg1:" + participantIds);
  }
  
  private native void nativeOnPeerJoined(int object, Room paramRoom, List<String> participantIds);
  
  public void onPeerJoined(Room paramRoom, List<String> participantIds)
  {
    Log.d(LOG, "Got onPeerJoined ! arg0:" + paramRoom + " arg1:" + participantIds);
    nativeOnPeerJoined(this.mObject, paramRoom, participantIds);
  }
  
  private native void nativeOnRealTimeMessageReceived(int object, String senderParticipantId, byte[] messageData);
  
  /**
   * The sender id and raw payload bytes are forwarded to native code unchanged.
   */
  public void onRealTimeMessageReceived(RealTimeMessage message)
  {
    nativeOnRealTimeMessageReceived(this.mObject, message.getSenderParticipantId(), message.getMessageData());
  }
  
  public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId)
  {
    Log.d(LOG, "Got onRealTimeMessageSent status:" + statusCode + " tokenId:" + tokenId + " recipientParticipantId:" + recipientParticipantId);
  }
  
  public void onRoomAutoMatching(Room paramRoom)
  {
    Log.d(LOG, "onRoomAutoMatching(" + paramRoom + ")");
  }
  
  public void onRoomConnecting(Room paramRoom)
  {
    Log.d(LOG, "onRoomConnecting(" + paramRoom + ")");
  }
  
  /**
   * If a room is already connected and this is the notification invitation that onConnected
   * already accepted, native code is told the cached room is connected (status 0) instead of
   * joining again. Otherwise the current room is left before joining. The flag is only true when
   * mIncomingInvitation was set with it, so the dereference has a value.
   */
  public void acceptInviteToRoom(String invitationId)
  {
    if (invitationId == null)
    {
      Log.d(LOG, "Rejecting null invitation");
      return;
    }
    if (this.mConnectedRoom != null)
    {
      Log.d(LOG, "Accepting invitation: " + invitationId + " but already have a connected room " + this.mConnectedRoom);
      Log.d(LOG, "mInvitationFromNotification: " + this.mInvitationFromNotification);
      if (this.mInvitationFromNotification && invitationId.equals(this.mIncomingInvitation.getInvitationId())) {
        nativeRoomConnectedCallback(this.mObject, 0, this.mRoomId);
        return;
      }
      this.mGamesClient.leaveRoom(this, this.mConnectedRoom.getRoomId());
      this.mConnectedRoom = null;
    }
    Log.d(LOG, "Accepting invitation: " + invitationId);
    RoomConfig.Builder localBuilder = RoomConfig.builder(this);
    // Join progress arrives through the same room callbacks as room creation, beginning with
    // onJoinedRoom.
    localBuilder.setInvitationIdToAccept(invitationId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
    this.mGamesClient.joinRoom(localBuilder.build());
  }
  
  /**
   * Answers only for the room cached by onRoomConnected and returns 0 for any other id. mRoomId
   * must already have been set, because equals is called on it.
   */
  public int getRoomParticipantCount(String roomId)
  {
    Log.d(LOG, "getRoomParticipantCount: roomId" + roomId);
    if (this.mRoomId.equals(roomId)) {
      return this.mParticipants.size();
    }
    return 0;
  }
  
  /**
   * Returns null for any room other than the cached one; index is used on mParticipants without a
   * range check.
   */
  public Participant getRoomParticipant(String roomId, int index)
  {
    Log.d(LOG, "getRoomParticipant: roomId" + roomId + " idx:" + index);
    if (this.mRoomId.equals(roomId)) {
      return this.mParticipants.get(index);
    }
    return null;
  }
  
  public String getMyId()
  {
    Log.d(LOG, "getMyID: mMyId" + this.mMyId);
    return this.mMyId;
  }
  
  public Room getConnectedRoom()
  {
    Log.d(LOG, "getConnectedRoom");
    return this.mConnectedRoom;
  }
  
  public void leaveConnectedRoom()
  {
    Log.d(LOG, "leaveConnectedRoom");
    if (this.mConnectedRoom != null)
    {
      this.mGamesClient.leaveRoom(this, this.mConnectedRoom.getRoomId());
      this.mConnectedRoom = null;
    }
  }
  
  /**
   * The connected room is cleared only when it is the same object as paramRoom (a reference
   * comparison); the leave request is sent either way.
   */
  public void leaveRoom(Room paramRoom)
  {
    Log.d(LOG, "leaveRoom:" + paramRoom);
    if (this.mConnectedRoom == paramRoom) {
      this.mConnectedRoom = null;
    }
    this.mGamesClient.leaveRoom(this, paramRoom.getRoomId());
  }
  
  public Invitation getCurrentInvitation()
  {
    Log.d(LOG, "getCurrentInvitation");
    return this.mIncomingInvitation;
  }
  
  public boolean isInvitationFromNotification()
  {
    return this.mInvitationFromNotification;
  }
  
  /**
   * Linear search over the participants of the last connected room; returns null when no id
   * matches.
   */
  public Participant getParticipant(String participantId)
  {
    Log.d(LOG, "getParticipant:id:" + participantId);
    for (Participant localParticipant : this.mParticipants) {
      if (localParticipant.getParticipantId().equals(participantId)) {
        return localParticipant;
      }
    }
    return null;
  }
  
  /**
   * Reliable sends pass this object as the listener, so their delivery is logged in
   * onRealTimeMessageSent. Only STATUS_REAL_TIME_MESSAGE_FAILED yields false; any other result
   * counts as sent.
   */
  public boolean sendData(byte[] data, String participantId, String roomId, int mode)
  {
    int result;
    if (mode == SEND_DATA_MODE_RELIABLE) {
      result = this.mGamesClient.sendReliableRealTimeMessage(this, data, roomId, participantId);
    } else {
      result = this.mGamesClient.sendUnreliableRealTimeMessage(data, roomId, participantId);
    }
    if (result == GamesClient.STATUS_REAL_TIME_MESSAGE_FAILED)
    {
      Log.d(LOG, "sendUnreliableRealTimeMessage:STATUS_REAL_TIME_MESSAGE_FAILED");
      
      return false;
    }
    return true;
  }
  
  /**
   * Sends without delivery confirmation by default.
   */
  public boolean sendData(byte[] data, String participantId, String roomId)
  {
    return sendData(data, participantId, roomId, SEND_DATA_MODE_UNRELIABLE);
  }
}
