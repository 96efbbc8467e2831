// Stand-in for Amazon GameCircle's WhisperSyncClient (the SDK is not served by any registry reachable here).
// The cloud copy of the game data is kept in memory: uploading replaces it, synchronizing hands it back.
package com.amazon.ags.api.whispersync;

import android.os.Handler;
import android.os.Looper;

public final class WhisperSyncClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private byte[] mCloudData;

    public void synchronizeProgress(SynchronizeBlobProgressRequest request) {
        mCloudData = request.mData.clone();
        mMainHandler.post(request.mCallback::onGameUploadSuccess);
    }

    public void synchronize(SynchronizeBlobRequest request) {
        final byte[] cloudData = mCloudData == null ? null : mCloudData.clone();
        mMainHandler.post(() -> {
            if (cloudData == null) {
                request.mCallback.onAlreadySynchronized();
            } else {
                request.mCallback.onNewGameData(cloudData);
            }
        });
    }
}
