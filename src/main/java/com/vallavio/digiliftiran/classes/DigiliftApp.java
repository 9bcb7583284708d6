/*
 * Creates the app-wide Preference store once, when the application process starts, using the
 * application context.
 */
package com.vallavio.digiliftiran.classes;

import android.app.Application;

public class DigiliftApp extends Application {

    public static Preference pref;

    @Override
    public void onCreate() {
        super.onCreate();

        pref = new Preference(getApplicationContext(), "digiliftapp");
    }
}
