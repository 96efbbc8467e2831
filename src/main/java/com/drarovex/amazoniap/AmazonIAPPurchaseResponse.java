package com.drarovex.amazoniap;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;

class AmazonIAPPurchaseResponse {

    private PurchaseResponse mResponse;
    private String mError = "";
    private String mRequestSKU;

    public AmazonIAPPurchaseResponse(PurchaseResponse response) {
        mResponse = response;
    }

    public void setResponse(PurchaseResponse response) { mResponse = response; }
    public PurchaseResponse getResponse() {
        return mResponse;
    }

    public void setError(String error) {
        mError = error;
    }
    public String getError() { return mError; }

    public int transactionState() {
        int state = 0;
        if (mResponse != null) {
            PurchaseResponse.PurchaseRequestStatus status = mResponse.getPurchaseRequestStatus();
            switch (status) {
                case ALREADY_ENTITLED:
                    state = 3;
                    break;
                case SUCCESSFUL:
                    state = 1;
                    break;
                case FAILED:
                    state = 2;
                    break;
            }
        }
        return state;
    }

    public String transactionIdentifier() {
        return mResponse != null ? mResponse.getRequestId() : "";
    }

    public String transactionToken() {
        Receipt receipt = mResponse == null ? null : mResponse.getReceipt();
        String purchaseToken = receipt == null ? null : receipt.getPurchaseToken();
        return purchaseToken == null ? null : purchaseToken.replaceAll("\n", "");
    }

    public String transactionSKU() {
        return mRequestSKU != null ? mRequestSKU : "";
    }
    public void setRequestSKU(String sku) {
        mRequestSKU = sku;
    }
    public String getRequestSKU() { return mRequestSKU; }

    public String getUserId() {
        return mResponse.getUserId();
    }
}
