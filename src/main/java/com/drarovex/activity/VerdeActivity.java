package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class VerdeActivity extends Activity {

    private static VerdeActivity sActivity;

    private FrameLayout mPrimaryContainer;

    public static VerdeActivity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        mPrimaryContainer = new FrameLayout(this);
        setContentView(mPrimaryContainer);
    }

    public View primaryContainer() {
        return mPrimaryContainer;
    }
}
