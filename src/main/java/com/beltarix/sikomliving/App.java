package com.beltarix.sikomliving;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the application context for the classes that have none of their own,
 * and the simple name of the activity that last resumed.
 */
public class App extends Application {

    /**
     * Written by the activities in onResume; "DEAD" until one has resumed in this process.
     */
    public static String currentActivityName = "DEAD";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
