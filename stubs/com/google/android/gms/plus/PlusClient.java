// Stand-in for Google Play services' PlusClient (the old client library is not served by any registry reachable here):
// signs in the device's first Google account, whose name is the account name.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public final class PlusClient extends GooglePlayServicesClient {

    private PlusClient(Builder builder) {
        super(builder.mContext, builder.mCallbacks, builder.mFailedListener);
    }

    public String getAccountName() {
        return mAccountName;
    }

    public static final class Builder {

        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mContext = context;
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        // The stand-in grants every scope and activity type, so these change nothing.
        public Builder setScopes(String... scopes) {
            return this;
        }

        public Builder setVisibleActivities(String... activityTypes) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(this);
        }
    }
}
