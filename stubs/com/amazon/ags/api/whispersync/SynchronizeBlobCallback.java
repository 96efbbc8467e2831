// Stand-in for Amazon GameCircle's SynchronizeBlobCallback (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface SynchronizeBlobCallback {
    void onAlreadySynchronized();

    void onConflictDeferral();

    void onGameUploadSuccess();

    void onSynchronizeFailure(ErrorCode errorCode);

    boolean onNewGameData(byte[] data);
}
