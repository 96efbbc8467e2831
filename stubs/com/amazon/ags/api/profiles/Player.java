// Stand-in for Amazon GameCircle's Player (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.profiles;

public final class Player {

    private final String mAlias;

    public Player(String alias) {
        mAlias = alias;
    }

    public String getAlias() {
        return mAlias;
    }
}
