/*
 * Keeps one shared SDK object holding the app info, image loader, user info, current game and a
 * device id, and hands its work on to other classes. initSdk must run first: it checks its
 * arguments, stores them, starts the ad SDK only when ad info exists, sets up the HTTP client,
 * requests user info, sets up logging, and then loads or builds a device id kept in
 * SharedPreferences. Later calls read that state: the rank methods send mDeviceId, and
 * requestPermission reads mGameAppInfo. openGame stores the chosen game and opens WebViewActivity
 * with its details as extras.
 */
package com.lanrenia.gamebox;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanrenia.gamebox.data.bean.GameAppInfo;
import com.lanrenia.gamebox.data.bean.GameBean;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.data.bean.RankBean;
import com.lanrenia.gamebox.data.bean.UserInfo;
import com.lanrenia.gamebox.net.HttpCallback;
import com.lanrenia.gamebox.ui.WebViewActivity;

import app.ads.AdManager;
import app.network.GameApi;
import app.network.HttpClient;
import app.util.DisplayUtils;
import app.util.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 小游戏的SDK
 * 实例对象
 */
public class GameSdk {
    public ImageLoader mImageLoader;
    public GameAppInfo mGameAppInfo;
    /**
     * Starts as an empty UserInfo so getUserInfo returns an object even before getSwitch's
     * callback replaces it.
     */
    public UserInfo mUserInfo = new UserInfo();
    public String mDeviceId;
    public GameInfo mGameInfo;

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to an object that is not fully built.
     */
    public volatile static GameSdk INSTANCE;
    /**
     * Public listener for a game id and a play time; removeOnGamePlayTimeCallback sets it back to
     * null, so any reader must check for null.
     */
    public OnGamePlayTimeCallback mOnGamePlayTimeCallback;
    @Deprecated
    public boolean mIsShowRank;

