// Stand-in for Flurry's FlurryAds (the SDK is not served by any registry reachable here).
// A fetched ad always arrives: the listener hears spaceDidReceiveAd, and when it agrees to show it, the ad (a blank
// view tagged with its size) fills the space and the listener hears onAdOpened. Answers come on the main looper.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class FlurryAds {

    private static FlurryAdListener sListener;

    private FlurryAds() {
    }

    public static void setAdListener(FlurryAdListener listener) {
        sListener = listener;
    }

    public static void fetchAd(Context context, String adSpaceName, ViewGroup viewGroup, FlurryAdSize size) {
        FlurryAdListener listener = sListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.spaceDidReceiveAd(adSpaceName);
            FlurryAdType type = size == FlurryAdSize.FULLSCREEN ? FlurryAdType.WEB_TAKEOVER : FlurryAdType.WEB_BANNER;
            if (listener.shouldDisplayAd(adSpaceName, type)) {
                View ad = new View(context);
                ad.setTag(size);
                viewGroup.addView(ad);
                listener.onAdOpened(adSpaceName);
            }
        });
    }
}
