// Stand-in for Tapjoy's TapjoyNotifier (the SDK is not served by any registry reachable here).
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
