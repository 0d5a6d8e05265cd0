/*
 * Bridges requests from the game to an external game SDK and reports the SDK's results back.
 * initSdk must run first, because it stores the activity, the MainApplication and its SdkBase in
 * static fields that every other method reads, and it registers the singleton as the SDK's
 * listener. Requests arrive as Android Messages in onHandleMessage: the what code picks an action,
 * and obj carries a JSON string that is parsed into PlayerData, PayData or plain values before the
 * SDK call. Results come back through the listener methods as JSON strings. They are reduced to a
 * small result object, passed to utility.runNativeCallback under a code matching the request, and
 * shown to the user as a toast.
 */
package com.peldario.tdht;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.beldaza.MainApplication;
import com.beldaza.SdkBase;
import com.beldaza.ElneraSdkListener;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;
import com.beldaza.plugin.ZQBPush;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Zqb SDK实现
 */

public class ZqbSDKManager implements ElneraSdkListener {
    /**
     * 当前Activity上下文
     */
    public static Activity mActivity = null;
    /**
     * 主Application
     */
    public static MainApplication mainInstance = null;
    /**
     * SDK实例
     */
    public static SdkBase sdkInstance = null;
    /**
     * 对象引用
     */
    public static ZqbSDKManager instance = null;

    /**
     * 单例
     *
     * @return 返回单例
     */
    public static ZqbSDKManager getInstance() {
        // The single instance is created on the first call, and later calls return that same
        // object. initSdk registers this object as the SDK listener, so every callback lands on
        // it.
        if (null == instance) {
            instance = new ZqbSDKManager();
        }
        return instance;
    }

