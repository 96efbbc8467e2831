// Stand-in for Flurry's FlurryWallet (the SDK is not served by any registry reachable here).
// The wallet's amounts are kept in memory; the server's side changes them, or reports an error, by a test's call,
// and each currency's observers are told on the main looper.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import com.flurry.android.responses.AppCloudError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryWallet {

    private static final Map<String, List<FlurryWalletHandler>> sObservers = new HashMap<String, List<FlurryWalletHandler>>();

    private FlurryWallet() {
    }

    public static void addObserverForCurrecyKey(String currencyKey, FlurryWalletHandler handler) {
        observers(currencyKey).add(handler);
    }

    // The server's side: the currency's amount is now this.
    public static void setCurrencyAmount(String currencyKey, float amount) {
        FlurryWalletInfo info = new FlurryWalletInfo(currencyKey, amount);
        for (FlurryWalletHandler handler : observers(currencyKey)) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onValueUpdated(info));
        }
    }

    // The server's side: the currency could not be read.
    public static void reportError(String currencyKey, AppCloudError error) {
        for (FlurryWalletHandler handler : observers(currencyKey)) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onError(error));
        }
    }

    private static List<FlurryWalletHandler> observers(String currencyKey) {
        return sObservers.computeIfAbsent(currencyKey, key -> new ArrayList<FlurryWalletHandler>());
    }
}
