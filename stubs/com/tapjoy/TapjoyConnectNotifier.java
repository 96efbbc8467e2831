// Stand-in for Tapjoy's TapjoyConnectNotifier (the SDK is not served by any registry reachable here).
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();

    void connectFail();
}
