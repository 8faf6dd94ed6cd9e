/*
 * Adjusts the Unity activity's window for notched screens. It must run after
 * UnityPlayer.currentActivity is set, and below Android P it does nothing.
 */
package com.jalderio.mus.notchAdapt;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.jalderio.mus.util.Logger;
import com.unity3d.player.UnityPlayer;

public class ScreenAdaptation {

    /**
     * On Android P and later, lets the window of UnityPlayer.currentActivity lay out into the
     * display cutout's short edges.
     */
    public static void SetAndroidPCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = UnityPlayer.currentActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes are read, edited and written back, because editing the returned
            // object alone does not update the window.
            window.setAttributes(params);
            Logger.d("cutout mode: short edges");
        }
    }
}
