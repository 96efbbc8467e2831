/*
 * Wraps a Plus client for sign-in and sharing, and reports connection results to native methods.
 * connect rebuilds the client on the UI thread with a login scope and a visible activity type,
 * then connects at once; failures go through the same resolution handling as the games client.
 * Share settings accumulate in a PlusShare.Builder that is created when first needed. open
 * launches the share intent and, when that succeeds, drops the builder so the next share starts
 * empty.
 */
package com.drarovex.gms.plus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;

public class Client implements GooglePlayServicesClient.ConnectionCallbacks,
                                       GooglePlayServicesClient.OnConnectionFailedListener {
    private static final String TAG = "PlusClient";
    public static final int NOT_LOGGED_IN_ERROR = -2;
    /**
     * Codes 1340 to 1342 differ from the games client's 1337 to 1339, so one activity can route
     * results from both.
     */
    public static final int REQUEST_HANDLE_ERROR = 1340;
    public static final int REQUEST_ACHIEVEMENTS = 1341;
    public static final int REQUEST_LEADERBOARDS = 1342;

    private PlusClient.Builder mBuilder;
    /**
     * Null until the first share setter or open call, and reset to null after each successful
     * open.
     */
    private PlusShare.Builder mShareBuilder;
    private PlusClient mPlusClient;
    private Activity mActivity;

    public Client(Activity activity) {
        mActivity = activity;
    }

    /**
     * A resolution that starts successfully returns early and leaves the result to
     * onActivityResult; every other path ends in connectionDidFail.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.d(TAG, "PlusClient services connection failed");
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
            GooglePlayServicesUtil.getErrorDialog(errorCode, mActivity, 0).show();
        }
        else
        {
            Log.d(TAG, "Unable to recover from a connection failure");
        }
        connectionDidFail(errorCode);
    }

    /**
     * Unlike the games client, this one connects immediately and does not wait for a layout pass.
     */
    public void connect() {
        Log.d(TAG, "Attempting to connect");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mPlusClient != null) {
                    mPlusClient.disconnect();
                }
                mBuilder = new PlusClient.Builder(mActivity, Client.this, Client.this);
                mBuilder.setScopes("https://www.googleapis.com/auth/plus.login");
                mBuilder.setVisibleActivities("http://schemas.google.com/AddActivity");
                mPlusClient = mBuilder.build();
                mPlusClient.connect();
            }
        });
    }

    /**
     * Calls connect on the existing client rather than building a new one; does nothing if connect
     * has never run.
     */
    public void reconnect() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mPlusClient != null) {
                    mPlusClient.connect();
                }
            }
        });
    }

    public boolean isConnected() {
        return mPlusClient == null ? false : mPlusClient.isConnected();
    }

    public native void onDisconnected();

    @Override
    public void onConnected(Bundle connectionHint)
    {
        // Reports the account name, not a display name, to native code.
        connectionDidEstablish(mPlusClient.getAccountName());
    }

    /**
     * Each setter first creates the builder with a text/plain type if needed, so setters can be
     * called in any order. The builder keeps the mPlusClient that existed when it was created.
     */
    public void setURLToShare(Uri url) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient);
            mShareBuilder = mShareBuilder.setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setContentUrl(url);
    }

    public void setPrefillText(String text) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient);
            mShareBuilder = mShareBuilder.setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setText(text);
    }

    public void setContentDeepLinkId(String deepLink) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient);
            mShareBuilder = mShareBuilder.setType("text/plain");
        }
        mShareBuilder = mShareBuilder.setContentDeepLinkId(deepLink);
    }

    public void setCallToActionButtonWithLabel(String label, Uri url, String deepLink) {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient);
            mShareBuilder = mShareBuilder.setType("text/plain");
        }
        // Adds a call-to-action button with its label, target URL and deep link.
        mShareBuilder = mShareBuilder.addCallToAction(label, url, deepLink);
    }

    /**
     * Called with no setter beforehand, it still launches a text/plain share with no content.
     */
    public boolean open() {
        if (mShareBuilder == null) {
            mShareBuilder = new PlusShare.Builder(mActivity, mPlusClient);
            mShareBuilder = mShareBuilder.setType("text/plain");
        }
        try {
            // setPackage restricts the intent to one app; if that app is missing,
            // ActivityNotFoundException returns false and the builder is kept, so its settings
            // survive a retry.
            mActivity.startActivityForResult(mShareBuilder.getIntent().setPackage("com.google.android.apps.plus"), 0);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        // Invalidate our builder so it reconstructs a new, clean one
        // for future use.
        mShareBuilder = null;
        return true;
    }

    private native void connectionDidEstablish(String accountName);
    private native void connectionDidFail(int errorCode);
}
