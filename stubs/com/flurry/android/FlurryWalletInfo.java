// Stand-in for Flurry's FlurryWalletInfo (the SDK is not served by any registry reachable here).
package com.flurry.android;

public final class FlurryWalletInfo {

    private final String mCurrencyKey;
    private final float mCurrencyAmount;

    FlurryWalletInfo(String currencyKey, float currencyAmount) {
        mCurrencyKey = currencyKey;
        mCurrencyAmount = currencyAmount;
    }

    public String getCurrecyKey() {
        return mCurrencyKey;
    }

    public float getCurrecyAmount() {
        return mCurrencyAmount;
    }
}
