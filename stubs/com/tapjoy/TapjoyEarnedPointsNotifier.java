// Stand-in for Tapjoy's TapjoyEarnedPointsNotifier (the SDK is not served by any registry reachable here).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
    void earnedTapPoints(int amount);
}
