/*
 * Static helpers for Baidu locations: one cuts a city name out of an address string, and the other
 * writes a fix to the Android log.
 */
package com.normevan.kelu.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.normevan.sdk.LogX;

/**
 * 百度定位服务接口 辅助类
 * 
 */
public class BaiduLocUtils {

	private static final String TAG = "BaiduLocUtils";
	private static final boolean DEBUG = false;

	/**
	 * 从地址中提取城市名
	 * @param addr 地址字段
	 * @return 城市名
	 */
	public static String getCityName(String addr) {
		if (TextUtils.isEmpty(addr) || !addr.contains("省")
				|| !addr.contains("市")) {
			LogX.e(TAG, "位置参数错误！ : " + addr);
			return null;
		}
		// The city is the text between the first 省 and the first 市, excluding both. For 广东省深圳市南山区
		// the indexes give substring(3, 5), which is 深圳.
		int startIndex = addr.indexOf('省') + 1;
		int endIndex = addr.indexOf('市') + 1;
		return addr.substring(startIndex, endIndex - 1);
	}
	
	public static void logBDLocation(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		sb.append("纬度 : ");
		sb.append(location.getLatitude() + "°");
		sb.append(", 经度 : ");
		sb.append(location.getLongitude() + "°");
		sb.append(", 精度 : ");
		sb.append(location.getRadius() + " 米");
		sb.append("时间: ");
		sb.append(location.getTime());
		Log.i(TAG, sb.toString());

		Log.i(TAG, "位置类型 ： " + location.getLocType());
		String descInfo = "无信息";
		// Only GPS fixes add the speed and only network fixes add the address; other types log
		// 无信息.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			descInfo = "速度 : " + location.getSpeed();
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			descInfo = "地址 : " + location.getAddrStr();
		}
		Log.i(TAG, descInfo);
	}
}
