/*
 * Bridges native code to the Tapjoy SDK through static methods that native code can call.
 * requestTapjoyConnect starts the session with the current VerdeActivity and then registers
 * earned-points and view listeners on the shared connect instance. Every other method goes through
 * that same instance, so the connect request comes first. SDK results arrive later in callbacks.
 * Each callback is turned into a named notification posted through the native methods, with an int
 * attached when a point count is available.
 */
package com.drarovex.tapjoy;

import com.drarovex.activity.VerdeActivity;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;
import java.util.Map;

public class TapjoyShim {

    /**
     * The connect outcome is reported to native code under one of these two names, with no extra
     * data.
     */
    private static final String TJC_CONNECT_SUCCESS = "TJC_Connect_Success";
    private static final String TJC_CONNECT_FAILED = "TJC_Connect_Failed";

    private static final String TJC_TAPPOINTS_EARNED_NOTIFICATION = "TJC_TAPPOINTS_EARNED_NOTIFICATION";

    private static final String TJC_VIEW_CLOSED_NOTIFICATION = "TJC_VIEW_CLOSED_NOTIFICATION";

    /**
     * Implemented on the native side; the string names the event and the int variant also carries
     * a number such as a point total.
     */
    private static native void nativePostNotification(String name);
    private static native void nativePostIntNotification(String name, int value);

    private static String TAG = "TapjoyShim";

    // Some static helper methods

    public static void requestTapjoyConnect(String appID, String secretKey, Map<String,String> flags ){

        // The SDK takes a Hashtable, so the map is copied into one. A null map stays null and is
        // passed on as is, while a map holding a null key or value makes the Hashtable constructor
        // throw NullPointerException.
        Hashtable<String, String> flagTable = null;
        if ( null != flags){
            flagTable = new Hashtable<String, String>(flags);
        }

        // Uses the activity returned by VerdeActivity.getActivity(). Success or failure is only
        // reported through the notifier, not the return value.
        TapjoyConnect.requestTapjoyConnect(VerdeActivity.getActivity(), appID, secretKey, flagTable,
        new TapjoyConnectNotifier(){
            @Override
            public void connectSuccess() {
                nativePostNotification(TJC_CONNECT_SUCCESS);
            }

            @Override
            public void connectFail() {
                nativePostNotification(TJC_CONNECT_FAILED);
            }
        });

        // Set right after the connect request, on the instance that request set up. Each
        // earned-points event posts the point count given by the SDK.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier(){
            @Override
            public void earnedTapPoints(int points) {
                nativePostIntNotification(TJC_TAPPOINTS_EARNED_NOTIFICATION, points);
            }
        });

        // Only viewDidClose reaches native code; the other three view phases are ignored, so
        // native code learns when an SDK view has closed but not when it opens.
        TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){
            @Override
            public void viewWillOpen(int viewType) {}

            @Override
            public void viewDidOpen(int viewType) {}

            @Override
            public void viewWillClose(int viewType) {}

            @Override
            public void viewDidClose(int viewType) {
                nativePostNotification(TJC_VIEW_CLOSED_NOTIFICATION);
            }

        });

    }

    /**
     * Passes the action identifier straight to the SDK; no notification is posted for it.
     */
    public static void actionComplete(String action) {
        TapjoyConnect.getTapjoyConnectInstance().actionComplete(action);
    }

    public static String getAppID(){
        return TapjoyConnect.getTapjoyConnectInstance().getAppID();
    }
    public static void setUserID(String userId){
        TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
    }
    public static String getUserID(){
        return TapjoyConnect.getTapjoyConnectInstance().getUserID();
    }
    public static void setCurrencyMultiplier(float multiplier){
        TapjoyConnect.getTapjoyConnectInstance().setCurrencyMultiplier(multiplier);
    }
    public static float getCurrencyMultiplier(){
        return TapjoyConnect.getTapjoyConnectInstance().getCurrencyMultiplier();
    }
    public static void enableLogging(boolean value){
        TapjoyConnect.enableLogging(value);
    }

    /**
     * Opens the offers view. Nothing reports back except the view-closed notification registered
     * in requestTapjoyConnect.
     */
    public static void voidShowOffers(){
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    /**
     * Both arguments pass to the SDK unchanged.
     */
    public static void voidShowOffersWithCurrencyID(String currencyId, boolean selector){
        TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(currencyId, selector);
    }

    // Tap Points

    private static final String TJC_TAP_POINTS_RESPONSE_NOTIFICATION = "TJC_TAP_POINTS_RESPONSE_NOTIFICATION";
    /**
     * Each point request has a success name, which carries an int, and an error name, which
     * carries nothing.
     */
    private static final String TJC_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR = "TJC_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR";

    private static final String TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION = "TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION";
    private static final String TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR = "TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR";

    private static final String TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION = "TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION";
    private static final String TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR = "TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR";

    public static void getTapPoints(){

        // Posts the total the SDK reports. On failure, the error text is dropped and only the
        // error name is posted.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints( new TapjoyNotifier() {
            @Override
            public void getUpdatePoints(String currencyName, int pointTotal) {
                nativePostIntNotification(TJC_TAP_POINTS_RESPONSE_NOTIFICATION, pointTotal);
            }
            @Override
            public void getUpdatePointsFailed(String error) {
                nativePostNotification(TJC_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR);
            }
        });
    }
    public static void spendTapPoints(int amount) {

        // The int posted is the pointTotal from the SDK callback, not the amount that was
        // requested.
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, new TapjoySpendPointsNotifier() {
            @Override
            public void getSpendPointsResponse(String currencyName, int pointTotal) {
                nativePostIntNotification(TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION, pointTotal);
            }
            @Override
            public void getSpendPointsResponseFailed(String error) {
                nativePostNotification(TJC_SPEND_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR);
            }
        });
    }
    public static void awardTapPoints(int amount){
        // As with spending, the posted value is the callback's pointTotal, and the failure text is
        // not forwarded.
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(amount, new TapjoyAwardPointsNotifier(){
            @Override
            public void getAwardPointsResponse(String currencyName, int pointTotal) {
                nativePostIntNotification(TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION, pointTotal);
            }
            @Override
            public void getAwardPointsResponseFailed(String error) {
                nativePostNotification(TJC_AWARD_TAP_POINTS_RESPONSE_NOTIFICATION_ERROR);
            }
        });
    }
}
