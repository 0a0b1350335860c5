package com.normevan.kelu.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. No table is named anywhere in the app yet, so it creates none.
 */
public class KeluDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "kelu.db";
    private static final int DB_VERSION = 1;

    public KeluDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
