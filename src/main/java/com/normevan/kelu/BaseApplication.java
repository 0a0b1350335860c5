package com.normevan.kelu;

import android.app.Application;

import com.normevan.kelu.config.KeluConfig;

/**
 * The application: holds its instance, FragMain's saved button bounds and the video path that
 * DownloadFileService downloads.
 */
public class BaseApplication extends Application {
    private static BaseApplication mInstance;

    /** True while FragMain's five buttons are gathered and the next focus tap spreads them. */
    public static boolean mHasOut = true;

    /** FragMain's five buttons: left, top, right, bottom of each, as last laid out. */
    public static int[][] mSaveStatus = new int[5][4];

    private String mVideopath;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        KeluConfig.getInstance().init(this);
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public String getVideopath() {
        return mVideopath;
    }

    public void setVideopath(String videopath) {
        mVideopath = videopath;
    }
}
