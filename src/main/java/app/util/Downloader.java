/*
 * Downloads a URL asynchronously with OkHttp and streams the body into directory/fileName. The
 * callback's methods run on OkHttp's background thread. Progress percentages are sent while the
 * body is written. At the end of the stream the file is renamed and the renamed file is reported.
 * Request, HTTP-status and I/O errors all go to onDownloadFailed.
 */
package app.util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Downloader {

    public static Downloader instance;

    //下载
    public void download(String url, final String directory, final String fileName, final DownloadCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // Each call builds its own client and returns at once; the work happens in the enqueued
        // callback.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called when the request fails before any response arrives.
                callback.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                //读取文件的缓存
                byte[] buf = new byte[1024 * 512];
                // If the directory cannot be created, opening the output stream throws and the
                // error goes to onDownloadFailed.
                File dir = new File(directory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    long total = 0;
                    is = response.body().byteStream();
                    // An error status fails the download before any file is written.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long allLength = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    while (true) {
                        int len = is.read(buf);
                        if (len != -1) {
                            fos.write(buf, 0, len);
                            total += len;
                            // Percent of the reported body length; e.g. 256 of 1024 bytes gives
                            // 25. Without a known length (0 or less) no progress is reported.
                            int progress = (int) (total * 1.0f / allLength * 100);
                            if (allLength > 0) {
                                callback.onDownloading(progress);
                            }
                        } else {
                            // Every occurrence of "temp" in the absolute path is replaced,
                            // directory names included, so the target depends on the whole path.
                            final File resultFile = new File(file.getAbsolutePath().replace("temp", "apk"));
                            // onDownloadSuccess is called only when the rename succeeds.
                            if (file.renameTo(resultFile)) {
                                fos.flush();
                                //APK下载完毕，回调给下载监听
                                callback.onDownloadSuccess(resultFile);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading, writing or renaming reaches the callback here.
                    callback.onDownloadFailed(e);
                } finally {
                    // Both streams are closed on every path, and errors while closing are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        });
    }
    
    /**
     * Receives the outcome of download; onDownloading gets a percentage from 0 to 100.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
