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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlusGamesManager
  implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnAchievementUpdatedListener, OnAchievementsLoadedListener, OnLeaderboardMetadataLoadedListener, OnInvitationReceivedListener, RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener, RealTimeReliableMessageSentListener, OnScoreSubmittedListener
{
  public static String LOG = "PlusGamesManager";
  public static final int REQUEST_ACHIEVEMENTS = 1338;
  public static final int REQUEST_LEADERBOARDS = 1339;
  public static final int REQUEST_SELECTPLAYERS = 1340;
  public static final int REQUEST_WAITING_ROOM = 1341;
  public static final int REQUEST_SHOWINVITATIONINBOX = 1342;
  public static final int REQUEST_HANDLE_ERROR = 1337;
  public static final int NOT_LOGGED_IN_ERROR = -2;
  public static final int SEND_DATA_MODE_RELIABLE = 0;
  public static final int SEND_DATA_MODE_UNRELIABLE = 1;
  public class AchievementUpdateListener
    implements OnAchievementUpdatedListener
  {
    public native void onError(int paramInt, String paramString);
    
    public native void onAchievementUpdated(int paramInt, String paramString);
  }
  
  private HashMap<String, Integer> mAchievementCurrents;
  private HashMap<String, Integer> mAchievementMaxes;
  private AtomicBoolean mAchievementsLoaded;
  private Activity mActivity;
  private Invitation mIncomingInvitation;
  private GamesClient mGamesClient;
  private GamesClient.Builder mBuilder;
  private int mObject;
  public String playerID = "";
  private boolean mInvitationFromNotification = false;
  
  private Room mConnectedRoom = null;
  private ArrayList<Participant> mParticipants;
  private String mRoomId;
  private String mMyId;
  
  public PlusGamesManager(int paramInt, Activity paramActivity)
  {
    this.mObject = paramInt;
    this.mActivity = paramActivity;
    this.mAchievementMaxes = new HashMap();
    this.mAchievementCurrents = new HashMap();
    this.mAchievementsLoaded = new AtomicBoolean(false);
    this.mIncomingInvitation = null;
    this.mInvitationFromNotification = false;
    this.mConnectedRoom = null;
  }
  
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
  
