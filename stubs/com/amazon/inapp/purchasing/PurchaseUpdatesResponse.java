// Stand-in for Amazon In-App Purchasing's PurchaseUpdatesResponse (the SDK is not served by any registry reachable
// here): one page of the user's receipts, whether more remain, and the offset of the next page.
package com.amazon.inapp.purchasing;

import java.util.Set;

public final class PurchaseUpdatesResponse {

    public enum PurchaseUpdatesRequestStatus { SUCCESSFUL, FAILED }

    private final String mRequestId;
    private final PurchaseUpdatesRequestStatus mStatus;
    private final String mUserId;
    private final Set<Receipt> mReceipts;
    private final boolean mMore;
    private final Offset mOffset;

    PurchaseUpdatesResponse(String requestId, PurchaseUpdatesRequestStatus status, String userId,
                            Set<Receipt> receipts, boolean more, Offset offset) {
        mRequestId = requestId;
        mStatus = status;
        mUserId = userId;
        mReceipts = receipts;
        mMore = more;
        mOffset = offset;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
        return mStatus;
    }

    public String getUserId() {
        return mUserId;
    }

    public Set<Receipt> getReceipts() {
        return mReceipts;
    }

    public boolean isMore() {
        return mMore;
    }

    public Offset getOffset() {
        return mOffset;
    }
}
