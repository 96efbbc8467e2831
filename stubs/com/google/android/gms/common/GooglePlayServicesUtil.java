// Stand-in for Google Play services' GooglePlayServicesUtil (the old client library is not served by any registry reachable here).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    // The user recovers from a missing sign-in by adding a Google account to the device.
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SIGN_IN_REQUIRED;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Add a Google account to this device to sign in (error " + errorCode + ")")
                .create();
    }
}
