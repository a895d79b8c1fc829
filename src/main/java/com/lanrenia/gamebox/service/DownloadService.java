/*
 * Android service that downloads a file named in its start intent and, by default, hands the
 * finished file to the system package installer. onStartCommand reads the URL and game name
 * extras, builds a .temp file name and calls downloadFile. downloadFile passes the file, a default
 * callback and the app's external Downloads directory to a single shared Downloader. On success,
 * installApk wraps the file in a content URI on newer Android versions or in a file URI on older
 * ones, then starts an install activity.
 */
package com.lanrenia.gamebox.service;

import app.util.Downloader;
import app.util.LogUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadService extends Service {

    /**
     * When the callback is null, it is replaced by one that only logs progress and failures and
     * installs the file on success; a caller that passes its own callback takes over installation.
     */
    public final void downloadFile(String downloadUrl, String gameName, Downloader.DownloadCallback downloadCallback) {
        if (downloadCallback == null) {
            downloadCallback = new Downloader.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtils.debug("onDownloadSuccess   " + file.getName());
                    installApk(DownloadService.this, file);
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.debug("onDownloading  progress=" + progress);

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    LogUtils.debug("onDownloadFailed" + e.toString());
                }
            };
        }

        // lazily create the shared downloader
        if (Downloader.instance == null) {
            Downloader.instance = new Downloader();
        }
        Downloader.instance.download(downloadUrl, getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), fileNameOf(gameName), downloadCallback);
    }

    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        // Backslashes become slashes first, so File.getName keeps only the last segment for either
        // separator; for example, "games\\x/Foo.temp" becomes "Foo.temp".
        return new File(name.replace('\\', '/')).getName();
    }

    public static void installApk(Context context, File file) {
        LogUtils.debug("file=" + file.getAbsolutePath());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the context may be the service itself, which has no
            // activity task to launch into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            // From Android 7.0 (N), file URIs may not be passed to other apps, so a FileProvider
            // content URI is used and the installer is granted read access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                LogUtils.debug("context.getPackageName=" + context.getPackageName());
                // The authority is the package name plus .GameFileProvider and must match a
                // declared FileProvider authority; if it does not, getUriForFile throws and the
                // catch below only logs the error.
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".GameFileProvider", file);
                LogUtils.debug("contentUri=" + apkUri.getPath());
            } else {
                apkUri = Uri.fromFile(file);
            }

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }catch (Exception e) {
            LogUtils.error("installApk   "+e.toString());
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed delivers no intent.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String gameName = intent.getStringExtra("game_name");
        if (!TextUtils.isEmpty(downloadUrl)) {
            // A missing or empty game name falls back to a fixed name; in both cases .temp is
            // appended before fileNameOf strips any directory part.
            downloadFile(downloadUrl, TextUtils.isEmpty(gameName) ? "11558" + ".temp" : gameName + ".temp", null);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
