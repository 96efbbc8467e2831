// Stand-in for Amazon GameCircle's SynchronizeBlobRequest (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.whispersync;

import com.amazon.ags.constants.whispersync.ConflictStrategy;

public class SynchronizeBlobRequest {

    final SynchronizeBlobCallback mCallback;

    public SynchronizeBlobRequest(SynchronizeBlobCallback callback) {
        mCallback = callback;
    }

    // With one device and one cloud copy there is never a conflict to resolve: the strategy changes nothing.
    public void setConflictStrategy(ConflictStrategy strategy) {
    }
}
