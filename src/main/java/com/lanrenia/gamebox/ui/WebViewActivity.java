/*
 * Hosts a web game inside a WebView that is built at runtime, and wraps it with ads, a bottom
 * menu, a desktop shortcut and optional recommend and rank dialogs. initViews reads the game's
 * intent extras, sets up the WebView and its JavaScript bridge, loads the game URL and starts the
 * icon, login, recommend and rank requests. Each request gets a callback object that holds this
 * activity, so those callbacks can reach its public fields and helpers. Bridge calls from the page
 * are posted as message codes to messageHandler, which runs the ad work on the main thread. A
 * TimeCounter tracks play time: it starts on touch release or restart, stops on pause and destroy,
 * and its count goes to the SDK's play-time callback in onDestroy.
 */
package com.lanrenia.gamebox.ui;

import app.floatball.FloatManager;
import app.floatball.TimeCounter;
import app.ads.AdManager;
import app.ui.CloseGameAdapter;
import app.ui.RankAdapter;
import app.base.BaseActivity;
import app.network.GameApi;
import app.network.HttpClient;
import app.util.DialogHelper;
import app.util.DisplayUtils;
import app.util.LogUtils;
import app.webview.ActivityHolder;
import app.webview.BitmapCallback;
import app.webview.CheckClickListener;
import app.webview.LogHttpCallback;
import app.webview.ProgressChromeClient;
import app.webview.RankHttpCallback;
import app.webview.RecommendHttpCallback;
import app.webview.ShortcutDialogListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrenia.gamebox.GameSdk;
import com.lanrenia.gamebox.R;
import com.lanrenia.gamebox.ResourceIds;
import com.lanrenia.gamebox.data.bean.GameInfo;
import com.lanrenia.gamebox.data.bean.RankBean;
import com.lanrenia.gamebox.service.DownloadService;
import com.lanrenia.gamebox.widget.FloatView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * JavaScript is switched on for the WebView in initViews, and the game page relies on it for the
 * bridge and for the onShow/onHide calls.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class WebViewActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FloatView.OnFloatViewClickListener
{
    public static final String TAG = WebViewActivity.class.getSimpleName();
    // Each dialog exists only when its flag is on: rankDialog when getUserInfo().isRank() is true,
    // recommendDialog when isRecommend() is true. Otherwise it stays null, so every show is
    // guarded by the same flag or by a null check.
    public Dialog rankDialog;
    public Dialog recommendDialog;
    // Both lists are passed to their adapters when the dialogs are built, and start empty until
    // the matching request returns.
    public List<RankBean.ListBean> rankList = new ArrayList<RankBean.ListBean>();
    public List<GameInfo> recommendList = new ArrayList<GameInfo>();
    public RankAdapter rankAdapter;
    public CloseGameAdapter recommendAdapter;
    public TextView userCountView;
    public LinearLayout downloadLayout;
    public CheckBox downloadCheckBox;
    // Defaults to true, is changed through setAllowDownload, and is only read when the user
    // confirms closing in the recommend dialog.
    public boolean allowDownload = true; //关闭游戏时是否下载游戏

    public FrameLayout bannerContainer;
    public Dialog menuDialog;
    // These start as empty strings, but initViews overwrites them with getStringExtra, which
    // returns null for any extra the launching intent did not carry.
    public String gameUrl = "";
    public String gameId = "";
    public String gameIcon = "";
    public String gameName = "";
    public String androidUrl = "";
    // Stays null until the icon download delivers a bitmap; adding a desktop shortcut does nothing
    // until then.
    public Bitmap shortcutIcon;
    //提供给网页调用的方法
    public class JsInterface
    {
        //向网页返回手机识别码
        @JavascriptInterface
        public String getDeviceId()
        {
            // The bridge methods run on the WebView's JavaBridge background thread, not the UI
            // thread. This one only reads a value; the others below post message codes so the ad
            // work runs on the main thread.
            LogUtils.debugWithTag(TAG, "getDeviceId");
            return GameSdk.getInstance().getDeviceId();
        }

        @JavascriptInterface
        public void showRewardVideo()
        {
            LogUtils.debugWithTag(TAG, "showRewardVideo");
            // Code 0 makes messageHandler show the reward video ad, which initViews preloaded.
            messageHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void showInteractionAd()
        {
            LogUtils.debugWithTag(TAG, "showInteractionAd");
            // Code 1 makes messageHandler load an interaction ad.
            messageHandler.sendEmptyMessage(1);
        }


        @JavascriptInterface
        public void showBannerAd()
        {
            LogUtils.debugWithTag(TAG, "showBannerAd");
            // Code 2 makes messageHandler load a banner ad into bannerContainer.
            messageHandler.sendEmptyMessage(2);
        }
        @JavascriptInterface
        public void closeBannerAd()
        {
            LogUtils.debugWithTag(TAG, "closeBannerAd");
            // Code 4 makes messageHandler clear bannerContainer and call destroyAds.
            messageHandler.sendEmptyMessage(4);
        }
    }
    // These views belong to rankDialog and are only looked up when the rank flag is on, so
    // showMyRank must not run before that.
    public TextView myRankView;
    public ImageView myRankIcon;
    public TextView myNameView;
    public TextView myScoreView;
    /**
     *将请求到的排行数据显示在dialog上
     * @param myRank
     */
    public final void showMyRank(RankBean.MyBean myRank)
    {
        // The rank is matched as a string, and a null rank throws NullPointerException here. Ranks
        // "1" to "3" hide the number and show a medal image, and any other value shows as text;
        // for example "7" makes the text view visible with "7" and hides the icon.
        switch (myRank.getRank())
        {
            case "1":
                myRankView.setVisibility(View.INVISIBLE);
                myRankIcon.setVisibility(View.VISIBLE);
                myRankIcon.setImageResource(R.drawable.ic_no_1);
                break;
            case "2":
                myRankView.setVisibility(View.INVISIBLE);
                myRankIcon.setVisibility(View.VISIBLE);
                myRankIcon.setImageResource(R.drawable.ic_no_2);
                break;
            case "3":
                myRankView.setVisibility(View.INVISIBLE);
                myRankIcon.setVisibility(View.VISIBLE);
                myRankIcon.setImageResource(R.drawable.ic_no_3);
                break;
            default:
                myRankView.setVisibility(View.VISIBLE);
                myRankIcon.setVisibility(View.INVISIBLE);
                myRankView.setText(myRank.getRank());
                break;
        }
        // The name row shows the entry's id field, and the score is set as text as given.
        myNameView.setText(myRank.getId());
        myScoreView.setText(myRank.getScore());

    }

    // Static wrapper that lets code holding only a reference to the activity close the loading
    // indicator opened in initViews.
    public static void dismissLoading(WebViewActivity webViewActivity){
            webViewActivity.dismissLoading();
    }

    // Returns the value it stores, so setAllowDownload(activity, false) sets the flag to false and
    // returns false.
    public static boolean setAllowDownload(WebViewActivity webViewActivity, boolean allow)
    {
        webViewActivity.allowDownload = allow;
        return allow;
    }

    // Created in initViews but not started there; it first runs on a touch release or on
    // onRestart.
    public TimeCounter playTimer; //计时器
    public FrameLayout webViewContainer;
    public WebView webView;
    @Override
    public void initViews()
    {
        // The translucent pixel format is set both before and after setContentView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try
        {
            //Android3.0及以上开启硬件加速
            int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB)
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }catch (Exception e){}
        setContentView(R.layout.activity_webview);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The loading indicator stays up until dismissLoading is called, through the static
        // wrapper above.
        showLoading();
        gameUrl = getIntent().getStringExtra("game_url");
        gameId = getIntent().getStringExtra("game_id");
        gameIcon = getIntent().getStringExtra("game_icon");
        gameName = getIntent().getStringExtra("game_name");
        androidUrl = getIntent().getStringExtra("android_url");
        // A fresh counter for each activity instance; onDestroy reports its count.
        playTimer = new TimeCounter();

        AdManager adManager = AdManager.getInstance();
        // The native ad loader is only created when the underlying ad SDK manager is present.
        if (null != adManager.ttAdManager) {
            adManager.nativeAdLoader = adManager.ttAdManager.createAdNative(WebViewActivity.this);
        }
        ImageView ivMore = findViewById(ResourceIds.iv_more);
        ImageView ivClose = findViewById(ResourceIds.iv_close);
        bannerContainer = findViewById(ResourceIds.banner_container);
        webViewContainer = findViewById(ResourceIds.fl_webview);

        ivMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // The WebView is built in code, not taken from the layout, and added to fl_webview so it
        // fills the container.
        webView = new WebView(this);
        // The touch listener returns false, so the WebView still gets every event while touches
        // also drive the play timer.
        webView.setOnTouchListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        webViewContainer.addView(webView,params);
        webView.setClickable(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with support for multiple windows, this lets page scripts open windows without
        // a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient());
        ProgressChromeClient webChromeClient = new ProgressChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // The page reaches the JsInterface methods through the global object named
        // "AndroidAndJSInterface".
        webView.addJavascriptInterface(new JsInterface(), "AndroidAndJSInterface");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // From Lollipop on, HTTPS pages may load HTTP sub-resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //允许混合模式
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {   //允许第三方 Cookie 加载
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Looks up the universal-file-access setter on the runtime settings class and invokes it
        // with false. Each reflection exception is only printed, so any failure leaves the
        // settings as they were.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The page loads asynchronously; lifecycle calls such as onPause may reach it before it
        // has finished loading.
        webView.loadUrl(gameUrl);

        // The reward video is preloaded here so that bridge code 0 can show it later.
        AdManager.getInstance().loadRewardVideoAd(this, 1, webView);
        //初始化菜单dialog
        menuDialog = DialogHelper.getInstance(this).createDialog(R.layout.dialog_bottom_menu);
        menuDialog.setCanceledOnTouchOutside(true);
        Window window = menuDialog.getWindow();
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(this);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.bottomDialog);
        }
        menuDialog.findViewById(ResourceIds.ll_refresh).setOnClickListener(this);
        menuDialog.findViewById(ResourceIds.ll_add_desk).setOnClickListener(this);
        menuDialog.findViewById(ResourceIds.tv_no).setOnClickListener(this);
        //加载游戏图标
        if (!TextUtils.isEmpty(gameIcon))
        {
            // Only requested for a non-empty icon URL, so shortcutIcon stays null when there is no
            // icon and adding a shortcut is then a no-op.
            HttpClient.getInstance().get(gameIcon, new BitmapCallback(this));
        }
        //请求登录接口
        GameApi.getInstance().login(GameSdk.getInstance().getDeviceId(), gameId, new LogHttpCallback(this));

        if (GameSdk.getInstance().getUserInfo().isRecommend())
        {
            //初始化推荐页dialog
            recommendDialog = DialogHelper.getInstance(this).createDialog(R.layout.dialog_recommend_game);
            Window closeWindow = recommendDialog.getWindow();
            if (closeWindow != null)
            {
                closeWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = closeWindow.getAttributes();
                // Width is 9/11 of the screen using integer math, for example 1080 * 9 / 11 = 883
                // pixels.
                lp.width = DisplayUtils.getScreenWidth(this) * 9 / 11;
            }
            userCountView = recommendDialog.findViewById(ResourceIds.tv_user_count);
            downloadLayout = recommendDialog.findViewById(ResourceIds.ll_download);
            downloadCheckBox = recommendDialog.findViewById(ResourceIds.cb_download);
            LogUtils.debug("initCloseDialog " +
                    " isDownload=" + GameSdk.getInstance().getUserInfo().isDownload() +
                    "  mAndroidUrl=" + androidUrl);

            // The download row shows only when the user may download and an Android URL was
            // passed. A shortcut launch carries no "android_url" extra, so androidUrl is null,
            // TextUtils.isEmpty is true and the row is hidden.
            if (GameSdk.getInstance().getUserInfo().isDownload() && !TextUtils.isEmpty(androidUrl))
            {
                downloadLayout.setVisibility(View.VISIBLE);
                LogUtils.debug("mLlDownload VISIBLE");
            } else
            {
                downloadLayout.setVisibility(View.GONE);
                LogUtils.debug("mLlDownload GONE");

            }
            recommendDialog.findViewById(ResourceIds.tv_cancel).setOnClickListener(this);
            recommendDialog.findViewById(ResourceIds.tv_yes).setOnClickListener(this);
            // The row's click listener holds this activity, and setAllowDownload is the static
            // hook that changes allowDownload.
            downloadLayout.setOnClickListener(new CheckClickListener(this));

            RecyclerView recommendRecycleView = recommendDialog.findViewById(ResourceIds.recycleView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Recommended games scroll sideways inside the dialog.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendRecycleView.setLayoutManager(layoutManager);
            recommendAdapter = new CloseGameAdapter(this, recommendList);
            recommendAdapter.setListener(new ActivityHolder(this));
            recommendRecycleView.setAdapter(recommendAdapter);
            GameApi.getInstance().getRecommendGameList(gameId, new RecommendHttpCallback(this));
        }

        //初始化排行榜dialog并请求排行榜数据
        if (GameSdk.getInstance().getUserInfo().isRank())
        {
            rankDialog = DialogHelper.getInstance(this).createDialog(R.layout.dialog_game_rank);
            Window rankWindow = rankDialog.getWindow();
            if (rankWindow != null)
            {
                rankWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = rankWindow.getAttributes();
                // Same 9/11 width as the recommend dialog, with height that wraps its content.
                lp.width = DisplayUtils.getScreenWidth(this) * 9 / 11;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            rankDialog.findViewById(ResourceIds.iv_rank_dialog_close).setOnClickListener(this);
            RecyclerView rankRecycleView = rankDialog.findViewById(ResourceIds.recycleView);
            rankRecycleView.setLayoutManager(new LinearLayoutManager(this));
            rankAdapter = new RankAdapter(this, rankList);
            rankRecycleView.setAdapter(rankAdapter);
            myRankView = rankDialog.findViewById(ResourceIds.tv_my_rank);
            myRankIcon = rankDialog.findViewById(ResourceIds.iv_my_rank);
            myNameView = rankDialog.findViewById(ResourceIds.tv_my_name);
            myScoreView = rankDialog.findViewById(ResourceIds.tv_my_score);
            // The rank request goes through GameSdk rather than GameApi.
            GameSdk.getInstance().getRankList(gameId, new RankHttpCallback(this));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Branches that only need to close a dialog store it here, so it is dismissed once after
        // the branch chain.
        Dialog willClose = null;
        int id = v.getId();
        if (id == ResourceIds.iv_more)
        {
            menuDialog.show();
        } else if (id == ResourceIds.ll_add_desk)
        {
            // Without a downloaded icon the click is ignored and the menu stays open.
            if(shortcutIcon == null){return;}
            Intent shortcutIntent = new Intent();
            // The shortcut relaunches this activity with the same extra keys initViews reads,
            // apart from "android_url".
            shortcutIntent.setClass(this, WebViewActivity.class);
            shortcutIntent.putExtra("game_name",gameName);
            shortcutIntent.putExtra("game_url",gameUrl);
            shortcutIntent.putExtra("game_icon",gameIcon);
            shortcutIntent.putExtra("game_id",gameId);

            boolean result = true;
            try
            {
                // From Android O the shortcut is made through DisplayUtils. Older versions send
                // the launcher install broadcast with "duplicate" set to false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    DisplayUtils.addShortcut(this, shortcutIntent, gameName, shortcutIcon);
                } else
                {
                    Intent addShortcutIntent = new Intent(
                            "com.android.launcher.action.INSTALL_SHORTCUT");
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, gameName);
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
                    addShortcutIntent.putExtra("duplicate", false);
                    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    sendBroadcast(addShortcutIntent);
                }
            } catch (Exception e)
            {
                // Any exception counts as failure. Success only means nothing threw, which is why
                // the success message still asks the user to check the shortcut permission.
                result = false;
            }
            if (result)
            {
                Log.d(TAG, "创建桌面成功");
                showMessageDialog("添加成功", "如果手机桌面看不见图标，请在手机设置中检查是否开启快捷方式权限");
            } else
            {
                Log.d(TAG, "创建桌面失败");
                // The failure dialog's listener holds this activity to act on the "go to settings"
                // choice.
                DialogHelper.getInstance(this).showDialog("添加失败", "需要授权桌面快捷方式权限。\n请点击 设置 > 权限 创建快捷方式", "取消", "去设置", null, new ShortcutDialogListener(this));
            }
            // The menu closes after a shortcut attempt whether it worked or not.
            willClose = menuDialog;
        } else if (id == ResourceIds.tv_no)
        {
            willClose = menuDialog;
        } else if (id == ResourceIds.ll_refresh)
        {
            // Reloads the current page in place; the activity and its timer keep running.
            webView.reload();
            willClose = menuDialog;
        } else if (id == ResourceIds.iv_close)
        {
            // The close button shows the recommend dialog when that feature is on, and otherwise
            // leaves at once.
            if(GameSdk.getInstance().getUserInfo().isRecommend()){
                recommendDialog.show();
            }else{
                finish();
            }
        } else if (id == ResourceIds.tv_cancel)
        {
            willClose = recommendDialog;
        } else if (id == ResourceIds.tv_yes)
        {
            //请求下载游戏
            if (GameSdk.getInstance().getUserInfo().isDownload() && allowDownload)
            {
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("download_url", androidUrl);
                intent.putExtra("game_name", gameName);
                startService(intent);
            }
            recommendDialog.dismiss();
            finish();
        } else if (id == ResourceIds.iv_rank_dialog_close)
        {
            willClose = rankDialog;
        }


        if (willClose != null)
        {
            willClose.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        // Stopping the timer before reading count means no further counting happens once the time
        // is reported.
        super.onDestroy();
        LogUtils.debugWithTag(TAG, "onDestroy");
        if(playTimer!=null){
            playTimer.stop();
        }
        // The play time is reported only when a callback is registered, with the game id and the
        // counter's count.
        if (GameSdk.getInstance().mOnGamePlayTimeCallback != null && playTimer != null)
        {
            LogUtils.debug("getPlayTimeInSecond=" + playTimer.count);
            GameSdk.getInstance().mOnGamePlayTimeCallback.gamePlayTimeCallback(gameId, playTimer.count);
        }
        if (null != messageHandler)
        {
            // Drops any ad messages still queued from the bridge before the handler reference is
            // cleared.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Ads are torn down before the WebView is destroyed.
        AdManager.getInstance().destroyAds();

        if (webView != null)
        {
            webView.destroy();
        }

    }

    // The floating view, shown only when ranking is on, opens the rank dialog if it was created.
    @Override
    public void onFloatViewClick(View view)
    {
        if (rankDialog != null)
        {
            rankDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // With recommend on, Back shows the dialog and consumes the key by returning true.
            // Otherwise the activity finishes and the key still goes on to the superclass.
            case KeyEvent.KEYCODE_BACK:
                //推荐游戏开关打开时，返回按钮显示推荐对话框
                if (GameSdk.getInstance().getUserInfo().isRecommend())
                {
                    recommendDialog.show();
                    return true;
                } else
                {
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing stops play time, pauses the WebView and calls the page's onHide(1). With ranking
        // on, the floating view is removed here and shown again in onResume.
        playTimer.stop();
        webView.onPause();
        webView.evaluateJavascript("onHide(1)", new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String value)
            {

            }
        });
        if (GameSdk.getInstance().getUserInfo().isRank())
        {
            FloatManager.getInstance().destroy(this);
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // The timer resumes on restart rather than in onResume, so on the first launch it waits
        // for a touch release.
        playTimer.start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        webView.onResume();
        // Resuming calls the page's onShow(1) to match the onHide(1) from onPause.
        webView.evaluateJavascript("onShow(1)", new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String value)
            {

            }
        });
        if (GameSdk.getInstance().getUserInfo().isRank())
        {
            // The floating view is shown with this activity as its click listener, which routes
            // clicks to onFloatViewClick.
            FloatManager.getInstance().showFloatView(this, this);
            FloatManager.getInstance().setOnFloatViewClickListener(this);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction()) {
            // Each finger lift starts the timer, so play time is counted only once the user has
            // touched the game.
            case MotionEvent.ACTION_UP://终止触摸时刻
            {
                if (playTimer!=null)
                {
                    playTimer.start();
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    // Created in a field initializer during construction on the main thread, so the handler uses
    // the main looper and its cases run on the UI thread. onDestroy clears its queue.
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The codes match the bridge methods: 0 reward video, 1 interaction ad, 2 banner, 4
            // banner removal.
            switch (msg.what)
            {
                case 0:
                    AdManager.getInstance().showRewardVideoAd(WebViewActivity.this, webView);
                    break;
                case 1:
                    AdManager.getInstance().loadInteractionAd(WebViewActivity.this);
                    break;
                case 2:
                    AdManager.getInstance().loadBannerAd(WebViewActivity.this, bannerContainer);
                    break;
                case 3:
                    // Code 3 passes the device id to the page's postDevice1 function and logs
                    // whatever the script returns.
                    String deviceId = GameSdk.getInstance().getDeviceId();
                    webView.evaluateJavascript("postDevice1("+deviceId+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.debugWithTag("js回调", value);
                        }
                    });
                    break;
                case 4:
                    // Only when the banner container exists are its views removed and destroyAds
                    // called.
                    if (bannerContainer != null)
                    {
                        bannerContainer.removeAllViews();
                        AdManager.getInstance().destroyAds();
                    }

                    break;
            }

        }
    };
}
