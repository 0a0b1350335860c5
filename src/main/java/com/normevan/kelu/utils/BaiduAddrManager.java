/*
 * Keeps the most recent Baidu location fix as address text, latitude and longitude, plus a city
 * name cut from the address, in one lazily created instance. setLocation stores the fix and then
 * calls refreshCity. refreshCity uses BaiduLocUtils.getCityName and notifies the listener only
 * when the result is non-null and differs from the stored city.
 */
package com.normevan.kelu.utils;

import com.baidu.location.BDLocation;

/**
 * 百度定位服务地址信息管理者
 * 
 */
public class BaiduAddrManager {

    private String curAddr = "";
    private String curCity = "";
    private double curLatitude;
    private double curLongitude;
    private OnCityAddrChangeListener mCityAddrChangeListener;

    private BaiduAddrManager() {
    }

    public static BaiduAddrManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Clears only the address and the city, so the next recognised city counts as a change and
     * fires the listener again. The coordinates keep their last values.
     */
    public void init() {
        curAddr = "";
        curCity = "";
    }

    public void setOnCityAddrChangeListener(OnCityAddrChangeListener listener) {
        mCityAddrChangeListener = listener;
    }

    public void setLocation(BDLocation location) {
        curAddr = location.getAddrStr();
        curLatitude = location.getLatitude();
        curLongitude = location.getLongitude();
        refreshCity(location);
    }

    public double getLatitude() {
        return curLatitude;
    }

    public double getLongitude() {
        return curLongitude;
    }

    private void refreshCity(BDLocation location) {
        String city = BaiduLocUtils.getCityName(location.getAddrStr());
        if (city != null && !city.equals(curCity)) {
            curCity = city;
            if (mCityAddrChangeListener != null)
                mCityAddrChangeListener.onChange(curCity, location);
        }
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * exactly once.
     */
    private static class Holder {
        private static BaiduAddrManager mInstance = new BaiduAddrManager();
    }

    public interface OnCityAddrChangeListener {
        public void onChange(String city, BDLocation location);
    }
}
