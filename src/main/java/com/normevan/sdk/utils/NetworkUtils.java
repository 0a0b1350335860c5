/*
 * Builds request URLs with URL-encoded query parameters and reports whether the device has a
 * connected active network. connectParams walks the map once and joins pairs with '&'. It picks
 * '?' or '&' as the first separator depending on whether the url already holds a '?'.
 */
package com.normevan.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL building and connectivity checks for the network layer.
 */
public class NetworkUtils {

    /**
     * Appends the params to the url as an encoded query string; the url is returned unchanged when
     * there are none.
     */
    public static String connectParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder(url);
        // Example: "a?x=1" with {k: "v w"} becomes "a?x=1&k=v+w", while "a" with the same map
        // becomes "a?k=v+w".
        query.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                query.append('&');
            }
            first = false;
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            // A null key or value is encoded as an empty string, so {k: null} yields "k=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
