/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.normevan.kelu.ui;

import com.normevan.kelu.BaseActivity;

public class MediaPlayActivity extends BaseActivity {
}
