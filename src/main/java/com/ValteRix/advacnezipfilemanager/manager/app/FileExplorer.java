package com.ValteRix.advacnezipfilemanager.manager.app;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class FileExplorer extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();


//        initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

//        Set up an uncaught exception handler for the app
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {

        // The previous default handler, to which every exception is passed on
        public final java.lang.Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
