// Stand-in for Flurry's FlurryAdListener (the SDK is not served by any registry reachable here).
package com.flurry.android;

public interface FlurryAdListener {
    boolean shouldDisplayAd(String adSpaceName, FlurryAdType type);

    void onAdClosed(String adSpaceName);

    void onApplicationExit(String adSpaceName);

    void onRenderFailed(String adSpaceName);

    void spaceDidReceiveAd(String adSpaceName);

    void spaceDidFailToReceiveAd(String adSpaceName);

    void onAdClicked(String adSpaceName);

    void onAdOpened(String adSpaceName);

    void onVideoCompleted(String adSpaceName);
}
