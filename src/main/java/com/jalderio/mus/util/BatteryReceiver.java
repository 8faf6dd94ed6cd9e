/*
 * Forwards each battery-changed broadcast received on the Unity activity to Unity through
 * PluginCallback. RegistBattery and UnRegistBattery share the one static receiver, so they are
 * meant to be called in pairs, registering first.
 */
package com.jalderio.mus.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.jalderio.mus.newplugin.PluginCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Sends each battery change to Unity as the level in percent, while registered.
 */
public class BatteryReceiver extends BroadcastReceiver {

    private static BatteryReceiver receiver;

    public static void RegistBattery() {
        receiver = new BatteryReceiver();
        UnityPlayer.currentActivity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void UnRegistBattery() {
        UnityPlayer.currentActivity.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Gives an integer percent: level 30 on scale 200 gives 30*100/200 = 15. A missing scale
        // counts as 100, so the level passes through unchanged.
        PluginCallback.Sendunity3dBattery(String.valueOf(level * 100 / scale));
    }
}
