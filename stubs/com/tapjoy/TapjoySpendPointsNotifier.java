// Stand-in for Tapjoy's TapjoySpendPointsNotifier (the SDK is not served by any registry reachable here).
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
    void getSpendPointsResponse(String currencyName, int pointTotal);

    void getSpendPointsResponseFailed(String error);
}
