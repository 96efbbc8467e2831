package com.drarovex.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarovex.EngineTestCase;
import com.drarovex.utils.ThreadUtils;
import com.flurry.android.FlurryWallet;
import com.flurry.android.responses.AppCloudError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = FlurryWalletShimTest.ShadowFlurryWalletShim.class)
public class FlurryWalletShimTest extends EngineTestCase {

    @Implements(FlurryWalletShim.class)
    public static class ShadowFlurryWalletShim {
        @Implementation
        protected static void nativeOnValueUpdatedCurrencyAmount(String currencyKey, float amount) {
            record("amount", currencyKey, amount, Thread.currentThread().getName());
        }

        @Implementation
        protected static void nativeOnError(String errorString, int errorCode) {
            record("error", errorString, errorCode, Thread.currentThread().getName());
        }
    }

    @Test
    public void handsTheWatchedCurrencysUpdatesAndErrorsToTheGlThread() throws InterruptedException {
        FlurryWalletShim.initializeShim();
        FlurryWalletShim.addWalletListenerForCurrency("coins");
        FlurryWallet.setCurrencyAmount("coins", 25);
        FlurryWallet.setCurrencyAmount("gems", 3);
        FlurryWallet.reportError("coins", new AppCloudError(404, "unknown currency"));
        idle();
        CountDownLatch glThreadDone = new CountDownLatch(1);
        ThreadUtils.runOnGlThread(glThreadDone::countDown);
        assertTrue(glThreadDone.await(5, TimeUnit.SECONDS));

        assertCalls("amount coins 25.0 GLThread", "error unknown currency 404 GLThread");
    }
}
