package com.drarovex.amazoniap;

import android.content.Context;
import android.util.Log;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.PurchasingObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmazonIAPPurchasingObserver extends PurchasingObserver {
    private String currentUserID = "";
    private static String TAG = "StoreKit Amazon";

    private Set<String> skus;
    private Map<String, String> pendingProductListCalls = new HashMap<String, String>();
    private Map<String, PendingPurchaseState> pendingPurchaseCalls = new HashMap<String, PendingPurchaseState>();
    private int mObject;

    public AmazonIAPPurchasingObserver(Context context, int indexObject) {
        super(context);
        mObject = indexObject;
        PurchasingManager.registerObserver(this);
    }

    public void getUserId() {
        PurchasingManager.initiateGetUserIdRequest();
    }

    public void updateCurrentUser(String userId) {
        if (userId != null && !currentUserID.equals(userId)) {
            currentUserID = userId;
            nativeUserInfoCallback(mObject, currentUserID);
        }
    }

    // Requests

    public void addSKUToProductListQuery(String sku) {
        if (skus == null) skus = new HashSet<String>();
        skus.add(sku);
    }

    public void getProductsList(String nativeToken) {
        if (skus != null) {
            Log.d(TAG, "Sending products list request with " + skus.size() + " SKU's");
            String requestId = PurchasingManager.initiateItemDataRequest(skus);
            pendingProductListCalls.put(requestId, nativeToken);
            skus = null;
        }
    }

    public void purchaseProduct(String sku, String nativeToken) {
        String requestId = PurchasingManager.initiatePurchaseRequest(sku);

        pendingPurchaseCalls.put(requestId, new PendingPurchaseState(nativeToken, sku));
    }

    // Restore
    public void restorePreviousTransactions(String nativeToken) {
        String requestId = PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
        pendingPurchaseCalls.put(requestId, new PendingPurchaseState(nativeToken, "restore"));
    }

    public void restorePreviousTransactions(String nativeToken, Offset offset) {
        String requestId = PurchasingManager.initiatePurchaseUpdatesRequest(offset);
        pendingPurchaseCalls.put(requestId, new PendingPurchaseState(nativeToken, "restore" + offset.toString()));
    }

    // Callbacks

    @Override
    public void onGetUserIdResponse(GetUserIdResponse response) {
        GetUserIdResponse.GetUserIdRequestStatus status = response.getUserIdRequestStatus();
        switch (status) {
                case SUCCESSFUL:
                    updateCurrentUser(response.getUserId());
                    break;
                case FAILED:
                    nativeUserInfoFailedCallback(mObject);
                    break;
        }
    }

    @Override
    public void onItemDataResponse(ItemDataResponse response) {
        Set<String> unavailableSkus = null;
        Map<String, Item> skuItems = null;
        ItemDataResponse.ItemDataRequestStatus status = response.getItemDataRequestStatus();
        switch (status) {
            case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
                Log.d(TAG, "ItemDataResponse success with " + response.getUnavailableSkus().size() +
                        " unavailable SKU's");
                unavailableSkus = response.getUnavailableSkus();
            case SUCCESSFUL:
                Log.d(TAG, "ItemDataResponse success with " + response.getItemData().size() +
                        " products");
                skuItems = response.getItemData();
                break;
            case FAILED:
                Log.d(TAG, "ItemDataResponse failure");
                break;
        }
        Set<AmazonIAPProduct> products = new HashSet<AmazonIAPProduct>();
        if (skuItems != null) {
            for (Map.Entry<String, Item> e : skuItems.entrySet()) {
                AmazonIAPProduct product = new AmazonIAPProduct(e.getValue(), e.getKey());
                products.add(product);
            }
        }
        if (unavailableSkus == null) {
            unavailableSkus = new HashSet<String>();
        }
        String nativeToken = pendingProductListCalls.get(response.getRequestId());
        nativeProductsListCallback(mObject, products, unavailableSkus, nativeToken);
        pendingProductListCalls.remove(response.getRequestId());
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        AmazonIAPPurchaseResponse purchaseResponse = new AmazonIAPPurchaseResponse(response);
        PendingPurchaseState pendingPurchaseState = pendingPurchaseCalls.get(response.getRequestId());
        purchaseResponse.setRequestSKU(pendingPurchaseState.getSKU());

        if (purchaseResponse.getResponse() != null) {
            updateCurrentUser(purchaseResponse.getResponse().getUserId());
        }

        PurchaseResponse.PurchaseRequestStatus status = response.getPurchaseRequestStatus();
        switch (status) {
            case INVALID_SKU:
                purchaseResponse.setError("SKU is not available for purchase");
                break;
            case FAILED:
                purchaseResponse.setError("Purchase transaction failed");
                break;
        }

        String nativeToken = pendingPurchaseState.getNativeToken();
        nativeProductsPurchaseResponseCallback(mObject, purchaseResponse, nativeToken);
        pendingPurchaseCalls.remove(response.getRequestId());
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus status = response.getPurchaseUpdatesRequestStatus();
        PendingPurchaseState pendingPurchaseState = pendingPurchaseCalls.get(response.getRequestId());
        AmazonIAPPurchaseUpdatesResponse purchaseResponse = new AmazonIAPPurchaseUpdatesResponse(response);
        switch (status) {
            case SUCCESSFUL:
                nativeRestoreTransactionsFinished(mObject, purchaseResponse, pendingPurchaseState.getNativeToken(), response.isMore());
                if (response.isMore()) {
                    String nativeToken = pendingPurchaseState.getNativeToken();
                    restorePreviousTransactions(nativeToken, response.getOffset());
                }
                break;
            case FAILED:
                nativeRestoreTransactionsFailedWithError(mObject, purchaseResponse, pendingPurchaseState.getNativeToken());
                break;
        }

        pendingPurchaseCalls.remove(response.getRequestId());
    }

    @Override
    public void onSdkAvailable(boolean isSandboxMode) {
        if (isSandboxMode) {
            Log.d(TAG, "StoreKit Amazon is in sandbox mode");
        } else {
            Log.d(TAG, "StoreKit Amazon is in production mode");
        }
        getUserId();
    }

    // Implemented in native code, reached through JNI
    public static native void nativeUserInfoCallback(int cppObject, String userID);
    public static native void nativeUserInfoFailedCallback(int cppObject);
    public static native void nativeProductsListCallback(int cppObject, Set<AmazonIAPProduct> products, Set<String> invalidSKUs, String nativeToken);
    public static native void nativeProductsPurchaseResponseCallback(int cppObject, AmazonIAPPurchaseResponse response, String nativeToken);
    public static native void nativeRestoreTransactionsFinished(int cppObject, AmazonIAPPurchaseUpdatesResponse response, String nativeToken, boolean isMore);
    public static native void nativeRestoreTransactionsFailedWithError(int cppObject, AmazonIAPPurchaseUpdatesResponse response, String nativeToken);

    private class PendingPurchaseState {
        private String mNativeToken;
        private String mSKU;

        public PendingPurchaseState(String nativeToken, String sku) {
            mNativeToken = nativeToken;
            mSKU = sku;
        }
        public String getSKU() {
            return mSKU;
        }
        public String getNativeToken() {
            return mNativeToken;
        }
    }
}
