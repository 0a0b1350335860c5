package com.normevan.kelu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of every screen: gives the support FragmentManager and the name of the screen.
 */
public class BaseActivity extends FragmentActivity {
    protected FragmentManager mFragManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFragManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    /** The screen's simple class name, e.g. "MainActivity". */
    public String getEntryClass() {
        return getClass().getSimpleName();
    }
}
