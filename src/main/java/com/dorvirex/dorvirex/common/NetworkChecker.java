/*
 * Reports whether a mobile or Wi-Fi network is connected, querying the system ConnectivityManager
 * through the stored Context on every call.
 */
package com.dorvirex.dorvirex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * 네트워크에 연결상태 확인
     * @return 연결이 되어있으면 true, 아니면 false
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Each NetworkInfo is null-checked because the device may lack that network type; other
        // connection types, such as Ethernet, count as unavailable.
        if((mobile != null && mobile.isConnected())||(wifi != null && wifi.isConnected())) {
            return true;
        }
        return false;
    }
}
