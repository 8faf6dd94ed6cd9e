/*
 * Static bridge from Java to C#: each method forwards one string through UnitySendMessage.
 * Renaming a method string here breaks the matching Unity receiver silently.
 */
package com.jalderio.mus.newplugin;

import com.unity3d.player.UnityPlayer;

/**
 * Sends results to the Unity game object UNITY_OBJECT; each C# method is named as the Java one
 * less its Sendunity3d prefix.
 */
public class PluginCallback {

    private static final String UNITY_OBJECT = "SDKCallback";

    public static void Sendunity3dSdkInitStatus(String status) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "SdkInitStatus", status);
    }

    public static void Sendunity3dLoginData(String data) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "LoginData", data);
    }

    public static void Sendunity3dChangeAccount(String data) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "ChangeAccount", data);
    }

    public static void Sendunity3dCancelLogin() {
        // Cancel carries no data, so an empty string is sent as the message.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "CancelLogin", "");
    }

    public static void Sendunity3dBattery(String level) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "Battery", level);
    }
}
