/*
 * Runs the whole plug-in once under Robolectric as a printed story rather than a check. It
 * launches UnityActivity, answers its permission request and sends battery broadcasts. It drives
 * SqwanHelper as the game and the SQwanCore stub as the player. It asserts nothing, so it passes
 * unless something throws; JobsTest holds the checks.
 */
package com.jalderio.mus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.jalderio.mus.sqwanhelper.SqwanHelper;
import com.jalderio.mus.unityactivity.UnityActivity;
import com.sqwan.msdk.SQwanCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (mvn -q test -Dtest=Start): does the hosts' part, Android's, the player's in the SDK's
 * screens and the game's C# scripts', and prints what Unity and the SDK receive.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static void say(String what) {
        System.out.println("\n== " + what);
    }

    /**
     * Sends no scale, so BatteryReceiver divides by 100 and the level reaches Unity unchanged.
     * Idling the main looper delivers the broadcast before this returns.
     */
    private static void battery(UnityActivity activity, int level) {
        say("Android: battery at " + level + "%");
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Routes android.util.Log output, Logger's included, to the console so it interleaves with
        // the story.
        ShadowLog.stream = System.out;
        say("Android launches UnityActivity");
        ActivityController<UnityActivity> controller = Robolectric.buildActivity(UnityActivity.class).setup();
        UnityActivity activity = controller.get();
        // The launch is expected to have asked for permissions; otherwise request is null and the
        // next line throws.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        say("Android: the player grants the permissions asked under code " + request.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Granting in the shadow does not call the activity back, so the result is delivered by
        // hand. Each 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        battery(activity, 80);

        SqwanHelper game = SqwanHelper.instance;
        SQwanCore player = SQwanCore.getInstance();
        say("game: Login; the player signs in");
        game.Login();
        // signIn answers the screen that Login opened, so it must come after game.Login. The
        // values are token, gid and pid.
        player.signIn("abc", "1001", "2");
        say("game: ChangeAccount; the player signs in");
        game.ChangeAccount();
        player.signIn("def", "1001", "3");
        say("the player switches account in the floating window");
        player.switchAccount("ghi", "1002", "4");
        say("the player goes back to the game's login");
        player.backToGameLogin();
        say("the player takes a screenshot");
        player.takeScreenshot();
        say("game: Pay");
        game.Pay("order-1", "gem60", "60 gems", "a bag of gems", "role-7", "s1", "party", "extra", 1, 6.0f, 0);
        say("game: role reports");
        game.CreateRole("s1", "Server 1", "role-7", "Hero", "1", "0", "party", "0", "1765000000");
        game.SubmitRoleInfo("s1", "Server 1", "role-7", "Hero", "1", "0", "party", "0", "1765000000", "1765000000");
        game.UpgradeRoleInfo("s1", "Server 1", "role-7", "Hero", "2", "60", "party", "1", "1765000000", "1765000600");
        say("game: ShowExit; the player cancels it");
        game.ShowExit();
        player.close();
        say("game: SDKLogout");
        game.SDKLogout();

        say("Android pauses the activity");
        controller.pause();
        // Sent while paused: JobsTest expects nothing to reach Unity now.
        battery(activity, 70);
        say("Android resumes, then stops and destroys the activity");
        controller.resume().pause().stop().destroy();
    }
}
