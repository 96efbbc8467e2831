// Stand-in for Amazon In-App Purchasing's PurchasingManager (the SDK is not served by any registry reachable here).
// A sandbox store kept in memory: its catalogue is set by a test's call, as the store's side; it answers unpaid
// (purchases fail) unless a test's own call lets purchases succeed. Answers come later on the main looper.
package com.amazon.inapp.purchasing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasingManager {

    static final int PAGE_SIZE = 2;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Item> sCatalogue = new LinkedHashMap<String, Item>();
    private static final Map<String, List<Receipt>> sReceiptsByUser = new HashMap<String, List<Receipt>>();
    private static boolean sPurchasesAllowed;
    private static PurchasingObserver sObserver;
    private static int sRequestCount;

    private PurchasingManager() {
    }

    // The store's side: what it sells.
    public static void setCatalogue(Item... items) {
        sCatalogue.clear();
        for (Item item : items) {
            sCatalogue.put(item.getSku(), item);
        }
    }

    // The store's side: whether the user pays. Off unless a test turns it on.
    public static void setPurchasesAllowed(boolean allowed) {
        sPurchasesAllowed = allowed;
    }

    public static void registerObserver(PurchasingObserver observer) {
        sObserver = observer;
        sMainHandler.post(() -> observer.onSdkAvailable(true));
    }

    public static String initiateGetUserIdRequest() {
        String requestId = nextRequestId();
        String userId = userId();
        GetUserIdResponse.GetUserIdRequestStatus status = userId == null
                ? GetUserIdResponse.GetUserIdRequestStatus.FAILED : GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL;
        answer(observer -> observer.onGetUserIdResponse(new GetUserIdResponse(status, userId)));
        return requestId;
    }

    public static String initiateItemDataRequest(Set<String> skus) {
        String requestId = nextRequestId();
        Map<String, Item> items = new HashMap<String, Item>();
        Set<String> unavailable = new HashSet<String>();
        for (String sku : skus) {
            if (sCatalogue.containsKey(sku)) {
                items.put(sku, sCatalogue.get(sku));
            } else {
                unavailable.add(sku);
            }
        }
        ItemDataResponse.ItemDataRequestStatus status = unavailable.isEmpty()
                ? ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL
                : ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS;
        answer(observer -> observer.onItemDataResponse(new ItemDataResponse(requestId, status, items, unavailable)));
        return requestId;
    }

    public static String initiatePurchaseRequest(String sku) {
        String requestId = nextRequestId();
        String userId = userId();
        Receipt receipt = null;
        PurchaseResponse.PurchaseRequestStatus status;
        if (!sCatalogue.containsKey(sku)) {
            status = PurchaseResponse.PurchaseRequestStatus.INVALID_SKU;
        } else if (userId == null || !sPurchasesAllowed) {
            status = PurchaseResponse.PurchaseRequestStatus.FAILED;
        } else if (findReceipt(userId, sku) != null) {
            status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
        } else {
            receipt = new Receipt(sku, userId + "\n" + sku);
            receipts(userId).add(receipt);
            status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
        }
        PurchaseResponse response = new PurchaseResponse(requestId, status, userId, receipt);
        answer(observer -> observer.onPurchaseResponse(response));
        return requestId;
    }

    public static String initiatePurchaseUpdatesRequest(Offset offset) {
        String requestId = nextRequestId();
        String userId = userId();
        List<Receipt> page = new ArrayList<Receipt>();
        Offset next = offset;
        boolean more = false;
        if (userId != null) {
            List<Receipt> all = receipts(userId);
            int end = Math.min(all.size(), offset.mPosition + PAGE_SIZE);
            page.addAll(all.subList(Math.min(offset.mPosition, end), end));
            more = end < all.size();
            next = new Offset(end);
        }
        PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus status = userId == null
                ? PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.FAILED
                : PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL;
        PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(requestId, status, userId,
                new HashSet<Receipt>(page), more, next);
        answer(observer -> observer.onPurchaseUpdatesResponse(response));
        return requestId;
    }

    private static String nextRequestId() {
        return "request-" + (++sRequestCount);
    }

    // The user is the device's Amazon account.
    private static String userId() {
        Account[] accounts = AccountManager.get(sObserver.mContext).getAccountsByType("com.amazon.account");
        return accounts.length == 0 ? null : accounts[0].name;
    }

    private static List<Receipt> receipts(String userId) {
        return sReceiptsByUser.computeIfAbsent(userId, id -> new ArrayList<Receipt>());
    }

    private static Receipt findReceipt(String userId, String sku) {
        for (Receipt receipt : receipts(userId)) {
            if (receipt.getSku().equals(sku)) {
                return receipt;
            }
        }
        return null;
    }

    private interface Answer {
        void to(PurchasingObserver observer);
    }

    private static void answer(Answer answer) {
        PurchasingObserver observer = sObserver;
        sMainHandler.post(() -> answer.to(observer));
    }
}
