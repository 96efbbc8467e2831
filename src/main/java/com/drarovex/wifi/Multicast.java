/*
 * Keeps a Wi-Fi multicast lock in a static field: getMulticastLock creates and acquires it through
 * the current activity's WifiManager.
 */
package com.drarovex.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.drarovex.activity.VerdeActivity;

public class Multicast {

    static WifiManager.MulticastLock sMl;

    static void getMulticastLock() {
        final WifiManager wm = (WifiManager) VerdeActivity.getActivity().getSystemService(Context.WIFI_SERVICE);
        sMl = wm.createMulticastLock("just some tag text");
        sMl.acquire();
    }

    static void releaseMulticastLock() {
        // Skips the release when getMulticastLock was never called.
        if (sMl != null) {
            sMl.release();
        }
    }
}
