// Stand-in for Tapjoy's TapjoyConnect (the SDK is not served by any registry reachable here).
// Connecting succeeds when both the app id and the secret key are given. The tap-point balance is kept in memory;
// the offer wall opens and closes at once, telling the view notifier. Answers come on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public final class TapjoyConnect {

    public static final String CURRENCY_NAME = "Tap Points";
    public static final int OFFER_WALL_VIEW = 1;

    private static final String TAG = "TapjoyConnect";
    private static TapjoyConnect sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mAppID;
    private String mUserID;
    private float mCurrencyMultiplier = 1.0f;
    private int mTapPoints;
    private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;
    private TapjoyViewNotifier mViewNotifier;

    private TapjoyConnect(String appID) {
        mAppID = appID;
    }

    public static void requestTapjoyConnect(Context context, String appID, String secretKey,
                                            Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
        sInstance = new TapjoyConnect(appID);
        boolean valid = appID != null && !appID.isEmpty() && secretKey != null && !secretKey.isEmpty();
        sInstance.mMainHandler.post(valid ? notifier::connectSuccess : notifier::connectFail);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    // The stand-in logs only what it is told, so there is nothing more to turn on.
    public static void enableLogging(boolean enable) {
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        mEarnedPointsNotifier = notifier;
    }

    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
        mViewNotifier = notifier;
    }

    // Pay-per-action completions go to Tapjoy's server, which the stand-in has none of.
    public void actionComplete(String actionID) {
        Log.d(TAG, "actionComplete " + actionID);
    }

    public String getAppID() {
        return mAppID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setCurrencyMultiplier(float multiplier) {
        mCurrencyMultiplier = multiplier;
    }

    public float getCurrencyMultiplier() {
        return mCurrencyMultiplier;
    }

    public void showOffers() {
        showOffersWithCurrencyID(null, false);
    }

    public void showOffersWithCurrencyID(String currencyID, boolean enableCurrencySelector) {
        TapjoyViewNotifier notifier = mViewNotifier;
        if (notifier != null) {
            mMainHandler.post(() -> {
                notifier.viewWillOpen(OFFER_WALL_VIEW);
                notifier.viewDidOpen(OFFER_WALL_VIEW);
                notifier.viewWillClose(OFFER_WALL_VIEW);
                notifier.viewDidClose(OFFER_WALL_VIEW);
            });
        }
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        int total = mTapPoints;
        mMainHandler.post(() -> notifier.getUpdatePoints(CURRENCY_NAME, total));
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount > mTapPoints) {
            mMainHandler.post(() -> notifier.getSpendPointsResponseFailed("Balance too low to spend " + amount));
            return;
        }
        mTapPoints -= amount;
        int total = mTapPoints;
        mMainHandler.post(() -> notifier.getSpendPointsResponse(CURRENCY_NAME, total));
    }

    public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
        mTapPoints += amount;
        int total = mTapPoints;
        TapjoyEarnedPointsNotifier earned = mEarnedPointsNotifier;
        mMainHandler.post(() -> {
            notifier.getAwardPointsResponse(CURRENCY_NAME, total);
            if (earned != null) {
                earned.earnedTapPoints(amount);
            }
        });
    }
}
