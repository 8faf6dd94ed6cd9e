/*
 * Starts the GeTui push service for the current Unity activity once the phone-state and storage
 * permissions are settled. Initial reads UnityPlayer.currentActivity, so that must already be set.
 * It either starts push at once or asks for both permissions under REQUEST_PERMISSION and returns.
 * The host activity must then hand the system's answer to onRequestPermissionsResult.
 */
package com.jalderio.mus.getuihelper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.igexin.sdk.PushManager;
import com.jalderio.mus.util.Logger;
import com.unity3d.player.UnityPlayer;

public class GetUIHelper {

    private static final int REQUEST_PERMISSION = 1001;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static GetUIHelper instance = new GetUIHelper();

    /**
     * Starts GeTui push at once where its permissions are granted, else asks for them first.
     */
    public void Initial() {
        Activity activity = UnityPlayer.currentActivity;
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Logger.d("GetUIHelper requestPermissions code:" + REQUEST_PERMISSION);
                // Asks for the whole array, not only the missing permission, and returns. Push
                // then waits for the result callback instead of starting here.
                activity.requestPermissions(PERMISSIONS, REQUEST_PERMISSION);
                return;
            }
        }
        startPush();
    }

    /**
     * Push starts on its own request code whatever was granted; other codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            startPush();
        }
    }

    private void startPush() {
        Logger.d("GeTui push initialize");
        PushManager.getInstance().initialize(UnityPlayer.currentActivity.getApplicationContext());
    }
}
