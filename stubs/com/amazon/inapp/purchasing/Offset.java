// Stand-in for Amazon In-App Purchasing's Offset (the SDK is not served by any registry reachable here):
// the position in the user's receipts from which purchase updates go on.
package com.amazon.inapp.purchasing;

public final class Offset {

    public static final Offset BEGINNING = new Offset(0);

    final int mPosition;

    Offset(int position) {
        mPosition = position;
    }

    @Override
    public String toString() {
        return String.valueOf(mPosition);
    }
}
