// Stand-in for Flurry's AppCloudError (the SDK is not served by any registry reachable here).
package com.flurry.android.responses;

public final class AppCloudError {

    private final int mErrorCode;
    private final String mErrorMessage;

    public AppCloudError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
