/*
 * Receives each lifecycle and result callback from UnityActivity and forwards it to SQwanCore so
 * the SDK follows the activity's lifecycle. onCreate also sets up screen cutout handling, the SDK
 * debug flag, the version log and the two helpers. The resume and pause pair registers and
 * unregisters the battery receiver.
 */
package com.jalderio.mus.unityactivity;

import android.content.Intent;
import android.os.Bundle;

import com.jalderio.mus.getuihelper.GetUIHelper;
import com.jalderio.mus.notchAdapt.ScreenAdaptation;
import com.jalderio.mus.sqwanhelper.SqwanHelper;
import com.jalderio.mus.util.BatteryReceiver;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;

public class ActivityHandler {

    private SQAppConfig config;
    private UnityActivity unityActivity;

    /**
     * Must be called before onCreate; UnityActivity does so in its instance initializer.
     */
    public void SetUnityActivity(UnityActivity unityActivity) {
        this.unityActivity = unityActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        ScreenAdaptation.SetAndroidPCutoutMode();          //全面屏适配
        SQwanCore.getInstance().setDebug(false);        //关闭日志输出
        // If unityActivity is still null or the package lookup fails, the exception is caught and
        // printed, so only the version log is skipped and the SDK init below still runs.
        try {
            SQwanCore.sendLog(unityActivity.getPackageManager().getPackageInfo(unityActivity.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SqwanHelper.instance.init();
        GetUIHelper.instance.Initial();
    }

    public void onStart() {
        SQwanCore.getInstance().onStart();
    }

    public void onRestart() {
        SQwanCore.getInstance().onRestart();
    }

    public void onResume() {
        // Registered here and removed in onPause, so each registration is paired with one removal.
        BatteryReceiver.RegistBattery();
        SQwanCore.getInstance().onResume();
    }

    public void onPause() {
        BatteryReceiver.UnRegistBattery();
        SQwanCore.getInstance().onPause();
    }
    public void onStop() {
        SQwanCore.getInstance().onStop();
    }
    public void onDestroy() {
        SQwanCore.getInstance().onDestroy();

    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    public void onNewIntent(Intent intent) {
        SQwanCore.getInstance().onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission result goes to GetUIHelper before the SDK.
        GetUIHelper.instance.onRequestPermissionsResult(requestCode,permissions,grantResults);
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
