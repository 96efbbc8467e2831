// Stand-in for Vungle's VunglePub (the SDK is not served by any registry reachable here): just the listener that the
// game hands to it.
package com.vungle.sdk;

public final class VunglePub {

    private VunglePub() {
    }

    public interface EventListener {
        void onVungleView(double watched, double total);

        void onVungleAdStart();

        void onVungleAdEnd();
    }
}
