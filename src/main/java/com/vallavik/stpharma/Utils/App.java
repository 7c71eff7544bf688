package com.vallavik.stpharma.Utils;

import android.app.Application;
import android.content.Context;

import com.vallavik.stpharma.Pref.PrefsManager;

/**
 * Opens the preferences before any screen or service reads them, and keeps the application
 * context for the toasts that Utilss shows without one.
 */
public class App extends Application {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        PrefsManager.init(this);
    }
}
