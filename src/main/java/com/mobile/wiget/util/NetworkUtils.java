/*
 * Turns the system's default-network callbacks into simple connected and disconnected events for
 * registered listeners. Registering builds one ConnectivityManager callback per listener and
 * records it in a static map, so unregistering can find and release that same callback. Both
 * operations are synchronized on the class, which keeps the map consistent across threads. When a
 * network becomes available, its capabilities are mapped to one of four kinds before the listener
 * is told.
 */
package com.mobile.wiget.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells listeners when the phone's default network comes up (with its kind) or goes away.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET,
        NETWORK_UNKNOWN
    }

    public interface OnNetworkStatusChangedListener {
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    /**
     * Maps each listener to its system callback. A listener appears here at most once, which is
     * why a second registration of the same listener is ignored.
     */
    private static final Map<OnNetworkStatusChangedListener, ConnectivityManager.NetworkCallback> CALLBACKS = new HashMap<>();

    public static synchronized void registerNetworkStatusChangedListener(final OnNetworkStatusChangedListener listener, Context context) {
        if (listener == null || context == null || CALLBACKS.containsKey(listener)) {
            return;
        }
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Capabilities may be unavailable for the network; typeOf then reports
                // NETWORK_UNKNOWN.
                listener.onConnected(typeOf(manager.getNetworkCapabilities(network)));
            }

            @Override
            public void onLost(Network network) {
                listener.onDisconnected();
            }
        };
        manager.registerDefaultNetworkCallback(callback);
        CALLBACKS.put(listener, callback);
    }

    public static synchronized void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener, Context context) {
        ConnectivityManager.NetworkCallback callback = CALLBACKS.remove(listener);
        if (callback != null && context != null) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(callback);
        }
    }

    /**
     * Checks transports in a fixed order, so a network with both Wi-Fi and cellular transports
     * reports NETWORK_WIFI. Missing capabilities, or none of the three transports, gives
     * NETWORK_UNKNOWN.
     */
    private static NetworkType typeOf(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return NetworkType.NETWORK_UNKNOWN;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_MOBILE;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        return NetworkType.NETWORK_UNKNOWN;
    }
}
