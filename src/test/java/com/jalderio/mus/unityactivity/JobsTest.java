/*
 * Checks one behaviour per test: how UnityActivity wires Unity, the SQwan SDK, GeTui push and the
 * battery receiver together. Every effect is observed through the stubs' static records. These
 * records and the SDK singleton outlive each test, so launch clears them and builds a fresh
 * activity before every test body.
 */
package com.jalderio.mus.unityactivity;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.jalderio.mus.sqwanhelper.SqwanHelper;
import com.sqwan.msdk.SQwanCore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Both are process-wide singletons shared by every test: game plays the C# scripts and player
     * the person in the SDK's screens.
     */
    private final SqwanHelper game = SqwanHelper.instance;
    private final SQwanCore player = SQwanCore.getInstance();
    private ActivityController<UnityActivity> controller;
    private UnityActivity activity;

    @Before
    public void launch() {
        // Clearing the static records first lets index-based assertions such as messages.get(0)
        // refer to this test's own launch.
        UnityPlayer.messages.clear();
        SQwanCore.calls.clear();
        PushManager.started = false;
        // setup runs create, start and resume. It also sets UnityPlayer.currentActivity again,
        // which a previous test may have nulled.
        controller = Robolectric.buildActivity(UnityActivity.class).setup();
        activity = controller.get();
    }

    /**
     * An empty list makes get(-1) throw, which fails the test.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void startRunsPlayerThenSdkThenGetUIHelper() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The first three SDK calls must come in this order: setDebug, sendLog, then init with the
        // app key.
        assertEquals(Arrays.asList("setDebug false", "sendLog 1.0", "init YOUR_APP_KEY"), SQwanCore.calls.subList(0, 3));
        // A fresh Robolectric application holds no runtime permissions, so GetUIHelper is expected
        // to have asked for them.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void sdkInitStatusReachesUnityAndFailedInitStopsLogin() {
        assertEquals(1, SqwanHelper.SDK_INIT_STATUS);
        assertEquals("SDKCallback.SdkInitStatus 1", UnityPlayer.messages.get(0));
        // Without an activity the SQwanCore stub fails init. SqwanHelper is expected to record
        // status 0 and report it to Unity.
        UnityPlayer.currentActivity = null;
        game.init();
        assertEquals(0, SqwanHelper.SDK_INIT_STATUS);
        // After a failed init, Login is expected to answer Unity at once with empty LoginData.
        // Messages 1 and 2 follow the launch's status message 0.
        game.Login();
        assertEquals(Arrays.asList("SDKCallback.SdkInitStatus 0", "SDKCallback.LoginData "),
                UnityPlayer.messages.subList(1, 3));
    }

    @Test
    public void loginSendsTokenGidPidOrEmptyWhenClosed() {
        game.Login();
        player.signIn("abc", "1001", "2");
        // Login data joins token, gid and pid with underscores: abc, 1001 and 2 give abc_1001_2.
        assertEquals("SDKCallback.LoginData abc_1001_2", last(UnityPlayer.messages));
        game.Login();
        // Closing the login screen sends LoginData with an empty message, as a failed init does.
        player.close();
        assertEquals("SDKCallback.LoginData ", last(UnityPlayer.messages));
    }

    @Test
    public void changeAccountSendsLoginDataAndClosedSendsNothing() {
        game.ChangeAccount();
        player.signIn("t2", "1001", "3");
        assertEquals("SDKCallback.LoginData t2_1001_3", last(UnityPlayer.messages));
        int sent = UnityPlayer.messages.size();
        game.ChangeAccount();
        player.close();
        // Closing the change-account screen sends nothing, so the message count must not change.
        assertEquals(sent, UnityPlayer.messages.size());
    }

    @Test
    public void floatingWindowSwitchGoesToChangeAccountChannel() {
        // No game call is needed: the floating-window listener is set at launch. Its result goes
        // to the ChangeAccount channel, not LoginData.
        player.switchAccount("t3", "1002", "4");
        assertEquals("SDKCallback.ChangeAccount t3_1002_4", last(UnityPlayer.messages));
    }

    @Test
    public void backToGameLoginIsACancelledLogin() {
        player.backToGameLogin();
        assertEquals("SDKCallback.CancelLogin ", last(UnityPlayer.messages));
    }

    @Test
    public void screenshotOffersNoCustomBitmap() {
        // The screenshot listener set at launch is expected to return null.
        assertNull(player.takeScreenshot());
    }

    @Test
    public void payHandsElevenValuesInOrderAndLogsFailure() {
        game.Pay("o1", "p1", "gem", "60 gems", "r1", "s1", "party", "extra", 2, 6.5f, 1);
        // The eleven values reach SQwanCore.pay in the same order; the float 6.5f prints as 6.5.
        assertEquals("pay o1,p1,gem,60 gems,r1,s1,party,extra,2,6.5,1", last(SQwanCore.calls));
        // The stub always answers unpaid. The failure is expected under tag mus as a fixed prefix
        // followed by the SDK's message.
        assertEquals("充值失败unpaid", last(ShadowLog.getLogsForTag("mus")).msg);
    }

    @Test
    public void roleReportsHandTenKeysAndCreatedRoleLevelTimeIsMinusOne() {
        // Each value equals its key name, so the expected map puts key to key. It is compared with
        // the SDK's HashMap through toString.
        String[] v = {"serverId", "serverName", "roleId", "roleName", "roleLevel", "balance", "partyName",
                "vipLevel", "roleCTime", "roleLevelMTime"};
        HashMap<String, String> role = new HashMap<>();
        for (String key : v) {
            role.put(key, key);
        }
        game.SubmitRoleInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
        assertEquals("submitRoleInfo " + role, last(SQwanCore.calls));
        game.UpgradeRoleInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
        assertEquals("upgradeRoleInfo " + role, last(SQwanCore.calls));
        game.CreateRole(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
        // CreateRole takes no level-change time and is expected to send -1 for roleLevelMTime.
        role.put("roleLevelMTime", "-1");
        assertEquals("creatRoleInfo " + role, last(SQwanCore.calls));
    }

    @Test
    public void exitConfirmedEndsProcessWithZeroAndCancelledDoesNothing() {
        // The security manager turns System.exit into a SecurityException carrying the status, so
        // the exit can be seen without ending the test JVM. checkPermission is emptied so that
        // setting and clearing the manager are allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            game.ShowExit();
            player.close();
            // Reaching the second ShowExit shows that cancelling the first dialog did not exit.
            game.ShowExit();
            try {
                // Confirming is expected to call System.exit(0), which surfaces here as the
                // exception.
                player.confirm();
                fail("no exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // Removes the manager so it does not leak into later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void logoutSignsOutWithoutExitDialog() {
        game.SDKLogout();
        // The last SDK call must be logout, so no exit dialog was opened after it.
        assertEquals("logout", last(SQwanCore.calls));
    }

    @Test
    public void lifecycleReachesSdk() {
        // Drops the launch calls so the list holds only what this test forwards.
        SQwanCore.calls.clear();
        // restart goes through onRestart, onStart and onResume, matching the expected sequence.
        controller.pause().stop().restart().resume();
        // RESULT_OK is -1, which is why the record reads 7 -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onNewIntent(new Intent("push"));
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onActivityResult 7 -1",
                "onNewIntent push", "onPause", "onStop", "onDestroy"), SQwanCore.calls);
    }

    @Test
    public void batteryLevelReachesUnityInPercentOnlyWhileResumed() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200);
        activity.sendBroadcast(battery);
        // Broadcasts are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDKCallback.Battery 15", last(UnityPlayer.messages));
        // Pausing is expected to unregister the receiver, so the same broadcast afterwards reaches
        // nobody.
        controller.pause();
        UnityPlayer.messages.clear();
        activity.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void permissionResultStartsPushOnlyOnOwnCodeAndAlwaysReachesSdk() {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are asked for together, in GetUIHelper's order.
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        int[] denied = {-1, -1};
        // A foreign request code must not start push, yet it is still passed to the SDK. Each -1
        // is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, denied);
        assertFalse(PushManager.started);
        // Push starts on its own code even though both permissions were denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertTrue(PushManager.started);
        assertEquals(Arrays.asList("onRequestPermissionsResult " + (request.requestCode + 1) + " [-1, -1]",
                "onRequestPermissionsResult " + request.requestCode + " [-1, -1]"),
                SQwanCore.calls.subList(SQwanCore.calls.size() - 2, SQwanCore.calls.size()));
    }

    @Test
    public void grantedPermissionsStartPushAtOnce() {
        // Granting before a second launch lets GetUIHelper skip the request and start push during
        // setup.
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        UnityActivity granted = Robolectric.setupActivity(UnityActivity.class);
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(PushManager.started);
    }
}
