// Stand-in for Amazon In-App Purchasing's PurchaseResponse (the SDK is not served by any registry reachable here).
package com.amazon.inapp.purchasing;

public final class PurchaseResponse {

    public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED }

    private final String mRequestId;
    private final PurchaseRequestStatus mStatus;
    private final String mUserId;
    private final Receipt mReceipt;

    PurchaseResponse(String requestId, PurchaseRequestStatus status, String userId, Receipt receipt) {
        mRequestId = requestId;
        mStatus = status;
        mUserId = userId;
        mReceipt = receipt;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return mStatus;
    }

    public String getUserId() {
        return mUserId;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }
}
