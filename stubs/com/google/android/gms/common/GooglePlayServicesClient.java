// Stand-in for Google Play services' GooglePlayServicesClient (the old client library is not served by any registry reachable here).
// The sign-in that its clients share: connect() signs in the device's first Google account and answers on the main
// looper, or fails with SIGN_IN_REQUIRED when the device has none.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class GooglePlayServicesClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected String mAccountName;
    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;

    protected GooglePlayServicesClient(Context context, ConnectionCallbacks callbacks,
                                       OnConnectionFailedListener failedListener) {
        mContext = context;
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    public void connect() {
        mMainHandler.post(() -> {
            Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
            if (accounts.length == 0) {
                mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            } else {
                mAccountName = accounts[0].name;
                mCallbacks.onConnected(connectionHint());
            }
        });
    }

    protected Bundle connectionHint() {
        return null;
    }

    public void disconnect() {
        mAccountName = null;
    }

    public boolean isConnected() {
        return mAccountName != null;
    }
}
