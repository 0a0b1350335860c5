package com.normevan.kelu.config;

import android.content.Context;

/**
 * The app's configuration, set up by BaseApplication: it holds the database helper.
 */
public class KeluConfig {
    private static final KeluConfig mInstance = new KeluConfig();
    private KeluDBHelper mDBHelper;

    private KeluConfig() {
    }

    public static KeluConfig getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mDBHelper = new KeluDBHelper(context.getApplicationContext());
    }

    public KeluDBHelper getDBHelper() {
        return mDBHelper;
    }
}
