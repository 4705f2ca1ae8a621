package com.solreza.camerazenui.application;

import android.app.Application;
import android.support.multidex.MultiDex;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Lets classes be loaded from secondary dex files beyond the first.
        MultiDex.install(this);
    }
}
