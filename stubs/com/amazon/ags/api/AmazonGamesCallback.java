// Stand-in for Amazon GameCircle's AmazonGamesCallback (the SDK is not served by any registry reachable here).
package com.amazon.ags.api;

public interface AmazonGamesCallback {
    void onServiceReady();

    void onServiceNotReady(AmazonGamesStatus status);
}
