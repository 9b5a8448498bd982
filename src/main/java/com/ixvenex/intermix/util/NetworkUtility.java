/*
 * True only when the system reports an active network that is connected; AppController's context
 * is used, so callers pass none.
 */
package com.ixvenex.intermix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvenex.intermix.AppController;

public class NetworkUtility {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
