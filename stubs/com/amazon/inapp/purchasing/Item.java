// Stand-in for Amazon In-App Purchasing's Item (the SDK is not served by any registry reachable here).
package com.amazon.inapp.purchasing;

public final class Item {

    private final String mSku;
    private final String mTitle;
    private final String mDescription;
    private final String mPrice;

    public Item(String sku, String title, String description, String price) {
        mSku = sku;
        mTitle = title;
        mDescription = description;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrice() {
        return mPrice;
    }
}
