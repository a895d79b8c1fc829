package app.util;

import com.lanrenia.gamebox.service.DownloadService;

import d.a0;
import d.v;
import d.y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Downloader {

    public static Downloader instance;

    //下载
    public void download(String url, final String directory, final String fileName, final DownloadCallback callback) {
        y.a_2 builder = new y.a_2();
        builder.b(url);
        y request = builder.a();
        v okHttpClient = new v();
        // Both callbacks cast callback to DownloadService.DownloadListener; any other
        // DownloadCallback throws ClassCastException.
        okHttpClient.a(request).a(new d.f() {
            @Override
            public void a(d.e_2 call, IOException e) {
                ((DownloadService.DownloadListener) callback).onFailure(e);
            }

            @Override
            public void a(d.e_2 call, a0 response) {
                //读取文件的缓存
                byte[] buf = new byte[1024 * 512];
                File dir = new File(directory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    long total = 0;
                    is = response.l().l();
                    long allLength = response.l().n();
                    fos = new FileOutputStream(file);
                    while (true) {
                        int len = is.read(buf);
                        if (len != -1) {
                            fos.write(buf, 0, len);
                            total += len;
                            // Percent of the reported body length; e.g. 256 of 1024 bytes gives
                            // 25. A length of 0 or less gives a value outside 0 to 100.
                            int progress = (int) (total * 1.0f / allLength * 100);
                            ((DownloadService.DownloadListener) callback).onProgress(progress);
                        } else {
                            // Every "temp" in the absolute path becomes "apk", directories
                            // included; a name without "temp" keeps the same path.
                            final File resultFile = new File(file.getAbsolutePath().replace("temp", "apk"));
                            // onSuccess is called only when the rename succeeds.
                            if (file.renameTo(resultFile)) {
                                fos.flush();
                                //APK下载完毕，回调给下载监听
                                ((DownloadService.DownloadListener) callback).onSuccess(resultFile);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    ((DownloadService.DownloadListener) callback).onFailure(e);
                } finally {
                    // Both streams are closed on every path, and errors from close are ignored.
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
    
    public interface DownloadCallback {

    }

}
