// Stand-in for Amazon GameCircle's SynchronizeBlobProgressRequest (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.whispersync;

public class SynchronizeBlobProgressRequest extends SynchronizeBlobRequest {

    byte[] mData;

    public SynchronizeBlobProgressRequest(SynchronizeBlobCallback callback) {
        super(callback);
    }

    public void setData(byte[] data) {
        mData = data;
    }

    // The description is only shown by the cloud's own pages, which the stand-in has none of.
    public void setDescription(String description) {
    }
}
