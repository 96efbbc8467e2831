// Stand-in for Tapjoy's TapjoyAwardPointsNotifier (the SDK is not served by any registry reachable here).
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {
    void getAwardPointsResponse(String currencyName, int pointTotal);

    void getAwardPointsResponseFailed(String error);
}
