// Stand-in for Amazon GameCircle's Achievement (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.achievements;

public final class Achievement {

    private final float mProgress;

    Achievement(float progress) {
        mProgress = progress;
    }

    public float getProgress() {
        return mProgress;
    }
}