    /**
     * 获取SDK实例对象
     */
    public static GameSdk getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (GameSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GameSdk();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化sdk
     *
     * @param application 全局application
     * @param gameAppInfo 关于app的信息
     * @param imageLoader 图片加载实现
     */
    public void initSdk(Application application, GameAppInfo gameAppInfo, ImageLoader imageLoader, boolean isDebug) {
        // Runs before any field is set, so a bad argument throws and leaves the earlier state as
        // it was.
        checkParams(application, gameAppInfo, imageLoader);
        this.mGameAppInfo = gameAppInfo;
        this.mImageLoader = imageLoader;
        //初始化广告
        if (gameAppInfo.getTTAdInfo() != null) {
                // Only called when ad info is present; isTTAdInfoNull and requestPermission test
                // the same getTTAdInfo() condition.
                AdManager.getInstance().initAdSdk();
        }
        //初始化网络框架
        HttpClient.getClient(application);

        // The result is not returned here; it arrives only through the callback, which writes
        // mUserInfo, so the empty default stays until a callback runs.
        getSwitch();
        //初始化用于日志框架
        LogUtils.init(isDebug, "GameSDK");
        //检查deviceId，如果没有获取，则设置
        SharedPreferences sp = application.getSharedPreferences("11558小游戏", Context.MODE_PRIVATE);
        // An empty default means "no stored id" and leads into the generation branch below.
        mDeviceId = null == sp ? "" : sp.getString("deviceId", "");
        // Generation happens only when nothing is stored, so after the first save the same id is
        // read back on every start.
        if (TextUtils.isEmpty(mDeviceId)) {
            String deviceId = "";
            try {
                // A failing getImei is caught here and leaves deviceId empty, which sends control
                // into the fallback below.
                deviceId = DisplayUtils.getImei(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fallback joins the IMEI, a timestamp, the Android ID, the Wi-Fi MAC and the
            // Bluetooth address, then turns them into one MD5 hex string.
            if (TextUtils.isEmpty(deviceId)) {
                //此处设备ID为空，重新生成
                StringBuffer deviceIdIfNull = new StringBuffer();
                deviceIdIfNull.append(DisplayUtils.getImei(application));
                // The timestamp makes the joined string differ between runs of this branch even
                // when every hardware value is empty.
                deviceIdIfNull.append(DisplayUtils.getTimestamp());
                String androidId = Settings.Secure.getString(
                        application.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The Android ID falls back first to the IMEI and then to a timestamp, so this
                // part is filled whenever either of those returns text.
                if (TextUtils.isEmpty(androidId)) {
                    //此处android_id为空，重新生成
                    androidId = DisplayUtils.getImei(application);
                }
                if (TextUtils.isEmpty(androidId)) {
                    //此处生成的android_id为空，获取时间戳
                    androidId = DisplayUtils.getTimestamp();
                }
                deviceIdIfNull.append(androidId);
                WifiManager wifi = (WifiManager) application
                        .getSystemService(Context.WIFI_SERVICE);
                String mac = "";
                try {
                    // Any exception here is caught and mac stays "", so the join keeps going
                    // without it.
                    mac = wifi.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deviceIdIfNull.append(mac);
                String bluetooth = "";
                // getDefaultAdapter returns null on devices without Bluetooth; the
                // NullPointerException from the call below is caught and bluetooth stays "".
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                try {
                    bluetooth = bluetoothAdapter.getAddress();
                } catch (NullPointerException e) {
                    //此处获取蓝牙设备失败
                    e.printStackTrace();
                }
                deviceIdIfNull.append(bluetooth);
                String biginfo = deviceIdIfNull.toString();
                MessageDigest messageDigest = null;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // MD5 always produces 16 bytes, so the loop below builds exactly 32 hex
                // characters.
                messageDigest.update(biginfo.getBytes(), 0, biginfo.length());
                byte[] md5Array = messageDigest.digest();
                // 转16进制字符串
                String md5code = new String();
                int temp;
                for (int i = 0; i < md5Array.length; i++) {
                    // Masking with 0xFF maps a signed byte to 0..255, so byte -1 becomes 255 and
                    // gives "ff" rather than a negative number.
                    temp = md5Array[i] & 0xFF;
                    // Values 0 to 15 give one hex digit; for example 10 gives "a", which is
                    // written as "0a" to keep every byte at two characters.
                    if (temp <= 0XF) {
                        // 转成16进制后是一位的， 在前面补0 保证是2位
                        md5code += "0";
                    }
                    md5code += Integer.toHexString(temp);
                }
                deviceId = md5code.toUpperCase();
            }
            // Both an IMEI read in the try above and a generated hash are saved, so the check at
            // the top finds them next time.
            mDeviceId = deviceId;
            SharedPreferences preferences = application.getSharedPreferences("11558小游戏", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("deviceId", mDeviceId);
            editor.apply();
        }
    }

    private void getSwitch() {
        GameApi.getInstance().getUserInfo(new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                mUserInfo = data;
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.debug(msg);
                mUserInfo = new UserInfo();
            }
        });
    }

    /**
     * 判断 AdInfo 是否为空的数据
     **/
    public boolean isTTAdInfoNull() {
        // Needs initSdk or setGameAppInfo to have run first, since mGameAppInfo starts as null.
        return mGameAppInfo.getTTAdInfo() == null;
    }

    @Deprecated
    public boolean isShowRank() {
        // Only returns the flag stored by setShowRank; nothing in this class sets it otherwise.
        return mIsShowRank;
    }

    @Deprecated
    public void setShowRank(boolean showRank) {
        mIsShowRank = showRank;
    }

    /**
     * 检查参数
     */
    private void checkParams(Application application, GameAppInfo gameAppInfo, ImageLoader imageLoader) {
        // Checks run in this order and the first failure is thrown; an appId that is null or "" is
        // rejected last.
        if (application == null) {
            throw new IllegalArgumentException("Application cannot be null");
        } else if (gameAppInfo == null) {
            throw new IllegalArgumentException("GameAppInfo cannot be null");
        } else if (imageLoader == null) {
            throw new IllegalArgumentException("IImageLoader cannot be null");
        } else if (TextUtils.isEmpty(gameAppInfo.getAppId())) {
            throw new IllegalArgumentException("appId cannot be null");
        }
    }

    /**
     * 打开游戏
     */
    public void openGame(Context context, GameInfo game) {
        // A null game is ignored, and mGameInfo keeps its earlier value.
        if (game == null) {
            return;
        }
        // Stored before the activity starts, so getGameInfo returns the game that was opened.
        setGameInfo(game);
        Intent intent = new Intent(context, WebViewActivity.class);
        // These five extra keys are what WebViewActivity receives for the chosen game.
        intent.putExtra("game_name", game.getGameName());
        intent.putExtra("game_icon", game.getGameSquareIcon());
        intent.putExtra("game_id", game.getGameId());
        intent.putExtra("game_url", game.getGameUrl());
        intent.putExtra("android_url", game.getAndroidUrl());
        context.startActivity(intent);
    }

    /**
     * 设置获取图片的接口
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 获取游戏app的信息
     */
    public GameAppInfo getGameAppInfo() {
        return mGameAppInfo;
    }

    /**
     * 设置游戏app的信息
     */
    public void setGameAppInfo(GameAppInfo gameAppInfo) {
        this.mGameAppInfo = gameAppInfo;
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.mGameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return mGameInfo;
    }


    public void setOnGamePlayTimeCallback(OnGamePlayTimeCallback onGamePlayTimeCallback) {
        this.mOnGamePlayTimeCallback = onGamePlayTimeCallback;
    }

    public void removeOnGamePlayTimeCallback() {
        this.mOnGamePlayTimeCallback = null;
    }

    /**
     * 获取小游戏列表
     */
    public void getGameList(HttpCallback<List<GameBean>> callback) {
        // These list and detail methods pass straight to GameApi, and the HttpCallback gets the
        // result or the failure.
        GameApi.getInstance().getGameList(callback);
    }

    /**
     * 获取小游戏列表（json实体类）
     */
    public void getJsonGameList(HttpCallback<String> callback) {
        GameApi.getInstance().getGameListJson(callback);
    }

    /**
     * 获取单个游戏信息
     */
    public void getSingleGame(String gameId, HttpCallback<GameInfo> callback) {
        GameApi.getInstance().getGameDetail(gameId, callback);
    }

    /**
     * 获取单个游戏信息（json实体类）
     */
    public void getJsonSingleGame(String gameId, HttpCallback<String> callback) {
        GameApi.getInstance().getGameDetailJson(gameId, callback);
    }

    /**
     * 获取排行榜
     */
    public void getRankList(String gameId, HttpCallback<RankBean> callback) {
        // mDeviceId is read at call time, so it is null until initSdk has run.
        GameApi.getInstance().getRankList(mDeviceId, gameId, callback);
    }

    /**
     * 获取排行榜（json实体类）
     */
    public void getJsonRankList(String gameId, HttpCallback<String> callback) {
        GameApi.getInstance().getRankListJson(mDeviceId, gameId, callback);
    }

    /**
     * 请求广告的权限
     */
    public void requestPermission(Context context){
        if (mGameAppInfo.getTTAdInfo() != null) {
            // Uses the same getTTAdInfo() check as initSdk, so the ad manager is only asked when
            // ad info was supplied.
            AdManager.getInstance().ttAdManager.requestPermissionIfNecessary(context);
        }
    }


    /**
     * Takes a game id and a play time as an int; it is registered through
     * setOnGamePlayTimeCallback.
     */
    public interface OnGamePlayTimeCallback {
        void gamePlayTimeCallback(String gameId, int playTime);
    }
}
