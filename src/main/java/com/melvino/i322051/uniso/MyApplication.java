/*
 * Stores itself in a static field when Android creates the application, so getInstance returns
 * null until that onCreate has run.
 */
package com.melvino.i322051.uniso;

import android.app.Application;

//The running application, reachable from anywhere through getInstance()
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
