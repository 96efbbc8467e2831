/*
 * Forwards Flurry wallet observer callbacks to native code. One static handler is registered for
 * each currency key passed to addWalletListenerForCurrency. Each of its callbacks logs the event,
 * then posts a Runnable through ThreadUtils.runOnGlThread that calls the matching native method
 * with the key, amount or error details.
 */
package com.drarovex.flurry;

import android.util.Log;

import com.drarovex.utils.ThreadUtils;
import com.flurry.android.FlurryWallet;
import com.flurry.android.FlurryWalletHandler;
import com.flurry.android.FlurryWalletInfo;
import com.flurry.android.responses.AppCloudError;

public class FlurryWalletShim {

    private static final String TAG = "FlurryWalletShim";
    private static FlurryWalletShim shim = null;

    /**
     * One handler instance serves every registered currency, so each callback carries the currency
     * key to tell updates apart.
     */
    private static FlurryWalletHandler flurryWalletListener = new FlurryWalletHandler() {

        @Override
        public void onValueUpdated(final FlurryWalletInfo walletInfo) {
            Log.d(TAG, "FlurryWallet WAS UPDATED " + walletInfo.getCurrecyKey() + " = " + walletInfo.getCurrecyAmount());
            // The native call is deferred to the GL thread, and the key and amount are read from
            // walletInfo only when the Runnable runs.
            ThreadUtils.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnValueUpdatedCurrencyAmount(walletInfo.getCurrecyKey(), walletInfo.getCurrecyAmount());
                }
            });
        }

        @Override
        public void onValueUpdated(final String currencyKey) {
            Log.d(TAG, "FlurryWallet WAS UPDATED " + currencyKey);
            ThreadUtils.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnValueUpdatedCurrency(currencyKey);
                }
            });
        }

        @Override
        public void onError(final AppCloudError error) {

            Log.e(TAG, "error" + error.getErrorMessage() + " error code " + error.getErrorCode());
            ThreadUtils.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnError(error.getErrorMessage(), error.getErrorCode());
                }
            });

        }
    };

    public static void initializeShim()
    {
        // Repeated calls keep the first instance.
        if (shim == null)
        {
            shim = new FlurryWalletShim();
        }
    }

    public static void addWalletListenerForCurrency(String currencyString)
    {
        // Each call registers the same shared handler for another key.
        FlurryWallet.addObserverForCurrecyKey(currencyString, flurryWalletListener);
    }

    /**
     * These are called only from the Runnables above, on the GL thread.
     */
    private static native void nativeOnValueUpdatedCurrency(String currencyKey);
    private static native void nativeOnValueUpdatedCurrencyAmount(String currencyKey, float amount);
    private static native void nativeOnError(String errorString, int errorCode);
}
