package com.drarovex.app;

import android.app.Application;

public class VerdeApplication extends Application {

    private static VerdeApplication sApplication;

    public static VerdeApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
