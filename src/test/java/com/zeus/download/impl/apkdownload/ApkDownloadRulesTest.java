/*
 * Exercises the APK download rules against a local JDK HttpServer that serves the same 200 KiB
 * random body for every path and counts its hits. Each test starts the SDK, the download database
 * and both download managers again on the Robolectric application, then drives one rule. A
 * download whose MD5 matches is recorded and later reused without a second request. A file that
 * fails the check leaves no record. A stored draft is fetched by the network-change task, and the
 * cleaner drops only records aged past seven days, together with their files.
 */
package com.zeus.download.impl.apkdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.core.impl.support.db.entity.DownloadRecordDraft;
import com.zeus.download.api.OnDownloadListener;
import com.zeus.download.api.entity.ApkDownloadInfo;
import com.zeus.download.impl.apk.ApkFileDownloader;
import com.zeus.downloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * APK download through the own downloader from a loopback HTTP server: a recorded, MD5-checked
 * file is installed without loading it again, a rejected file, drafts continued on Wi-Fi, and the
 * 7-day clean-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadRulesTest {

    private static final String PKG = "com.example.game";

    private Application app;
    private HttpServer server;
    /**
     * Payload for every request, filled in setUp from a Random seeded with 7, so its bytes and its
     * MD5 are the same in every run.
     */
    private final byte[] apk = new byte[200 * 1024];
    private String baseUrl;
    /**
     * Counts the requests that reach the server; the first test uses it to show that the second
     * start never fetches the file again.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Records the callbacks the tests poll on; failed stays null until onError or onFailed fires,
     * and lastTotal keeps the total from the latest progress report.
     */
    static class Listener implements OnDownloadListener {
        boolean started;
        boolean complete;
        int lastTotal;
        String failed;

        @Override
        public void onStart(ApkDownloadInfo info, int what) {
            started = true;
        }

        @Override
        public void onPause(ApkDownloadInfo info, int what, int soFar, int total) {
        }

        @Override
        public void onError(ApkDownloadInfo info, int what, Throwable throwable) {
            failed = String.valueOf(throwable);
        }

        @Override
        public void onFailed(ApkDownloadInfo info, String message) {
            failed = message;
        }

        @Override
        public void onProgress(ApkDownloadInfo info, int what, int soFar, int total) {
            lastTotal = total;
        }

        @Override
        public void onComplete(ApkDownloadInfo info, int what) {
            complete = true;
        }
    }

    /**
     * Alternates draining the main looper with 25 ms real sleeps, so downloads on other threads
     * can finish and post back; after 400 rounds (about 10 s of sleeping) it fails if the
     * condition still does not hold.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // Masking turns the signed byte into 0..255, so each byte gives exactly two lowercase
            // hex digits (-1 becomes ff) and the 16-byte digest gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Builds the request that startDownloadTask takes, with the same fixed key, name and package
     * that the tests query by.
     */
    private DownloadParams params(String url, String md5) {
        DownloadParams params = new DownloadParams();
        params.setAppKey("key");
        params.setAppName("Game");
        params.setPackageName(PKG);
        params.setDownloadUrl(url);
        params.setMd5(md5);
        return params;
    }

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        // Port 0 lets the system pick a free loopback port; the chosen port is read back to build
        // baseUrl.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 200 response with the full payload and a matching length, so
        // each test picks its own URL only to keep its records apart.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";

        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first test's app for the whole process
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        ZeusSDK.getInstance().init(app);
        DownloadDbManager.getInstance().init(app);
        ApkFileDownloader.init(app, true);
        ApkDownloadManager.init(app);
    }

    @After
    public void tearDown() {
        // Stops without a grace delay, then closes the database opened in setUp.
        server.stop(0);
        DownloadDbManager.getInstance().close();
    }

    @Test
    public void recordedApkIsInstalledWithoutLoadingItAgain() throws Exception {
        final String url = baseUrl + "game-1.apk";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The download starts while the shadow ConnectivityManager reports an active, connected
        // Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApkDownloadInfo info = new ApkDownloadInfo();
        info.setAppKey("key");
        info.setAppName("Game");
        info.setPackageName(PKG);
        info.setDownloadUrl(url);
        // The MD5 of the served bytes, so the finished file passes the check and is recorded.
        info.setApkMd5(md5(apk));

        Listener first = new Listener();
        ApkDownloadManager.startDownload(activity, info, first);
        // The record appears only once the download has finished, so polling for it waits for the
        // whole first download.
        idleUntil(() -> DownloadDbManager.getInstance().queryRecord(PKG, url) != null);
        DownloadRecord record = DownloadDbManager.getInstance().queryRecord(PKG, url);
        // The file is named after the MD5 of the URL, not after the URL's file name, and its size
        // must be the full 204 800 bytes.
        assertEquals(FileDownloadUtils.md5(url) + ".apk", new File(record.getFilePath()).getName());
        assertEquals(apk.length, record.getFileSize());
        assertEquals(1, requests.get());

        // Drops the activities started so far, so the activity read at the end is the install
        // started by the second call.
        shadowOf(app).clearNextStartedActivities();
        Listener second = new Listener();
        ApkDownloadManager.startDownload(activity, info, second);
        // A single idle is enough, because the second start completes from the recorded file with
        // no network wait; the request count still at 1 confirms nothing was fetched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.complete);
        assertEquals(apk.length, second.lastTotal);
        assertEquals(1, requests.get());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void fileWithWrongMd5IsDeletedAndNotRecorded() throws Exception {
        final String url = baseUrl + "game-2.apk";
        Listener listener = new Listener();
        ApkDownloadManager.startDownloadTask(params(url, "00000000000000000000000000000000"), false,
                new ApkDownloadInfo(), listener);
        // Waits until the listener reports either outcome; the test itself asserts only on the
        // database.
        idleUntil(() -> listener.complete || listener.failed != null);
        // One more drain and a 300 ms sleep give work after the listener call time to finish
        // before the record is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // A file rejected by the MD5 check leaves no record, and isApkDownloaded reports false for
        // it.
        assertNull(DownloadDbManager.getInstance().queryRecord(PKG, url));
        assertFalse(ApkDownloadManager.isApkDownloaded(PKG, url));
    }

    @Test
    public void draftIsDownloadedWhenWifiReturns() throws Exception {
        final String url = baseUrl + "game-3.apk";
        DownloadRecordDraft draft = new DownloadRecordDraft();
        draft.setAppKey("key");
        draft.setAppName("Game");
        draft.setPackageName(PKG);
        draft.setDownloadUrl(url);
        draft.setMd5(md5(apk));
        DownloadDbManager.getInstance().insertDraft(draft);

        // Runs the network-change task on the test thread with a null first argument; the download
        // it starts is awaited through the record it writes.
        new NetworkChangeTask(null, app).run();
        idleUntil(() -> DownloadDbManager.getInstance().queryRecord(PKG, url) != null);
        assertTrue(ApkDownloadManager.isApkDownloaded(PKG, url));
    }

    @Test
    public void apksOlderThanSevenDaysAreCleanedUp() throws Exception {
        File dir = app.getFilesDir();
        File oldFile = new File(dir, "old.apk");
        File newFile = new File(dir, "new.apk");
        // Both files get the first 10 payload bytes, so only the ages of their records differ.
        for (File f : new File[]{oldFile, newFile}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(apk, 0, 10);
            }
        }
        DownloadRecord oldRecord = new DownloadRecord();
        oldRecord.setPackageName(PKG);
        oldRecord.setDownloadUrl(baseUrl + "old.apk");
        oldRecord.setFilePath(oldFile.getPath());
        DownloadDbManager.getInstance().insertRecord(oldRecord);
        DownloadRecord newRecord = new DownloadRecord();
        newRecord.setPackageName(PKG);
        newRecord.setDownloadUrl(baseUrl + "new.apk");
        newRecord.setFilePath(newFile.getPath());
        DownloadDbManager.getInstance().insertRecord(newRecord);

        // age the first record by eight days
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("zeus_download.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // 8 × 24 × 60 × 60 × 1000 = 691 200 000 ms, one day past the 604 800 000 ms of seven days;
        // the long literal keeps the product in long arithmetic.
        values.put("create_time", System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        db.update("download_record", values, "_id=?", new String[]{String.valueOf(oldRecord.getId())});
        db.close();

        // run() is called directly, so the clean-up is finished before the assertions.
        new ExpiredApkCleaner().run();

        assertFalse(oldFile.exists());
        assertNull(DownloadDbManager.getInstance().queryRecord(PKG, baseUrl + "old.apk"));
        assertTrue(newFile.exists());
        assertNotNull(DownloadDbManager.getInstance().queryRecord(PKG, baseUrl + "new.apk"));
    }
}
