package com.drarovex.amazoniap;

import com.amazon.inapp.purchasing.Receipt;

class AmazonIAPReceipt {

    private Receipt mReceipt;

    public AmazonIAPReceipt(Receipt receipt) {
        setReceipt(receipt);
    }

    public void setReceipt(Receipt receipt) { mReceipt = receipt; }
    public Receipt getReceipt() {
        return mReceipt;
    }

}
