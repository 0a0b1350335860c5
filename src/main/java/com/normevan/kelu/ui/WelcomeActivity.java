/*
 * Only inflates the activity_logo layout on top of the BaseActivity setup.
 */
package com.normevan.kelu.ui;

import android.os.Bundle;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
    }
}
