/*
 * Stand-in for the Baidu location SDK, a device location service that can't be had here (see
 * README). Only the members the app calls.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
