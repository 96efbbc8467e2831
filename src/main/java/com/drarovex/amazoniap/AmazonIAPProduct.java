package com.drarovex.amazoniap;

import com.amazon.inapp.purchasing.Item;

class AmazonIAPProduct {

    private Item mItem;
    private String mSKU;

    public AmazonIAPProduct(Item item, String sku) {
        setItem(item);
        setSKU(sku);
    }

    public void setItem(Item item) { mItem = item; }
    public Item getItem() {
        return mItem;
    }

    public void setSKU(String sku) {
        mSKU = sku;
    }
    public String getSKU() {
        return mSKU;
    }

    public String localizedDescription() {
        return mItem != null ? mItem.getDescription() : "";
    }

    public String localizedTitle() {
        return mItem != null ? mItem.getTitle() : "";
    }

    public String price() {
        return mItem != null ? mItem.getPrice() : "0";
    }

    public String productIdentifier() {
        return mItem != null ? mItem.getSku() : "";
    }
}