  public void connect(final View paramView)
  {
    Log.d(LOG, "Connecting");
    
    final AtomicBoolean finished = new AtomicBoolean(false);
    final VerdeActivity activity = VerdeActivity.getActivity();
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if (PlusGamesManager.this.mGamesClient != null) {
          PlusGamesManager.this.mGamesClient.disconnect();
        }
        PlusGamesManager.this.mBuilder = new GamesClient.Builder(PlusGamesManager.this.mActivity, PlusGamesManager.this, PlusGamesManager.this);
        PlusGamesManager.this.mBuilder.setViewForPopups(paramView);
        
        final View view = activity.primaryContainer();
        PlusGamesManager.this.mGamesClient = PlusGamesManager.this.mBuilder.create();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          public void onGlobalLayout()
          {
            synchronized (activity)
            {
              PlusGamesManager.this.mGamesClient.connect();
              
              view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              finished.set(true);
              activity.notifyAll();
            }
          }
        });
        
        VerdeActivity.getActivity().primaryContainer().requestLayout();
      }
    });
    synchronized (activity)
    {
      while (!finished.get()) {
        try
        {
          activity.wait();
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
  }
  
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
  
  public void onConnectionFailed(ConnectionResult paramConnectionResult)
  {
    Log.d(LOG, "PlusGames services connection failed");
    
    int errorCode = paramConnectionResult.getErrorCode();
    if (paramConnectionResult.hasResolution()) {
      try
      {
        Log.d(LOG, "Error has resolution");
        paramConnectionResult.startResolutionForResult(this.mActivity, 1337);
        return;
      }
      catch (IntentSender.SendIntentException localSendIntentException)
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
  
  private native void nativeOnConnected(int paramInt, String paramString);
  
  private native void nativeOnDisconnected(int paramInt);
  
  private native void nativeUserAchievementsReceivedCallback(int paramInt, String paramString);
  
  private native void nativeOnConnectionFailed(int paramInt1, int paramInt2);
  
  public void onInvitationReceived(Invitation paramInvitation)
  {
    Log.d(LOG, "onInvitationReceived: " + paramInvitation);
    this.mIncomingInvitation = paramInvitation;
    this.mInvitationFromNotification = false;
    
    nativeOnInvitationReceived(this.mObject, paramInvitation);
  }
  
  public void onConnected(Bundle paramBundle)
  {
    Log.d(LOG, "PlusGames services connected");
    this.mGamesClient.registerInvitationListener(this);
    
    nativeOnConnected(this.mObject, this.mGamesClient.getCurrentPlayer().getDisplayName());
    if (paramBundle != null)
    {
      Invitation localInvitation = (Invitation)paramBundle.getParcelable("invitation");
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
    this.mActivity.startActivityForResult(this.mGamesClient.getAchievementsIntent(), 1338);
  }
  
  private native void nativeOnLeftRoom(int paramInt1, int paramInt2, String paramString);
  
  public void updateAchievement(String paramString, double paramDouble)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames");
      return;
    }
    int i;
    int j;
    try
    {
      i = ((Integer)this.mAchievementCurrents.get(paramString)).intValue();
      j = ((Integer)this.mAchievementMaxes.get(paramString)).intValue();
    }
    catch (NullPointerException exception)
    {
      if (paramDouble != 100.0D) {
        Log.e(LOG, "Achievement " + paramString + " was not initialized as an incremental achievement");
      }
      return;
    }
    
    int k = (int)Math.round(paramDouble / 100.0D * j);
    if (k > i) {
      this.mGamesClient.incrementAchievement(paramString, k - i);
    }
    this.mAchievementCurrents.put(paramString, Integer.valueOf(k));
  }
  
  public void awardAchievement(String paramString)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames");
      return;
    }
    if (this.mAchievementsLoaded.get())
    {
      if (this.mAchievementMaxes.containsKey(paramString)) {
        updateAchievement(paramString, 100.0D);
      } else {
        this.mGamesClient.unlockAchievement(paramString);
      }
    }
    else {
      Log.d(LOG, "awardAchievement(" + paramString + ") called before achievements are loaded");
    }
  }
  
  public void unlockAchievement(String paramString, AchievementUpdateListener paramAchievementUpdateListener)
  {
    if (!isLoggedIn())
    {
      paramAchievementUpdateListener.onError(-2, paramString);
      return;
    }
    this.mGamesClient.unlockAchievementImmediate(paramAchievementUpdateListener, paramString);
  }
  
  public void incrementAchievement(String paramString, int paramInt, AchievementUpdateListener paramAchievementUpdateListener)
  {
    if (!isLoggedIn())
    {
      paramAchievementUpdateListener.onError(-2, paramString);
      return;
    }
    this.mGamesClient.incrementAchievementImmediate(paramAchievementUpdateListener, paramString, paramInt);
  }
  
  public void pullAchievements()
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User must be logged in to PlusGames");
      return;
    }
    this.mGamesClient.loadAchievements(this);
  }
  
  public void showLeaderboard(String paramString)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User must b elogged in to view leaderboards");
      return;
    }
    Intent localIntent = null;
    if ((paramString == null) || (paramString.equals(""))) {
      localIntent = this.mGamesClient.getAllLeaderboardsIntent();
    } else {
      localIntent = this.mGamesClient.getLeaderboardIntent(paramString);
    }
    this.mActivity.startActivityForResult(localIntent, 1339);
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
  
  public void onLeaderboardMetadataLoaded(int paramInt, LeaderboardBuffer paramLeaderboardBuffer)
  {
    Log.d(LOG, "onLeaderboardMetadataLoaded:status=" + paramInt + " buffer.getCount() = " + paramLeaderboardBuffer.getCount());
    for (int i = 0; i < paramLeaderboardBuffer.getCount(); i++)
    {
      Leaderboard localLeaderboard = (Leaderboard)paramLeaderboardBuffer.get(i);
      Log.d(LOG, "loaded leaderboard \"" + localLeaderboard.getDisplayName() + "\" with id:" + localLeaderboard.getLeaderboardId());
    }
    paramLeaderboardBuffer.close();
  }
  
  public void submitLeaderboardScore(String paramString, long paramLong)
  {
    if (!isLoggedIn())
    {
      Log.d(LOG, "User is not logged in to PlusGames. Cannot submit score.");
      return;
    }
    this.mGamesClient.submitScore(paramString, paramLong);
  }
  
  public void onAchievementUpdated(int paramInt, String paramString)
  {
    Log.d(LOG, "Achievement updated STATUS CODE" + paramInt + " argument 1 " + paramString);
  }
  
  public void onAchievementsLoaded(int paramInt, AchievementBuffer paramAchievementBuffer)
  {
    Log.d(LOG, "onAchievementsLoaded:status=" + paramInt + " achievements.count=" + paramAchievementBuffer.getCount());
    if (paramInt != 0)
    {
      Log.d(LOG, "Could not load achievements. Status code returned " + paramInt);
      paramAchievementBuffer.close();
      return;
    }
    JSONArray localJSONArray = new JSONArray();
    for (int i = 0; i < paramAchievementBuffer.getCount(); i++) {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        Achievement localAchievement = (Achievement)paramAchievementBuffer.get(i);
        Log.d(LOG, "got achievement name:" + localAchievement.getName());
        Log.d(LOG, "got achievement id:" + localAchievement.getAchievementId());
        Log.d(LOG, "got achievement state:" + localAchievement.getState());
        double d;
        if (localAchievement.getType() == 1) {
          Log.d(LOG, "got current steps:" + localAchievement.getCurrentSteps());
          Log.d(LOG, "got total steps:" + localAchievement.getTotalSteps());
          
          this.mAchievementMaxes.put(localAchievement.getAchievementId(), Integer.valueOf(localAchievement.getTotalSteps()));
          this.mAchievementCurrents.put(localAchievement.getAchievementId(), Integer.valueOf(localAchievement.getCurrentSteps()));
          
          d = (double)localAchievement.getCurrentSteps() / localAchievement.getTotalSteps() * 100;
        } else {
          d = localAchievement.getState() == 0 ? 100 : 0;
        }
        localJSONObject.put("achievementID", localAchievement.getAchievementId());
        localJSONObject.put("name", localAchievement.getName());
        localJSONObject.put("progress", d);
        localJSONObject.put("totalSteps", localAchievement.getType() == 1 ? localAchievement.getTotalSteps() : 1);
        localJSONObject.put("description", localAchievement.getDescription());
        localJSONArray.put(localJSONObject);
      }
      catch (JSONException localJSONException) {}
    }
    String str = localJSONArray.toString();
    if (str != null) {
      nativeUserAchievementsReceivedCallback(this.mObject, str);
    } else {
      Log.d(LOG, "Could not send achievements JSON to client");
    }
    paramAchievementBuffer.close();
    this.mAchievementsLoaded.set(true);
  }
  
  public void onScoreSubmitted(int paramInt, SubmitScoreResult paramSubmitScoreResult)
  {
    if (paramInt != 0) {
      Log.d(LOG, "Could not report score for leaderboard " + paramSubmitScoreResult.getLeaderboardId());
    }
  }
  
  public void selectPlayers(int paramInt1, int paramInt2)
  {
    Log.d(LOG, "selectPlayers:min:" + paramInt1 + " max:" + paramInt2);
    Intent localIntent = this.mGamesClient.getSelectPlayersIntent(paramInt1, paramInt2);
    if (localIntent == null) {
      Log.e(LOG, "selectPlayersIntent intent is NULL.");
    } else {
      VerdeActivity.getActivity().startActivityForResult(localIntent, 1340);
    }
  }
  
  public void showInvitationInbox()
  {
    Log.d(LOG, "showInvitationInbox");
    Intent localIntent = this.mGamesClient.getInvitationInboxIntent();
    if (localIntent == null) {
      Log.e(LOG, "showInvitationInboxIntent intent is NULL.");
    } else {
      VerdeActivity.getActivity().startActivityForResult(localIntent, 1342);
    }
  }
  
  public void handleInvitationInboxResult(int paramInt, Intent paramIntent)
  {
    Log.d(LOG, "handleInvitationInboxResult:" + paramInt);
    if (paramInt != -1)
    {
      Log.w(LOG, "*** invitation inbox UI cancelled, " + paramInt);
    }
    else
    {
      Log.d(LOG, "Invitation inbox UI succeeded.");
      Invitation localInvitation = (Invitation)paramIntent.getExtras().getParcelable("invitation");
      
      nativeOnInvitationAccepted(this.mObject, localInvitation);
    }
  }
  
  private native void nativeOnInvitationReceived(int paramInt, Invitation paramInvitation);
  
  private native void nativeOnInvitationAccepted(int paramInt, Invitation paramInvitation);
  
  private native void nativeSelectPlayersFailed(int paramInt1, int paramInt2);
  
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
    ArrayList localArrayList = paramIntent.getStringArrayListExtra("players");
    if (localArrayList == null)
    {
      Log.e(LOG, "*** select-players UI gave us no invitee list");
      return false;
    }
    Log.d(LOG, "List of invitees (" + localArrayList.size() + " invitees)");
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      Log.d(LOG, "  - " + str);
    }
    return true;
  }
  
  public void selectPlayersResult(int paramInt, Intent paramIntent)
  {
    Log.d(LOG, "selectPlayersResult:" + paramInt);
    
    if (this.mConnectedRoom != null)
    {
      Log.d(LOG, "cleaning up previous room:" + this.mConnectedRoom);
      this.mGamesClient.leaveRoom(this, this.mConnectedRoom.getRoomId());
      this.mConnectedRoom = null;
    }
    if (paramInt != -1)
    {
      Log.w(LOG, "*** select players UI cancelled, " + paramInt);
      nativeSelectPlayersFailed(this.mObject, paramInt);
    }
    else
    {
      Log.d(LOG, "Select-players UI succeeded.");
      if (!sanityCheckSelectPlayersResponse(paramIntent)) {
        return;
      }
      ArrayList localArrayList = paramIntent.getStringArrayListExtra("players");
      int i = paramIntent.getIntExtra("min_automatch_players", 0);
      int j = paramIntent.getIntExtra("max_automatch_players", 0);
      
      Log.d(LOG, "automatch players: " + i + " - " + j);
      
      Bundle localBundle = null;
      if ((i > 0) || (j > 0))
      {
        localBundle = RoomConfig.createAutoMatchCriteria(i, j, 0L);
      }
      Log.d(LOG, "Creating match...");
      RoomConfig.Builder localBuilder = RoomConfig.builder(this);
      if (localArrayList != null) {
        localBuilder.addPlayersToInvite(localArrayList);
      }
      localBuilder.setMessageReceivedListener(this);
      localBuilder.setRoomStatusUpdateListener(this);
      if (localBundle != null) {
        localBuilder.setAutoMatchCriteria(localBundle);
      }
      this.mGamesClient.createRoom(localBuilder.build());
      
      Log.d(LOG, "Match created, waiting for it to be ready...");
    }
  }
  
  private native void nativeWaitingRoomResult(int paramInt1, int paramInt2);
  
  public void waitingRoomResult(int paramInt, Intent paramIntent)
  {
    Log.d(LOG, "waitingRoomResult:" + paramInt);
    if (paramInt != -1)
    {
      Log.w(LOG, "*** waitingRoomResult UI cancelled, " + paramInt);
      nativeWaitingRoomResult(this.mObject, paramInt);
    }
    else
    {
      Room localRoom = (Room)paramIntent.getParcelableExtra("room");
    }
  }
  
  private native void nativeRoomConnectedCallback(int paramInt1, int paramInt2, String paramString);
  
  public void onRoomConnected(int paramInt, Room paramRoom)
  {
    Log.d(LOG, "onRoomConnected, code " + paramInt);
    if (paramInt != 0)
    {
      Log.e(LOG, "Error: onRoomConnected, statusCode " + paramInt);
      nativeRoomConnectedCallback(this.mObject, paramInt, "");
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
      
      nativeRoomConnectedCallback(this.mObject, paramInt, this.mRoomId);
    }
  }
  
  void showWaitingRoom(Room paramRoom)
  {
    if (paramRoom == null)
    {
      Log.d(LOG, "waiting room UI is null.");
      nativeWaitingRoomResult(this.mObject, 0);
      return;
    }
    Log.d(LOG, "waiting room getParticipants:" + paramRoom.getParticipants());
    int i = paramRoom.getParticipants().size();
    
    Log.d(LOG, "Launching waiting room UI.");
    Intent localIntent = this.mGamesClient.getRealTimeWaitingRoomIntent(paramRoom, i);
    if (localIntent == null) {
      Log.e(LOG, "*** Waiting room intent is NULL.");
    } else {
      this.mActivity.startActivityForResult(localIntent, 1341);
    }
  }
  
  public void onJoinedRoom(int paramInt, Room paramRoom)
  {
    Log.d(LOG, "onJoinedRoom(" + paramInt + ", " + paramRoom + ")");
    showWaitingRoom(paramRoom);
  }
  
  public void onLeftRoom(int paramInt, String paramString)
  {
    Log.d(LOG, "onLeftRoom, code " + paramInt);
    nativeOnLeftRoom(this.mObject, paramInt, paramString);
  }
  
  public void onRoomCreated(int paramInt, Room paramRoom)
  {
    Log.d(LOG, "onRoomCreated(" + paramInt + ", " + paramRoom + ")");
    showWaitingRoom(paramRoom);
  }
  
  public void onConnectedToRoom(Room paramRoom)
  {
    Log.d(LOG, "onConnectedToRoom(" + paramRoom + ")");
  }
  
  private native void nativeOnDisconnectedFromRoom(int paramInt, Room paramRoom);
  
  public void onDisconnectedFromRoom(Room paramRoom)
  {
    Log.d(LOG, "onDisconnectedFromRoom(" + paramRoom + ")");
    this.mConnectedRoom = null;
    nativeOnDisconnectedFromRoom(this.mObject, paramRoom);
  }
  
  private native void nativeOnPeersConnected(int paramInt, Room paramRoom, List<String> paramList);
  
  public void onPeersConnected(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeersConnected ! arg0:" + paramRoom + " arg1:" + paramList);
    nativeOnPeersConnected(this.mObject, paramRoom, paramList);
  }
  
  private native void nativeOnPeersDisconnected(int paramInt, Room paramRoom, List<String> paramList);
  
  public void onPeersDisconnected(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeersDisconnected ! arg0:" + paramRoom + " arg1:" + paramList);
    nativeOnPeersDisconnected(this.mObject, paramRoom, paramList);
  }
  
  private native void nativeOnPeerLeft(int paramInt, Room paramRoom, List<String> paramList);
  
  public void onPeerLeft(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeerLeft ! arg0:" + paramRoom + " arg1:" + paramList);
    
    nativeOnPeerLeft(this.mObject, paramRoom, paramList);
  }
  
  public void onP2PConnected(String paramString)
  {
    Log.d(LOG, "Got onP2PConnected ! participantId:" + paramString);
  }
  
  public void onP2PDisconnected(String paramString)
  {
    Log.d(LOG, "Got onP2PDisconnected ! participantId:" + paramString);
  }
  
  public void onPeerDeclined(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeerDeclined ! arg0:" + paramRoom + " arg1:" + paramList);
  }
  
  public void onPeerInvitedToRoom(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeerInvitedToRoom ! arg0:" + paramRoom + " arg1:" + paramList);
  }
  
  private native void nativeOnPeerJoined(int paramInt, Room paramRoom, List<String> paramList);
  
  public void onPeerJoined(Room paramRoom, List<String> paramList)
  {
    Log.d(LOG, "Got onPeerJoined ! arg0:" + paramRoom + " arg1:" + paramList);
    nativeOnPeerJoined(this.mObject, paramRoom, paramList);
  }
  
  private native void nativeOnRealTimeMessageReceived(int paramInt, String paramString, byte[] paramArrayOfByte);
  
  public void onRealTimeMessageReceived(RealTimeMessage paramRealTimeMessage)
  {
    String str = paramRealTimeMessage.getSenderParticipantId();
    byte[] arrayOfByte = paramRealTimeMessage.getMessageData();
    
    nativeOnRealTimeMessageReceived(this.mObject, str, arrayOfByte);
  }
  
  public void onRealTimeMessageSent(int paramInt1, int paramInt2, String paramString)
  {
    Log.d(LOG, "Got onRealTimeMessageSent status:" + paramInt1 + " tokenId:" + paramInt2 + " recipientParticipantId:" + paramString);
  }
  
  public void onRoomAutoMatching(Room paramRoom)
  {
    Log.d(LOG, "onRoomAutoMatching(" + paramRoom + ")");
  }
  
  public void onRoomConnecting(Room paramRoom)
  {
    Log.d(LOG, "onRoomConnecting(" + paramRoom + ")");
  }
  
  public void acceptInviteToRoom(String paramString)
  {
    if (paramString == null)
    {
      Log.d(LOG, "Rejecting null invitation");
      return;
    }
    if (this.mConnectedRoom != null)
    {
      Log.d(LOG, "Accepting invitation: " + paramString + " but already have a connected room " + this.mConnectedRoom);
      Log.d(LOG, "mInvitationFromNotification: " + this.mInvitationFromNotification);
      if (this.mInvitationFromNotification && paramString.equals(this.mIncomingInvitation.getInvitationId())) {
        nativeRoomConnectedCallback(this.mObject, 0, this.mRoomId);
        return;
      }
      this.mGamesClient.leaveRoom(this, this.mConnectedRoom.getRoomId());
      this.mConnectedRoom = null;
    }
    Log.d(LOG, "Accepting invitation: " + paramString);
    RoomConfig.Builder localBuilder = RoomConfig.builder(this);
    localBuilder.setInvitationIdToAccept(paramString).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
    this.mGamesClient.joinRoom(localBuilder.build());
  }
  
  public int getRoomParticipantCount(String paramString)
  {
    Log.d(LOG, "getRoomParticipantCount: roomId" + paramString);
    if (this.mRoomId.equals(paramString)) {
      return this.mParticipants.size();
    }
    return 0;
  }
  
  public Participant getRoomParticipant(String paramString, int paramInt)
  {
    Log.d(LOG, "getRoomParticipant: roomId" + paramString + " idx:" + paramInt);
    if (this.mRoomId.equals(paramString)) {
      return (Participant)this.mParticipants.get(paramInt);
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
  
  public Participant getParticipant(String paramString)
  {
    Log.d(LOG, "getParticipant:id:" + paramString);
    for (Participant localParticipant : this.mParticipants) {
      if (localParticipant.getParticipantId().equals(paramString)) {
        return localParticipant;
      }
    }
    return null;
  }
  
  public boolean sendData(byte[] paramArrayOfByte, String paramString1, String paramString2, int paramInt)
  {
    int i;
    if (paramInt == 0) {
      i = this.mGamesClient.sendReliableRealTimeMessage(this, paramArrayOfByte, paramString2, paramString1);
    } else {
      i = this.mGamesClient.sendUnreliableRealTimeMessage(paramArrayOfByte, paramString2, paramString1);
    }
    if (i == -1)
    {
      Log.d(LOG, "sendUnreliableRealTimeMessage:STATUS_REAL_TIME_MESSAGE_FAILED");
      
      return false;
    }
    return true;
  }
  
  public boolean sendData(byte[] paramArrayOfByte, String paramString1, String paramString2)
  {
    return sendData(paramArrayOfByte, paramString1, paramString2, 1);
  }
}
