/*
 * Forces the dark theme across the app by setting AppCompat's default night mode when the
 * application starts, before any activity is created.
 */
package com.obvavex.tools;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class Based extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

}
