/*
 * Receiver for battery updates that turns the raw level into a percentage and passes it to the
 * game's Lua function onBatteryChange through utility.
 */
package com.peldario.tdht;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电量变化: tells the game {"level":percent}.
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A missing scale defaults to 100, leaving the level as given; integer division truncates,
        // so level 50 of scale 200 gives 50*100/200 = 25.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        try {
            JSONObject json = new JSONObject();
            json.put("level", level * 100 / scale);
            utility.runNativeCallback("onBatteryChange", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
