/*
 * Wraps one Baidu LocationClient in a singleton. initBaiduLoc creates the client, registers the
 * inner listener and applies fixed options, and after that startBaiduLoc and stopBaiduLoc drive
 * it. Each fix the client delivers reaches MyLocationListener, which marks it valid or not by its
 * location type and passes both to the single OnLocationRefreshListener set from outside. ENABLE
 * gates init, start and stop together.
 */
package com.normevan.kelu.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normevan.sdk.LogX;

/**
 * 百度定位服务管理
 * 
 */
public class BaiduLocManager {
	private boolean ENABLE = true;
	private boolean DEBUG = false;
	
	private static BaiduLocManager mInstance;
	private LocationClient mLocationClient;
	private OnLocationRefreshListener mLocationRefreshListener;
	private MyLocationListener myListener = new MyLocationListener();
	public static final String LOCK = "lock";
	
	private BaiduLocManager() {
	}

	public static BaiduLocManager getInstance() {
        if (mInstance == null) {
            // Double-checked locking on the LOCK string: the second null test stops two threads
            // that both saw null from each creating an instance.
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new BaiduLocManager();
                }
            }
        }
        return mInstance;
    }

	public void initBaiduLoc(Context context) {
		if (ENABLE) {
			mLocationClient = new LocationClient(context);
			mLocationClient.registerLocationListener(myListener);
			setLocationOption();
		}
	}

	public void startBaiduLoc() {
		// mLocationClient is only created in initBaiduLoc, so with ENABLE true, start and stop
		// must come after that call.
		if (ENABLE)
			mLocationClient.start();
	}
	
	public void stopBaiduLoc() {
		if (ENABLE)
			mLocationClient.stop();
	}

	public void setOnLocationRefreshListener(
			OnLocationRefreshListener listener) {
		mLocationRefreshListener = listener;
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setProdName("EDog");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Requests a new fix every 6000 ms while the client runs.
		option.setScanSpan(6000);
		option.setPriority(1);
		mLocationClient.setLocOption(option);
	}
	
	/**
	 * 监听百度定位服务回掉处理
	 * 
	 */
	private class MyLocationListener implements BDLocationListener {
		boolean isValid = false;

		@Override
		public void onReceiveLocation(BDLocation location) {
			LogX.e(this, "here!!!!!!!!!!!!!!!!");
			if (location != null) {
				switch (location.getLocType()) {
				// GPS定位结果
				case BDLocation.TypeGpsLocation:
				// 缓存定位结果
				case 65:
				// 离线定位结果
				case 66:
				// 网络定位结果
				case BDLocation.TypeNetWorkLocation:
					// Only the four listed type codes count as valid. Any other code sets false,
					// and the fix is still forwarded.
					isValid = true;
					break;
				default:
					isValid = false;
				}

				// A null location skips the listener and the debug log entirely.
				if (mLocationRefreshListener != null) {
					mLocationRefreshListener.onRefresh(location, isValid);
				}
				if (DEBUG)
					BaiduLocUtils.logBDLocation(location);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public interface OnLocationRefreshListener {

		void onRefresh(BDLocation location, boolean isValid);

	}
}
