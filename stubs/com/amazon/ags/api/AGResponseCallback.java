// Stand-in for Amazon GameCircle's AGResponseCallback (the SDK is not served by any registry reachable here).
package com.amazon.ags.api;

public interface AGResponseCallback<T> {
    void onComplete(T response);
}