    /**
     * 接收消息处理
     *
     * @param msg 消息
     */
    public static void onHandleMessage(Message msg) {
        // Codes 10000 to 10008 and 20001 each map to one action, and any other code is silently
        // ignored. The cases that carry data call msg.obj.toString(), so they expect obj to hold
        // the JSON text.
        switch (msg.what) {
            case 10000:
                init();
                break;
            case 10001:
                login();
                break;
            case 10002:
                logout();
                break;
            case 10003:
                pay(msg.obj.toString());
                break;
            case 10004:
                roleinfo(msg.obj.toString());
                break;
            case 10005:
                enterGame(msg.obj.toString());
                break;
            case 10006:
                playerUpLevel(msg.obj.toString());
                break;
            case 10007:
                setScore(msg.obj.toString());
                break;
            case 10008:
                exit();
                break;
            case 20001:
                custom(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * sdk初始化
     */
    public static void init() {
        LogManager.d("初始化:", "init======");
        // Uses the activity stored by initSdk. Both sdkInstance and mActivity stay null until
        // initSdk has run.
        sdkInstance.initCommonSdkObject(mActivity);
    }

    /**
     * SDK登录
     */
    public static void login() {
        LogManager.d("登入:", "login======");
        sdkInstance.login();
    }

    /**
     * 登出
     */
    public static void logout() {
        LogManager.d("登出:", "logout======");
        // Hides the floating toolbar, which onLoginResult shows after a successful login, before
        // logging out. The logout outcome arrives later in onLogoutResult.
        sdkInstance.destroyToolBar();
        sdkInstance.logout();
    }

    /**
     * 角色信息
     *
     * @param jsonMSG json消息
     */
    public static void roleinfo(String jsonMSG) {
        LogManager.d("创建角色:", jsonMSG);
        try {
            // Missing keys do not throw: optString yields an empty string and optInt yields 0, so
            // partial JSON still builds a PlayerData. Only malformed JSON throws, and then
            // createRole is skipped and only a stack trace is printed.
            JSONObject json = new JSONObject(jsonMSG);
            String serverNo = json.optString("serverNo");
            String serverName = json.optString("serverName");
            String roleName = json.optString("roleName");
            int roleId = json.optInt("roleId");
            int level = json.optInt("level");
            String roleCTime = json.optString("time");

            // The role time is not a PlayerData field, so it travels in the extra map under the
            // key roleCTime.
            Map<String, String> exMap = new HashMap<String, String>();
            exMap.put("roleCTime", roleCTime);

            // This line, like every LogManager.d call here, writes to the log only when
            // LogManager.isDevMode is true.
            LogManager.d("角色信息:", "serverNo=" + serverNo
                    + "serverName=" + serverName + "roleName=" + roleName
                    + "roleId=" + roleId + "level=" + level
                    + "time=" + roleCTime);

            PlayerData playerData = new PlayerData();
            playerData.setServerNo(serverNo);
            playerData.setServerName(serverName);
            playerData.setRoleName(roleName);
            playerData.setRoleId(roleId);
            playerData.setLevel(level);
            playerData.setEx(exMap);

            sdkInstance.createRole(playerData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 玩家进入游戏
     *
     * @param jsonMSG json消息
     */
    public static void enterGame(String jsonMSG) {
        LogManager.d("进入游戏:", jsonMSG);
        try {
            // Parsing, defaults and the extra map are the same as in roleinfo. Only the final SDK
            // call differs.
            JSONObject json = new JSONObject(jsonMSG);
            String serverNo = json.optString("serverNo");
            String serverName = json.optString("serverName");
            String roleName = json.optString("roleName");
            int roleId = json.optInt("roleId");
            int level = json.optInt("level");
            String roleCTime = json.optString("time");

            Map<String, String> exMap = new HashMap<String, String>();
            exMap.put("roleCTime", roleCTime);

            LogManager.d("进入游戏:", "serverNo=" + serverNo
                    + "serverName=" + serverName + "roleName=" + roleName
                    + "roleId=" + roleId + "level=" + level
                    + "time=" + roleCTime);

            PlayerData playerData = new PlayerData();
            playerData.setServerNo(serverNo);
            playerData.setServerName(serverName);
            playerData.setRoleName(roleName);
            playerData.setRoleId(roleId);
            playerData.setLevel(level);
            playerData.setEx(exMap);

            sdkInstance.enterGame(playerData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 玩家升级
     *
     * @param jsonMSG json消息
     */
    public static void playerUpLevel(String jsonMSG) {
        LogManager.d("角色升级:", jsonMSG);
        try {
            // Same parsing as roleinfo and enterGame, ending in userUpLevel instead. A JSON with
            // only level set, for example {"level":5}, still sends roleId 0 and empty names.
            JSONObject json = new JSONObject(jsonMSG);
            String serverNo = json.optString("serverNo");
            String serverName = json.optString("serverName");
            String roleName = json.optString("roleName");
            int roleId = json.optInt("roleId");
            int level = json.optInt("level");
            String roleCTime = json.optString("time");

            Map<String, String> exMap = new HashMap<String, String>();
            exMap.put("roleCTime", roleCTime);

            LogManager.d("玩家升级:", "serverNo=" + serverNo
                    + "serverName=" + serverName + "roleName=" + roleName
                    + "roleId=" + roleId + "level=" + level
                    + "time=" + roleCTime);

            PlayerData playerData = new PlayerData();
            playerData.setServerNo(serverNo);
            playerData.setServerName(serverName);
            playerData.setRoleName(roleName);
            playerData.setRoleId(roleId);
            playerData.setLevel(level);
            playerData.setEx(exMap);

            sdkInstance.userUpLevel(playerData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    public static void exit() {
        LogManager.d("退出:", "exit======");
        // Nothing is closed here. The listener method onExitAppResult is where the activity is
        // finished and the process ends.
        sdkInstance.onKeyBack();
    }

    /**
     * 自定义数据
     */
    public static void custom(String jsonMSG) {
        LogManager.d("自定义数据:", jsonMSG);
        try {
            JSONObject json = new JSONObject(jsonMSG);
            int eType = json.optInt("eType");
            String eDes = json.optString("eDes");
            // Custom data goes to the MainApplication rather than to the SDK instance. A missing
            // eType is sent as 0 and a missing eDes as an empty string.
            mainInstance.uploadCustomData(eType, eDes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分数
     *
     * @param jsonMSG json消息
     */
    public static void setScore(String jsonMSG) {
        LogManager.d("设置分数:", jsonMSG);
        try {
            JSONObject json = new JSONObject(jsonMSG);
            String score = json.optString("sorce");
            String rank = json.optString("rank");
            LogManager.d("设置分数:", "sorce=" + score + "rank=" + rank);
            // Score and rank are both passed as strings, each empty if its key is absent.
            sdkInstance.uploadScore(score, rank);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付订单
     *
     * @param jsonMSG json消息
     */
    public static void pay(String jsonMSG) {
        LogManager.d("支付订单:", jsonMSG);
        try {
            JSONObject json = new JSONObject(jsonMSG);
            //应用订单Id
            String myOrderId = json.optString("myOrderId");
            String _productId = json.optString("productId");
            String _productName = json.optString("productName");
            // Prices and count are ints. A missing or non-numeric value becomes 0 through optInt,
            // for example "abc" gives 0.
            int _productRealPrice = json.optInt("productRealPrice");
            int _productIdealPrice = json.optInt("productIdealPrice");
            int _productCount = json.optInt("productCount");
            String _description = json.optString("description");
            String submitTime = json.optString("submitTime");

            // Unlike the opt calls, getJSONObject throws when exs is missing or is not an object.
            // The whole payment is then abandoned: sdkInstance.pay is not called and nothing is
            // reported back.
            JSONObject _exs = json.getJSONObject("exs");
            //游戏玩家余额
            String _UserBalance = _exs.optString("UserBalance");
            //游戏玩家vip
            String _UserGamerVip = _exs.optString("UserGamerVip");
            //游戏玩家等级
            String _UserLevel = _exs.optString("UserLevel");
            //游戏玩家所在帮派
            String _UserPartyName = _exs.optString("UserPartyName");
            //游戏玩家游戏的角色名称
            String _UserRoleName = _exs.optString("UserRoleName");
            //游戏玩家游戏的角色id
            String _UserRoleId = _exs.optString("UserRoleId");
            String _UserServerName = _exs.optString("UserServerName");
            String _UserServerId = _exs.optString("UserServerId");
            //游戏币数量
            int _GameMoneyAmount = _exs.optInt("GameMoneyAmount");
            //游戏币名称
            String _GameMoneyName = _exs.optString("GameMoneyName");

            //User_Id登陆游戏时的用户id
            String _UserId = _exs.optString("UserId");
            //登陆游戏时获取到的账号
            String _LoginAccount = _exs.optString("LoginAccount");
            //登陆时游戏填充的扩展信息
            String _LoginDataEx = _exs.optString("LoginDataEx");
            String _LoginSession = _exs.optString("LoginSession");
            String _AccessKey = _exs.optString("AccessKey");
            String _OutOrderID = _exs.optString("OutOrderID");
            //通知回调url
            String _NoticeUrl = _exs.optString("NoticeUrl");

            PayData pd = new PayData();
            pd.setSubmitTime(submitTime);
            pd.setMyOrderId(myOrderId);
            pd.setDescription(_description);
            pd.setProductCount(_productCount);
            pd.setProductId(_productId);
            pd.setProductIdealPrice(_productIdealPrice);
            pd.setProductRealPrice(_productRealPrice);
            pd.setProductName(_productName);

            // The seventeen exs fields read above are copied into the extra map under their own
            // key names. Absent ones are empty strings rather than missing keys.
            Map<String, String> exMap = new HashMap<String, String>();
            exMap.put("UserBalance", _UserBalance);
            exMap.put("UserGamerVip", _UserGamerVip);
            exMap.put("UserLevel", _UserLevel);
            exMap.put("UserPartyName", _UserPartyName);
            exMap.put("UserRoleName", _UserRoleName);
            exMap.put("UserRoleId", _UserRoleId);
            exMap.put("UserServerName", _UserServerName);
            exMap.put("UserServerId", _UserServerId);
            // Concatenating with an empty string turns the int into text, so an amount of 60 is
            // stored as "60" and a missing amount as "0".
            exMap.put("GameMoneyAmount", "" + _GameMoneyAmount);
            exMap.put("GameMoneyName", _GameMoneyName);
            exMap.put("UserId", _UserId);
            exMap.put("LoginAccount", _LoginAccount);
            exMap.put("LoginDataEx", _LoginDataEx);
            exMap.put("LoginSession", _LoginSession);
            exMap.put("AccessKey", _AccessKey);
            exMap.put("OutOrderID", _OutOrderID);
            exMap.put("NoticeUrl", _NoticeUrl);

            pd.setEx(exMap);
            // Nothing is returned here. The outcome arrives later in onPayResult.
            sdkInstance.pay(pd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化sdk
     *
     * @param activity     当前上下文
     * @param savedBundles 保存数据
     */
    public void initSdk(Activity activity, Bundle savedBundles) {
        // These static assignments feed every static action method, which is why initSdk has to
        // run before any message is handled.
        mActivity = activity;
        mainInstance = MainApplication.getInstance();
        sdkInstance = mainInstance.getSdkInstance();
        // The listener is registered before mainInstance.onCreate, so any callback raised from
        // there already reaches this object.
        mainInstance.setElneraSdkListener(this);
        sdkInstance.setCurrentActivity(mActivity);
        // The bundle is handed on unchanged and may be null on a first launch. After this call,
        // the PlatformId property is parsed with Integer.parseInt, which throws
        // NumberFormatException if the property is absent or not numeric.
        mainInstance.onCreate(savedBundles);

        //开启推送
        ZQBPush.getInstance().startPush();

        //设置平台ID
        utility.setPlatformId(Integer.parseInt(mainInstance.getPropertiesByKey("PlatformId")));
    }

    /**
     * Toast显示提示信息
     *
     * @param message 要提示的内容
     */
    protected static void toastMakeText(final String message) {
        // Toasts must be shown on the UI thread. Posting through runOnUiThread lets listener
        // callbacks call this from other threads.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * SDK初始化后回调
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onInitComplete(String data) {
        LogManager.d("onInitComplete:", data);
        try {
            JSONObject o = new JSONObject(data);
            int platformId = o.optInt("PlatformId");
            int code = o.optInt("code");
            String msg = o.optString("msg");
            LogManager.d("初始化完成:", "platformId=" + platformId + "code=" + code + "msg:" + msg);

            // Only code 1 counts as success, and it reports result 0 plus platId under 10000. Any
            // other code, including a missing one read as 0, reports result -1 without platId. If
            // data is not JSON at all, nothing is reported.
            if (1 == code) {
                JSONObject json = new JSONObject();
                json.put("result", 0);
                json.put("platId", platformId);
                utility.runNativeCallback(String.valueOf(10000), json.toString());
            } else {
                JSONObject json = new JSONObject();
                json.put("result", -1);
                utility.runNativeCallback(String.valueOf(10000), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk登入结果回调
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onLoginResult(String data) {
        LogManager.d("onLoginResult:", data);
        try {
            JSONObject o = new JSONObject(data);
            String ext = o.optString("Ext");
            // "Ext" holds JSON as a string. If it is absent, new JSONObject("") throws, and a
            // missing "status" throws in getString. In both cases the JSONException is caught and
            // the login is reported as failed.
            JSONObject json = new JSONObject(ext);
            String status = json.getString("status");
            // Only status 4 means a successful login. The status is compared as text, so a status
            // of "4" matches.
            if (String.valueOf(4).equals(status)) {
                String UserId = o.optString("UserId");
                String UserName = o.optString("UserName");
                String NickName = o.optString("NickName");
                String SessionId = o.optString("SessionId");
                try {
                    // The session id is URL-encoded before it is passed on as accessToken, so "a
                    // b+c" becomes "a+b%2Bc". UTF-8 is a required charset, so the catch branch
                    // does not trigger for it.
                    SessionId = URLEncoder.encode(SessionId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The platform id is read from the SDK at this point, not taken from the
                // PlatformId seen in onInitComplete.
                String pid = sdkInstance.getPlatformId();

                LogManager.d("登入成功:", "UserId=" + UserId
                        + "UserName=" + UserName
                        + "NickName=" + NickName
                        + "pid=" + pid);

                JSONObject json_str = new JSONObject();
                json_str.put("result", 0);
                json_str.put("platId", pid);
                json_str.put("uid", UserId);
                json_str.put("accessToken", SessionId);
                // The result goes out under 10001, the same code that starts login in
                // onHandleMessage, with result 0, platId, uid and accessToken.
                utility.runNativeCallback(String.valueOf(10001), json_str.toString());
                toastMakeText("登录成功");
                //显示浮动按钮
                sdkInstance.showToolBar();
            } else {
                JSONObject json_str = new JSONObject();
                json_str.put("result", -1);
                utility.runNativeCallback(String.valueOf(10001), json_str.toString());
                toastMakeText("登录失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This literal is the same payload the else branch builds, so the game receives one
            // failure shape whichever way the login failed.
            utility.runNativeCallback(String.valueOf(10001), "{\"result\":-1}");
            toastMakeText("登录失败");
        }
    }

    /**
     * 支付结果回调
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onPayResult(String data) {
        LogManager.d("onPayResult:", data);
        try {
            JSONObject o = new JSONObject(data);
            String ext = o.optString("Ext");
            JSONObject json = new JSONObject(ext);
            String status = json.getString("status");
            // Status 10 is the only success value. The outcome is shown only as a toast and never
            // passed to runNativeCallback, and a parse error shows no toast at all.
            if (String.valueOf(10).equals(status)) {
                toastMakeText("支付成功");
            } else {
                toastMakeText("支付失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出结果回调
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onLogoutResult(String data) {
        LogManager.d("onLogoutResult:", data);
        // Always reports 10002 with an empty payload, whatever data contains, so the receiver
        // cannot tell a successful logout from a failed one.
        utility.runNativeCallback(String.valueOf(10002), "");
    }

    /**
     * 切换账号返回json字符串（如：
     * { "Ext"："{"status":12}", "NickName":"昵称", "Password":"密码", "SessionId":"SessionId", "UserId":"sid","UserName":"用户名"}）
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onChangeAccountResult(String data) {
        LogManager.d("onChangeAccountResult:", data);
        try {
            JSONObject o = new JSONObject(data);
            String ext = o.optString("Ext");
            JSONObject json = new JSONObject(ext);
            String status = json.getString("status");
            // Account change succeeds only on status 12. Parse failures in Ext or status are
            // reported as a failed change, just as in onLoginResult.
            if (String.valueOf(12).equals(status)) {
                String UserId = o.optString("UserId");
                String UserName = o.optString("UserName");
                String NickName = o.optString("NickName");
                String SessionId = o.optString("SessionId");
                try {
                    SessionId = URLEncoder.encode(SessionId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String pid = sdkInstance.getPlatformId();

                LogManager.d("切换账号成功:", "UserId=" + UserId
                        + "UserName=" + UserName
                        + "NickName=" + NickName
                        + "pid=" + pid);

                JSONObject json_str = new JSONObject();
                json_str.put("result", 0);
                json_str.put("platId", pid);
                json_str.put("uid", UserId);
                json_str.put("accessToken", SessionId);
                // Same payload shape as a login, but under 10009, a code that onHandleMessage does
                // not dispatch. Unlike onLoginResult, this path does not call showToolBar.
                utility.runNativeCallback(String.valueOf(10009), json_str.toString());

                toastMakeText("切换账号成功");
            } else {
                //切换账号失败
                JSONObject json_str = new JSONObject();
                json_str.put("result", -1);
                utility.runNativeCallback(String.valueOf(10009), json_str.toString());

                toastMakeText("切换账号失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            utility.runNativeCallback(String.valueOf(10009), "{\"result\":-1}");
            toastMakeText("切换账号失败");
        }
    }

    /**
     * 退出游戏回调
     */
    @Override
    public void onExitAppResult() {
        // finish alone would leave the process running. System.exit(0) then ends it and does not
        // return.
        mActivity.finish();
        System.exit(0);
    }

    /**
     * 未定义调用方法返回
     *
     * @param data SDK返回的信息
     */
    @Override
    public void onResult(String data) {
        // Results the listener does not otherwise handle are only logged, and only in dev mode.
        // Nothing is forwarded to the game.
        LogManager.d("onResult:", data);
    }
}
