/*
 * Stand-in for the Baidu location SDK, a device location service that can't be had here (see
 * README). A fix as LocationClient delivers it.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNone = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return locType == TypeNone ? 0f : 50f;
    }

    public String getTime() {
        return time;
    }

    public float getSpeed() {
        return 0f;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The city part of the address: what stands before its first 市, after any 省. */
    public String getCity() {
        if (addrStr == null || addrStr.indexOf('市') < 0) {
            return null;
        }
        return addrStr.substring(addrStr.indexOf('省') + 1, addrStr.indexOf('市') + 1);
    }

    public String getCityCode() {
        return null;
    }
}
