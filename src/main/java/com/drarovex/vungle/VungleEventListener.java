/*
 * Forwards Vungle SDK ad events (view progress, ad start and ad end) to native method
 * implementations.
 */
package com.drarovex.vungle;

import com.vungle.sdk.VunglePub;

public class VungleEventListener implements VunglePub.EventListener {
    public native void onVungleView(final double watched, final double total);
    public native void onVungleAdStart();
    public native void onVungleAdEnd();
}
