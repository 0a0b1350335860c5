/*
 * Stand-in for the Baidu location SDK, a device location service that can't be had here (see
 * README). Only the members the app calls; the client reads the scan span.
 */
package com.baidu.location;

public class LocationClientOption {
    String prodName;
    boolean openGps;
    String coorType;
    String addrType;
    int scanSpan;
    int priority;

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
