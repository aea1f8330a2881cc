/*
 * Shared helper reached through a single lazily created instance. It supplies the API address and
 * a connectivity check.
 */
package com.zenvotec.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

    /** The API. Here it is the stand-in in stubs/api, on this machine. */
    public static final String BASE_URL = "http://localhost:8085/api";

    private static Utility instance;

    /**
     * Created on the first call and returned on every later call.
     */
    public static Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    /** True when the phone has a connected network. */
    public boolean checkNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active, which counts as offline, as does a network that is still
        // connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
