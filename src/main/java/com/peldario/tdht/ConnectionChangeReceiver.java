/*
 * Receiver for connectivity changes that reads the active network and reports whether it is
 * connected, along with its type name, to the game's Lua function onNetworkChange.
 */
package com.peldario.tdht;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络变化: tells the game {"connected":bool,"type":"WIFI"|"MOBILE"|...}, type "" with no network.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; both fields below check for that, giving connected false
        // and type "" instead of throwing.
        NetworkInfo info = manager.getActiveNetworkInfo();
        try {
            JSONObject json = new JSONObject();
            // A network can be active yet not connected, which reports its type with connected
            // false.
            json.put("connected", info != null && info.isConnected());
            json.put("type", info != null ? info.getTypeName() : "");
            utility.runNativeCallback("onNetworkChange", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
