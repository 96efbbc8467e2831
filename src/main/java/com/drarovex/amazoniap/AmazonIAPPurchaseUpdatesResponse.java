package com.drarovex.amazoniap;

import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.Receipt;

import java.util.ArrayList;
import java.util.List;

class AmazonIAPPurchaseUpdatesResponse {

    private PurchaseUpdatesResponse mUpdatesResponse;
    private String mError = "";
    private String mRequestSKU;

    public AmazonIAPPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        mUpdatesResponse = response;
    }

    public void setUpdatesResponse(PurchaseUpdatesResponse response) { mUpdatesResponse = response; }
    public PurchaseUpdatesResponse getUpdatesResponse() { return mUpdatesResponse; }

    public void setError(String error) {
        mError = error;
    }
    public String getError() { return mError; }

    public int transactionState() {
        int state = 0;
        if (mUpdatesResponse != null) {
            PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus status = mUpdatesResponse.getPurchaseUpdatesRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    state = 3;
                    break;
                default:
                    state = 2;
                    break;
            }
        }
        return state;
    }

    public String transactionIdentifier() {
        return mUpdatesResponse != null ? mUpdatesResponse.getRequestId() : "";
    }

    public String userId() {
        return mUpdatesResponse != null ? mUpdatesResponse.getUserId() : "";
    }

    public List<Receipt> transactionReceipts() {
        return new ArrayList<Receipt>(mUpdatesResponse.getReceipts());
    }
}
