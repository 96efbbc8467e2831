package com.drarovex.amazoniap;

import static org.junit.Assert.assertEquals;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.drarovex.EngineTestCase;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = AmazonIAPPurchasingObserverTest.ShadowObserver.class)
public class AmazonIAPPurchasingObserverTest extends EngineTestCase {

    @Implements(AmazonIAPPurchasingObserver.class)
    public static class ShadowObserver {
        @Implementation
        protected static void nativeUserInfoCallback(int object, String userId) {
            record("user", object, userId);
        }

        @Implementation
        protected static void nativeUserInfoFailedCallback(int object) {
            record("userFailed", object);
        }

        @Implementation
        protected static void nativeProductsListCallback(int object, Set<AmazonIAPProduct> products,
                                                         Set<String> invalidSKUs, String nativeToken) {
            record("products", products.stream().map(product -> product.productIdentifier() + ":"
                    + product.localizedTitle() + ":" + product.localizedDescription() + ":" + product.price())
                    .sorted().toList(), new TreeSet<String>(invalidSKUs), nativeToken);
        }

        @Implementation
        protected static void nativeProductsPurchaseResponseCallback(int object, AmazonIAPPurchaseResponse response,
                                                                     String nativeToken) {
            record("purchase", response.transactionSKU(), response.transactionState(), response.getError(),
                    response.transactionToken(), nativeToken);
        }

        @Implementation
        protected static void nativeRestoreTransactionsFinished(int object, AmazonIAPPurchaseUpdatesResponse response,
                                                                String nativeToken, boolean isMore) {
            record("restored", response.transactionReceipts().stream().map(Receipt::getSku).sorted().toList(),
                    response.transactionState(), nativeToken, isMore);
        }

        @Implementation
        protected static void nativeRestoreTransactionsFailedWithError(int object,
                AmazonIAPPurchaseUpdatesResponse response, String nativeToken) {
            record("restoreFailed", response.transactionState(), nativeToken);
        }
    }

    private AmazonIAPPurchasingObserver signIn(String user) {
        addAccount("com.amazon.account", user);
        AmazonIAPPurchasingObserver observer = new AmazonIAPPurchasingObserver(activity, 7);
        idle();
        assertCalls("user 7 " + user);
        calls.clear();
        return observer;
    }

    @Test
    public void withoutAnAccountTheUserAndTheRestoreFailThenTheUserIsReported() {
        AmazonIAPPurchasingObserver observer = new AmazonIAPPurchasingObserver(activity, 7);
        idle();
        observer.restorePreviousTransactions("r");
        idle();
        addAccount("com.amazon.account", "amy");
        observer.getUserId();
        idle();
        assertCalls("userFailed 7", "restoreFailed 2 r", "user 7 amy");
    }

    @Test
    public void listsTheQueriedProductsOnceWithTheUnavailableSkus() {
        PurchasingManager.setCatalogue(new Item("gem", "Gem", "Shiny", "$1"), new Item("axe", "Axe", "Sharp", "$2"));
        AmazonIAPPurchasingObserver observer = signIn("pam");
        observer.addSKUToProductListQuery("gem");
        observer.addSKUToProductListQuery("axe");
        observer.addSKUToProductListQuery("nope");
        observer.getProductsList("list");
        observer.getProductsList("again");
        idle();
        assertCalls("products [axe:Axe:Sharp:$2, gem:Gem:Shiny:$1] [nope] list");
    }

    @Test
    public void purchaseStatesErrorsAndToken() {
        PurchasingManager.setCatalogue(new Item("gem", "Gem", "Shiny", "$1"));
        PurchasingManager.setPurchasesAllowed(false);
        AmazonIAPPurchasingObserver observer = signIn("bea");
        observer.purchaseProduct("gem", "t1");
        observer.purchaseProduct("nope", "t2");
        idle();
        PurchasingManager.setPurchasesAllowed(true);
        observer.purchaseProduct("gem", "t3");
        idle();
        observer.purchaseProduct("gem", "t4");
        idle();
        assertCalls("purchase gem 2 Purchase transaction failed null t1",
                "purchase nope 0 SKU is not available for purchase null t2",
                "purchase gem 1  beagem t3",
                "purchase gem 3  null t4");
    }

    @Test
    public void restoreHandsOnEveryPage() {
        PurchasingManager.setCatalogue(new Item("a", "A", "", "$1"), new Item("b", "B", "", "$1"),
                new Item("c", "C", "", "$1"));
        PurchasingManager.setPurchasesAllowed(true);
        AmazonIAPPurchasingObserver observer = signIn("rita");
        observer.purchaseProduct("a", "t");
        observer.purchaseProduct("b", "t");
        observer.purchaseProduct("c", "t");
        idle();
        calls.clear();
        observer.restorePreviousTransactions("r");
        idle();
        assertCalls("restored [a, b] 3 r true", "restored [c] 3 r false");
    }
}
