// Stand-in for blankj utilcode NetworkUtils: whether the backend (xhjzfp.server) accepts a connection, else whether a network is up.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.net.InetSocketAddress;
import java.net.Socket;

public class NetworkUtils {
    /**
     * utilcode runs a shell ping here, but this stub tries a one-second TCP connect instead, or
     * else checks the active network.
     */
    public static boolean isAvailableByPing() {
        String base = System.getProperty("xhjzfp.server");
        if (base != null) {
            Uri uri = Uri.parse(base);
            int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 1000);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
