package neso.appstore.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import debug.log.Logger;

import neso.appstore.event.EventBus;

/**
 * Turns a connectivity broadcast into a ConnectivityEvent that says whether any network is
 * connected.
 */
public class NetWorkConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 21 only Wi-Fi and mobile are checked, and either one being connected counts as
        // connected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without Wi-Fi or without a mobile radio has no info for it.
            boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
            Logger.debug("wifi connect=" + wifiConnected);
            Logger.debug("mobile connect=" + mobileConnected);
            if (!wifiConnected && !mobileConnected) {
                EventBus.getDefault().post(new ConnectivityEvent(false));
            } else {
                EventBus.getDefault().post(new ConnectivityEvent(true));
            }
        } else {
            // From API 21 every known network is checked. One connected network is enough, and an
            // empty array posts false. A network that went away before its info was read is
            // skipped.
            Network[] networks = connectivityManager.getAllNetworks();
            boolean connected = false;
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo == null) {
                    continue;
                }
                Logger.debug(networkInfo.getTypeName() + " connect=" + networkInfo.isConnected());
                if (networkInfo.isConnected() && !connected) {
                    connected = true;
                }
            }
            EventBus.getDefault().post(new ConnectivityEvent(connected));
        }
    }
}
