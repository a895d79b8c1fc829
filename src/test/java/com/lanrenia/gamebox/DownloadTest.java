/*
 * Covers fetching a game's APK in three parts. First, DownloadService, started with a URL and a
 * game name, saves the file in the app's external Downloads directory and then starts the
 * installer. Second, Downloader reports failures for unreachable or missing URLs without leaving
 * files behind. Third, the leave dialog's yes button starts that service only while its download
 * box is ticked. Downloads run off the main thread, so outcomes are polled with waitFor.
 */
package com.lanrenia.gamebox;

import static com.lanrenia.gamebox.TestSupport.initSdk;
import static com.lanrenia.gamebox.TestSupport.openGame;
import static com.lanrenia.gamebox.TestSupport.server;
import static com.lanrenia.gamebox.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.lanrenia.gamebox.service.DownloadService;
import com.lanrenia.gamebox.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.util.Downloader;
import gamebox.stub.GameBoxServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * This is the directory the service writes into, as the assertions below expect.
     */
    private static File downloads() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void serviceSavesTheApkAndOpensTheInstaller() throws Exception {
        initSdk(null);
        Application app = RuntimeEnvironment.getApplication();
        // The extras carry the URL and the file's base name, so game name 跳一跳 gives 跳一跳.apk.
        Intent start = new Intent(app, DownloadService.class)
                .putExtra("download_url", server.url() + "files/game.apk")
                .putExtra("game_name", "跳一跳");
        // create followed by startCommand(0, 1) delivers the intent the way a real start would.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        // A second start with a null intent, as the system sends when it restarts a sticky
        // service, must not crash or disturb the download already running.
        service.onStartCommand(null, 0, 2);
        File apk = new File(downloads(), "跳一跳.apk");
        // Starting the installer is checked as the last step, after which the saved file is
        // compared byte for byte with the served file.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/game.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer must get a content URI from the SDK's FileProvider authority, not a file
        // URI, together with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.lanrenia.gamebox.GameFileProvider", install.getData().getAuthority());
    }

    @Test
    public void unreachableOrMissingUrlFailsAndSavesNothing() throws Exception {
        // Starting and immediately stopping a server gives a URL that nothing answers.
        GameBoxServer closed = new GameBoxServer(GameBoxServer.DEFAULT_DATA, 0);
        closed.stop();
        failAndSaveNothing(closed.url() + "files/game.apk");
        initSdk(null);
        // Here the server is up but the requested file does not exist.
        failAndSaveNothing(server.url() + "files/missing.apk");
    }

    private static void failAndSaveNothing(String url) {
        Exception[] failure = new Exception[1];
        File dir = new File(downloads(), "failed");
        // Neither the temporary name nor x.apk may exist once the download has failed.
        new Downloader().download(url, dir.getPath(), "x.temp", new Downloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                failure[0] = e;
            }
        });
        // failure[0] is written on the downloader's thread and read by the poll, which checks only
        // that it is non-null.
        waitFor(() -> failure[0] != null);
        assertFalse(new File(dir, "x.temp").exists());
        assertFalse(new File(dir, "x.apk").exists());
    }

    @Test
    public void yesDownloadsOnlyWhenTicked() throws Exception {
        initSdk(null);
        WebViewActivity screen = openGame("101").get();
        // With the box ticked as it starts, tv_yes starts the download service for the game's
        // androidUrl and finishes the screen.
        screen.recommendDialog.findViewById(ResourceIds.tv_yes).performClick();
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(server.url() + "files/game.apk", download.getStringExtra("download_url"));
        assertTrue(screen.isFinishing());

        screen = openGame("101").get();
        // Tapping ll_download unticks the box, so tv_yes then finishes the screen without starting
        // any service.
        screen.recommendDialog.findViewById(ResourceIds.ll_download).performClick();
        assertFalse(screen.downloadCheckBox.isChecked());
        screen.recommendDialog.findViewById(ResourceIds.tv_yes).performClick();
        assertNull(shadowOf(screen).getNextStartedService());
        assertTrue(screen.isFinishing());
    }
}
