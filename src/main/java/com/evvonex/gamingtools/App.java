/*
 * Application subclass whose onCreate adds nothing beyond the framework's own startup.
 */
package com.evvonex.gamingtools;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
