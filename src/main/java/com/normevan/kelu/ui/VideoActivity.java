/*
 * Shows the activity_viedo layout and adds no behavior beyond what BaseActivity provides.
 */
package com.normevan.kelu.ui;

import android.os.Bundle;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;

/**
 * 视频播放窗口
 *
 */
public class VideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viedo);
    }
}
