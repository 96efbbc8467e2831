package com.drarovex.flurry;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.drarovex.EngineTestCase;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = FlurryAdsShimTest.ShadowFlurryAdsShim.class)
public class FlurryAdsShimTest extends EngineTestCase {

    @Implements(FlurryAdsShim.class)
    public static class ShadowFlurryAdsShim {
        @Implementation
        protected static boolean nativeShouldDisplayAd(String adSpaceName, FlurryAdType type) {
            record("shouldDisplay", adSpaceName, type);
            return !adSpaceName.equals("muted");
        }

        @Implementation
        protected static void nativeSpaceDidReceiveAd(String adSpaceName) {
            record("received", adSpaceName);
        }

        @Implementation
        protected static void nativeOnAdOpened(String adSpaceName) {
            record("opened", adSpaceName);
        }
    }

    @Test
    public void fetchesEachAdTypesSizeAndShowsItWhenTheEngineAgrees() {
        FlurryAdsShim.initializeShim();
        FrameLayout space = new FrameLayout(activity);
        FlurryAdsShim.fetchAd(activity, "full", space, 0);
        FlurryAdsShim.fetchAd(activity, "top", space, 1);
        FlurryAdsShim.fetchAd(activity, "bottom", space, 2);
        FlurryAdsShim.fetchAd(activity, "muted", space, 1);
        idle();

        assertCalls("received full", "shouldDisplay full WEB_TAKEOVER", "opened full",
                "received top", "shouldDisplay top WEB_BANNER", "opened top",
                "received bottom", "shouldDisplay bottom WEB_BANNER", "opened bottom",
                "received muted", "shouldDisplay muted WEB_BANNER");
        assertEquals(3, space.getChildCount());
        assertEquals(FlurryAdSize.FULLSCREEN, space.getChildAt(0).getTag());
        assertEquals(FlurryAdSize.BANNER_TOP, space.getChildAt(1).getTag());
        assertEquals(FlurryAdSize.BANNER_BOTTOM, space.getChildAt(2).getTag());
    }
}
