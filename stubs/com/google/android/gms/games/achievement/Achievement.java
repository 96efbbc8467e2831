// Stand-in for Google Play services' Achievement (the old client library is not served by any registry reachable here).
// One of the game's achievements with the signed-in player's state of it, changed in memory.
package com.google.android.gms.games.achievement;

public final class Achievement {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String mAchievementId;
    private final String mName;
    private final String mDescription;
    private final int mTotalSteps;
    private int mCurrentSteps;
    private int mState = STATE_HIDDEN;

    // totalSteps 0 makes a standard achievement, more an incremental one.
    public Achievement(String achievementId, String name, String description, int totalSteps) {
        mAchievementId = achievementId;
        mName = name;
        mDescription = description;
        mTotalSteps = totalSteps;
    }

    public String getAchievementId() {
        return mAchievementId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getType() {
        return mTotalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD;
    }

    public int getState() {
        return mState;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }

    public int getTotalSteps() {
        return mTotalSteps;
    }

    public void reveal() {
        if (mState == STATE_HIDDEN) {
            mState = STATE_REVEALED;
        }
    }

    public void unlock() {
        mCurrentSteps = mTotalSteps;
        mState = STATE_UNLOCKED;
    }

    public void increment(int steps) {
        mCurrentSteps = Math.min(mTotalSteps, mCurrentSteps + steps);
        mState = mCurrentSteps == mTotalSteps ? STATE_UNLOCKED : STATE_REVEALED;
    }
}
