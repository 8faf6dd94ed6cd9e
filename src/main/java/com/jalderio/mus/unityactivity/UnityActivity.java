/*
 * Extends Unity's player activity so that each lifecycle and result callback first runs Unity's
 * own behaviour through super and then passes the same arguments to an ActivityHandler. Before
 * super.onCreate it also uses reflection to mark the framework's hidden API warning as already
 * shown.
 */
package com.jalderio.mus.unityactivity;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UnityActivity extends UnityPlayerActivity
{
    private ActivityHandler handler;

    {
        // The instance initializer runs before any lifecycle call, so the handler and its link
        // back to this activity exist by the time onCreate forwards to it.
        handler = new ActivityHandler();
        handler.SetUnityActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of Unity's own startup.
        closeAndroidPDialog();//去掉android9.0的弹框
        super.onCreate(savedInstanceState);
        handler.onCreate(savedInstanceState);
    }


    /**
     * Uses two separate try blocks, so a failure in the first lookup does not stop the second.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method,
            // hence invoke(null), then sets its mHiddenApiWarningShown field to true; where the
            // class or field is absent the exception is only printed.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        handler.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        handler.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        handler.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.onDestroy();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handler.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handler.onNewIntent(intent);
    }

    /**
     * 回调权限处理结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handler.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
