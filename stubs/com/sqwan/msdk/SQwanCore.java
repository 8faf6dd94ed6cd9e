// Stand-in for the 37 game SDK, a sign-in and billing service with no server here: it prints and
// keeps each call it gets. The host side plays the player in its screens through the methods
// under "The player".
package com.sqwan.msdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SQwanCore {

    private static final SQwanCore instance = new SQwanCore();

    /** Each call as "method arguments", for tests. */
    public static final List<String> calls = new ArrayList<>();

    private boolean inited;
    private SQResultListener screen;
    private SQResultListener switchAccountListener;
    private SQResultListener backToGameLoginListener;
    private IScreenshotListener screenshotListener;

    public static SQwanCore getInstance() {
        return instance;
    }

    private static void record(String call) {
        System.out.println("SQwanCore." + call);
        calls.add(call);
    }

    public static void sendLog(String log) {
        record("sendLog " + log);
    }

    public void setDebug(boolean debug) {
        record("setDebug " + debug);
    }

    /** Answers at once: failure without an activity or with an empty key. */
    public void init(Context context, String appKey, SQResultListener listener) {
        record("init " + appKey);
        inited = context != null && appKey != null && !appKey.isEmpty();
        if (inited) {
            listener.onSuccess(new Bundle());
        } else {
            listener.onFailture(-1, "init failed: no activity or app key");
        }
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        record("setSwitchAccountListener");
        switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        record("setBackToGameLoginListener");
        backToGameLoginListener = listener;
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        record("setScreenshotListener");
        screenshotListener = listener;
    }

    public void login(Context context, SQResultListener listener) {
        record("login");
        openScreen(listener);
    }

    public void changeAccount(Context context, SQResultListener listener) {
        record("changeAccount");
        openScreen(listener);
    }

    private void openScreen(SQResultListener listener) {
        if (inited) {
            screen = listener;
        } else {
            listener.onFailture(-1, "not initialised");
        }
    }

    /** No billing here: every order answers unpaid. */
    public void pay(Context context, String orderId, String productId, String productName, String productDesc,
                    String roleId, String serverId, String partyName, String extraInfo, int quantity,
                    float price, int payType, SQResultListener listener) {
        record("pay " + String.join(",", orderId, productId, productName, productDesc, roleId, serverId,
                partyName, extraInfo, "" + quantity, "" + price, "" + payType));
        listener.onFailture(-1, "unpaid");
    }

    /** Answers at once: failure before a successful init, else success. */
    public void logout(Context context, SQResultListener listener) {
        record("logout");
        if (inited) {
            listener.onSuccess(new Bundle());
        } else {
            listener.onFailture(-1, "not initialised");
        }
    }

    public void showExitDailog(Context context, SQResultListener listener) {
        record("showExitDailog");
        screen = listener;
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        record("creatRoleInfo " + info);
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        record("submitRoleInfo " + info);
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        record("upgradeRoleInfo " + info);
    }

    public void onStart() {
        record("onStart");
    }

    public void onRestart() {
        record("onRestart");
    }

    public void onResume() {
        record("onResume");
    }

    public void onPause() {
        record("onPause");
    }

    public void onStop() {
        record("onStop");
    }

    public void onDestroy() {
        record("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        record("onNewIntent " + intent.getAction());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(grantResults));
    }

    // The player

    private static Bundle account(String token, String gid, String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("gid", gid);
        bundle.putString("pid", pid);
        return bundle;
    }

    /** Signs in on the open login or change-account screen. */
    public void signIn(String token, String gid, String pid) {
        screen.onSuccess(account(token, gid, pid));
    }

    /** Confirms the open exit dialog. */
    public void confirm() {
        screen.onSuccess(new Bundle());
    }

    /** Closes the open screen or cancels the exit dialog. */
    public void close() {
        screen.onFailture(-1, "closed by the player");
    }

    /** Switches account from the floating window. */
    public void switchAccount(String token, String gid, String pid) {
        switchAccountListener.onSuccess(account(token, gid, pid));
    }

    public void backToGameLogin() {
        backToGameLoginListener.onSuccess(new Bundle());
    }

    public Bitmap takeScreenshot() {
        Bitmap bitmap = screenshotListener.createScreenshot();
        System.out.println("player: screenshot, custom one: " + bitmap);
        return bitmap;
    }
}
