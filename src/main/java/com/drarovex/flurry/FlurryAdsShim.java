/*
 * Bridges the Flurry ads SDK to native code: native callers fetch ads through the static fetchAd,
 * and the SDK's ad events come back through one listener that logs each event and forwards it to a
 * matching native method. initializeShim must run before ads are fetched if native code is to hear
 * about events, because the listener is only registered with FlurryAds when an instance is
 * constructed. The single instance is kept in a static field so that it stays reachable.
 */
package com.drarovex.flurry;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

public class FlurryAdsShim {
    private static final String TAG = "FlurryAdsShim";

    /**
     * Set once by initializeShim and never cleared, so the listener stays registered for the life
     * of the process.
     */
    private static FlurryAdsShim shim = null;

    /**
     * Registers the listener with the SDK-wide FlurryAds, so building a second instance by calling
     * this constructor directly replaces the listener already set. The flurryAdListener field
     * initializer runs before this body, so the listener passed here is never null.
     */
    public FlurryAdsShim() {
        FlurryAds.setAdListener(flurryAdListener);
    }

    public static void initializeShim() {
        // Guards against registering the listener twice; repeated calls are no-ops.
        if(shim == null) {
            shim = new FlurryAdsShim();
        }
    }

    /**
     * Maps the integer adType to a Flurry ad size: 1 gives BANNER_TOP, 2 gives BANNER_BOTTOM, and
     * any other value, such as 0, 3 or -1, falls through to FULLSCREEN.
     */
    public static void fetchAd(Context context, String adSpaceName, ViewGroup viewGroup, int adType)
    {
        Log.d(TAG, "fetchAd " + adSpaceName + " " + adType);
        FlurryAdSize adSize = FlurryAdSize.FULLSCREEN;
        if (adType == 1) {
            adSize = FlurryAdSize.BANNER_TOP;
        }
        else if (adType == 2) {
            adSize = FlurryAdSize.BANNER_BOTTOM;
        }
        FlurryAds.fetchAd(context, adSpaceName, viewGroup, adSize);
    }

    /**
     * Each callback logs the ad space name and hands it to the native method of the same event, so
     * native code sees the same events in the order the SDK reports them.
     */
    private FlurryAdListener flurryAdListener =
            new FlurryAdListener()
            {

                @Override
                public boolean shouldDisplayAd(String adSpaceName, FlurryAdType adType) {
                    Log.d(TAG, "shouldDisplayAd " + adSpaceName);
                    // The SDK shows the ad only if native code returns true, so native code
                    // decides display per ad space and type.
                    return nativeShouldDisplayAd(adSpaceName, adType);
                }
                @Override
                public void onAdClosed(String adSpaceName) {
                    Log.d(TAG, "onAdClosed " + adSpaceName);
                    nativeOnAdClosed(adSpaceName);
                }
                @Override
                public void onApplicationExit(String adSpaceName) {
                    Log.d(TAG, "onApplicationExit " + adSpaceName);
                    nativeOnApplicationExit(adSpaceName);
                }

                @Override
                public void onRenderFailed(String adSpaceName) {
                    Log.d(TAG, "onRenderFailed " + adSpaceName);
                    nativeOnRenderFailed(adSpaceName);
                }

                @Override
                public void spaceDidReceiveAd(String adSpaceName) {
                    Log.d(TAG, "spaceDidReceiveAd " + adSpaceName);
                    nativeSpaceDidReceiveAd(adSpaceName);
                }

                @Override
                public void spaceDidFailToReceiveAd(String adSpaceName) {
                    Log.d(TAG, "spaceDidFailToReceiveAd " + adSpaceName);
                    nativeSpaceDidFailToReceiveAd(adSpaceName);
                }

                @Override
                public void onAdClicked(String adSpaceName) {
                    Log.d(TAG, "onAdClicked " + adSpaceName);
                    nativeOnAdClicked(adSpaceName);
                }

                @Override
                public void onAdOpened(String adSpaceName) {
                    Log.d(TAG, "onAdOpened " + adSpaceName);
                    nativeOnAdOpened(adSpaceName);
                }

                @Override
                public void onVideoCompleted(String adSpaceName) {
                    Log.d(TAG, "onVideoCompleted " + adSpaceName);
                    nativeOnVideoCompleted(adSpaceName);
                }
            };

    /**
     * Implemented in native code; all but this one return nothing and only report events, while
     * this one's result is passed straight back to the SDK.
     */
    private static native boolean nativeShouldDisplayAd(String adSpaceName, FlurryAdType adType);
    private static native void nativeOnAdClosed(String adSpaceName);
    private static native void nativeOnApplicationExit(String adSpaceName);
    private static native void nativeOnRenderFailed(String adSpaceName);
    private static native void nativeSpaceDidReceiveAd(String adSpaceName);
    private static native void nativeSpaceDidFailToReceiveAd(String adSpaceName);
    private static native void nativeOnAdClicked(String adSpaceName);
    private static native void nativeOnAdOpened(String adSpaceName);
    private static native void nativeOnVideoCompleted(String adSpaceName);
}
