// Stand-in for Flurry's FlurryWalletHandler (the SDK is not served by any registry reachable here).
package com.flurry.android;

import com.flurry.android.responses.AppCloudError;

public interface FlurryWalletHandler {
    void onValueUpdated(FlurryWalletInfo walletInfo);

    void onValueUpdated(String currencyKey);

    void onError(AppCloudError error);
}
