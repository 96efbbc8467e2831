package com.drarovex.tapjoy;

import static org.junit.Assert.assertEquals;

import com.drarovex.EngineTestCase;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = TapjoyShimTest.ShadowTapjoyShim.class)
public class TapjoyShimTest extends EngineTestCase {

    @Implements(TapjoyShim.class)
    public static class ShadowTapjoyShim {
        @Implementation
        protected static void nativePostNotification(String name) {
            record(name);
        }

        @Implementation
        protected static void nativePostIntNotification(String name, int value) {
            record(name, value);
        }
    }

    @Test
    public void connectsKeepsTheUsersSettingsAndClosesTheOfferWall() {
        TapjoyShim.requestTapjoyConnect("app-1", "secret", Map.of("sandbox", "true"));
        idle();
        TapjoyShim.setUserID("user-7");
        TapjoyShim.setCurrencyMultiplier(2.5f);
        TapjoyShim.actionComplete("tutorial");
        assertEquals("app-1", TapjoyShim.getAppID());
        assertEquals("user-7", TapjoyShim.getUserID());
        assertEquals(2.5f, TapjoyShim.getCurrencyMultiplier(), 0f);
        TapjoyShim.voidShowOffers();
        idle();
        TapjoyShim.voidShowOffersWithCurrencyID("gold", true);
        idle();
        TapjoyShim.requestTapjoyConnect("app-1", "", null);
        idle();
        assertCalls("TJC_Connect_Success", "TJC_VIEW_CLOSED_NOTIFICATION", "TJC_VIEW_CLOSED_NOTIFICATION",
                "TJC_Connect_Failed");
    }

    @Test
    public void awardsSpendsAndReportsTapPoints() {
        TapjoyShim.requestTapjoyConnect("app-1", "secret", null);
        TapjoyShim.awardTapPoints(50);
        TapjoyShim.spendTapPoints(20);
        TapjoyShim.getTapPoints();
        TapjoyShim.spendTapPoints(31);
        idle();
        assertCalls("TJC_Connect_Success", "TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION 50",
                "TJC_TAPPOINTS_EARNED_NOTIFICATION 50", "TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION 30",
                "TJC_TAP_POINTS_RESPONSE_NOTIFICATION 30", "TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR");
    }
}
