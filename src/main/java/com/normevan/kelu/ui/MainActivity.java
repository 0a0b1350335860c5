/*
 * The launcher screen: it inflates activity_main and opens LoginActivity when the setting view is
 * tapped. As FragMain's callback, it hands each main-button index to MainJumpUtils, which starts
 * the matching module.
 */
package com.normevan.kelu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.kelu.utils.MainJumpUtils;

/**
 * The launcher: FragMain's five-button menu, each button opening its module, and the entry to the
 * member login.
 */
public class MainActivity extends BaseActivity implements FragMain.ImainScaleJump {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public void mainButtonClick(int index) {
        MainJumpUtils.getInstance(this).execJump(index);
    }

    /**
     * Touches of the five buttons need no action here; only clicks open modules.
     */
    @Override
    public void fiveButtonTouch(int index) {
    }
}
