// Stand-in for Amazon In-App Purchasing's PurchasingObserver (the SDK is not served by any registry reachable here).
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class PurchasingObserver {

    final Context mContext;

    public PurchasingObserver(Context context) {
        mContext = context;
    }

    public abstract void onSdkAvailable(boolean isSandboxMode);

    public abstract void onGetUserIdResponse(GetUserIdResponse response);

    public abstract void onItemDataResponse(ItemDataResponse response);

    public abstract void onPurchaseResponse(PurchaseResponse response);

    public abstract void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
