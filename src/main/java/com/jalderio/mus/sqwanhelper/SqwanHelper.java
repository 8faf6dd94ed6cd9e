/*
 * Bridges the Unity game to the SQwan SDK: each call goes through SQwanCore.getInstance() with
 * UnityPlayer.currentActivity, and results come back through anonymous SQResultListener callbacks
 * that pass strings to PluginCallback for Unity. init must run first. It sets SDK_INIT_STATUS from
 * the init callback and registers the long-lived listeners for floating-window account switches,
 * returns to the game login and screenshots. Login, ChangeAccount and the account-switch listener
 * all report an account as the bundle's token, gid and pid joined by underscores. The three role
 * methods build the same ten-key map and differ only in which SDK call receives it.
 */
package com.jalderio.mus.sqwanhelper;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalderio.mus.newplugin.PluginCallback;
import com.jalderio.mus.util.Logger;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class SqwanHelper {

    /**
     * Public and static so other code can poll it; in this class only the onSuccess init callback
     * sets it to 1.
     */
    public static int SDK_INIT_STATUS = 0;      //sdk初始化状态 0为初始化失败 1为初始化成功
    private static String appkey = "YOUR_APP_KEY";      // 您的appkey

    /**
     * Eagerly created shared instance; ActivityHandler.onCreate reaches init through it.
     */
    public static SqwanHelper instance = new SqwanHelper();

    public void init() {
        // Reset before the SDK call so a repeated init reads as not ready until the new result
        // arrives.
        SDK_INIT_STATUS = 0;
        Logger.d("UnityPlayer.currentActivity:" + UnityPlayer.currentActivity);
        SQwanCore.getInstance().init(UnityPlayer.currentActivity, appkey, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                SDK_INIT_STATUS = 1;
                Logger.d("37SDK初始化完成");
                PluginCallback.Sendunity3dSdkInitStatus("1");  //status 0为初始化失败 1为初始化成功
            }

            @Override
            public void onFailture(int i, String s) {
                SDK_INIT_STATUS = 0;
                Logger.d("37SDK初始化失败" + s);
                PluginCallback.Sendunity3dSdkInitStatus("0");
            }
        });

        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("悬浮窗切换账号成功:\n token:" + bundle.getString("token")
                        + "\n gid:" + bundle.getString("gid") + "\n pid:" + bundle.getString("pid")
                );
                // Floating-window switches go to the change-account channel, unlike ChangeAccount
                // below, which reports through the login channel.
                PluginCallback.Sendunity3dChangeAccount(bundle.getString("token")+"_"+bundle.getString("gid")+"_"+bundle.getString("pid")); //  token_gid_pid
            }

            @Override
            public void onFailture(int i, String s) {
                Logger.d("悬浮窗切换账号失败:\n code:" + i + "  msg:" + s);
            }
        });

        SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("ListenerBackToGameLogin onSuccess");
                // A return to the game login is reported to Unity as a cancelled login; failures
                // are only logged.
                PluginCallback.Sendunity3dCancelLogin();
            }

            @Override
            public void onFailture(int i, String s) {
                Logger.d("setBackToGameLoginListener fail code: " + i + "  msg:" + s);
            }
        });

        SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
            @Override
            public Bitmap createScreenshot() {
                // 不提供自定义截图
                return null;
            }
        });
    }

    /**
     * On failure Unity receives an empty string, so Unity has to treat "" as a failed login rather
     * than as account data.
     */
    public void Login() {
        SQwanCore.getInstance().login(UnityPlayer.currentActivity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("登录成功:\n token:" + bundle.getString("token") + "\n gid:"
                        + bundle.getString("gid") + "\n pid:" + bundle.getString("pid"));

                // Bundle.getString returns null for a missing key and string concatenation turns
                // it into "null", so token "abc", gid "7" and no pid reach Unity as "abc_7_null".
                PluginCallback.Sendunity3dLoginData(bundle.getString("token")+"_"+bundle.getString("gid")+"_"+bundle.getString("pid"));   //  token_gid_pid
            }

            @Override
            public void onFailture(int i, String s) {
                Logger.d("登录失败 msg:" + s + " \n code:" + i);
                PluginCallback.Sendunity3dLoginData("");
            }
        });
    }


    /**
     * Passes every order field straight to SQwanCore.pay in the same order, with quantity,
     * order_price and PayType as the numeric arguments; failures are only logged and neither
     * outcome is sent back to Unity.
     */
    public void Pay(String orderId, String productId, String productName, String productDesc, String roleId, String serverId, String partyName,
                    String extraInfo, int quantity, float order_price, int PayType) {
        SQwanCore.getInstance().pay(UnityPlayer.currentActivity,
                orderId,
                productId,
                productName,
                productDesc,
                roleId,
                serverId,
                partyName,
                extraInfo,
                quantity,
                order_price,
                PayType,

                new SQResultListener() {
                    @Override
                    public void onFailture(int code, String msg) {
                        Logger.d("充值失败" + msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {

                    }
                });
    }


    /**
     * A successful active switch reuses the login channel with the same underscore format, so
     * Unity handles it like a fresh login; a failure is only logged and Unity gets no message.
     */
    public void ChangeAccount() {
        SQwanCore.getInstance().changeAccount(UnityPlayer.currentActivity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("主动切换账号成功:\n token:" + bundle.getString("token")
                        + "\n gid:" + bundle.getString("gid") + "\n pid:" + bundle.getString("pid")
                );
                PluginCallback.Sendunity3dLoginData(bundle.getString("token")+"_"+bundle.getString("gid")+"_"+bundle.getString("pid"));
            }

            @Override
            public void onFailture(int i, String s) {
                Logger.d("主动切换账号失败 code:" + i + " msg:" + s);
            }
        });
    }

    /**
     * Shows the SDK exit dialog; a success callback ends the whole process with System.exit(0), so
     * no later code in the app runs.
     */
    public void ShowExit() {
        SQwanCore.getInstance().showExitDailog(UnityPlayer.currentActivity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.exit(0);
            }

            @Override
            public void onFailture(int i, String s) {

            }
        });
    }

    /**
     * Values go in as given, null included, since HashMap accepts null values; the logged map's
     * key order is not fixed because HashMap does not keep insertion order.
     */
    public void CreateRole(String serverId, String serverName, String roleId, String roleName, String roleLevel,String balance,   String partyName, String vipLevel, String roleCTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serverId", serverId);//区服ID
        map.put("serverName", serverName);//区服名称
        map.put("roleId", roleId);//角色ID
        map.put("roleName", roleName);//角色名
        map.put("roleLevel", roleLevel); //角色等级
        map.put("balance", balance);// 用户当前游戏币余额
        map.put("partyName", partyName); //角色所属联盟
        map.put("vipLevel", vipLevel);//vip等级
        map.put("roleCTime", roleCTime); //角色创建时间
        map.put("roleLevelMTime", "-1");//角色等级提升时间，创建时传-1

        Logger.d("CreateRole:\n" + map.toString());
        SQwanCore.getInstance().creatRoleInfo(map);
    }

    /**
     * Same ten keys as CreateRole, but the caller supplies roleLevelMTime; the map goes to
     * submitRoleInfo.
     */
    public void SubmitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,String balance,   String partyName, String vipLevel, String roleCTime,String roleLevelMTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serverId", serverId);//区服ID
        map.put("serverName", serverName);//区服名称
        map.put("roleId", roleId);//角色ID
        map.put("roleName", roleName);//角色名
        map.put("roleLevel", roleLevel); //角色等级
        map.put("balance", balance);// 用户当前游戏币余额
        map.put("partyName", partyName); //角色所属联盟
        map.put("vipLevel", vipLevel);//vip等级
        map.put("roleCTime", roleCTime); //角色创建时间
        map.put("roleLevelMTime", roleLevelMTime);//角色等级提升时间

        Logger.d("SubmitRoleInfo:\n" + map.toString());
        SQwanCore.getInstance().submitRoleInfo(map);
    }

    /**
     * Builds the same map as SubmitRoleInfo but sends it to upgradeRoleInfo, so the two differ
     * only in which SDK call receives it.
     */
    public void UpgradeRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel,String balance,   String partyName, String vipLevel, String roleCTime,String roleLevelMTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serverId", serverId);//区服ID
        map.put("serverName", serverName);//区服名称
        map.put("roleId", roleId);//角色ID
        map.put("roleName", roleName);//角色名
        map.put("roleLevel", roleLevel); //角色等级
        map.put("balance", balance);// 用户当前游戏币余额
        map.put("partyName", partyName); //角色所属联盟
        map.put("vipLevel", vipLevel);//vip等级
        map.put("roleCTime", roleCTime); //角色创建时间
        map.put("roleLevelMTime", roleLevelMTime);//角色等级提升时间

        Logger.d("UpgradeRoleInfo:\n" + map.toString());
        SQwanCore.getInstance().upgradeRoleInfo(map);
    }

    /**
     * Logs only on success; a failure is ignored and neither outcome is sent to Unity.
     */
    public void SDKLogout() {
        SQwanCore.getInstance().logout(UnityPlayer.currentActivity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("注销成功");
            }

            @Override
            public void onFailture(int i, String s) {

            }
        });
    }

}
