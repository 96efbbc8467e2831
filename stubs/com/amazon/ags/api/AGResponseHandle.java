// Stand-in for Amazon GameCircle's AGResponseHandle (the SDK is not served by any registry reachable here).
// The answer is worked out when the request is made and reaches the callback later, on the main looper.
package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

public final class AGResponseHandle<T> {

    private final T mResponse;

    public AGResponseHandle(T response) {
        mResponse = response;
    }

    public void setCallback(AGResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(mResponse));
    }
}
