/*
 * Checks how WebViewDataDirUtils.setupWebViewDataDirectory treats the lock file under app_webview
 * in the app's data directory. A file that nobody holds keeps its three bytes, while one held
 * through a FileLock is replaced by an empty file.
 */
package com.zeus.core.impl.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Start-up after consent: a WebView data lock file that is still held (a process that did not end
 * cleanly) is deleted and made anew, so WebView can start; a free one is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewDataDirTest {

    @Test
    public void heldLockFileIsReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File lock = new File(app.getDataDir(), "app_webview/webview_data.lock");
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(lock.getParentFile().mkdirs() || lock.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(lock)) {
            out.write("old".getBytes());
        }
        WebViewDataDirUtils.setupWebViewDataDirectory(app);
        assertEquals(3, lock.length());

        // The lock is held for the whole second call and released when the try block closes. A
        // length of 0 shows the file was made anew rather than kept.
        try (FileChannel channel = new RandomAccessFile(lock, "rw").getChannel(); FileLock held = channel.lock()) {
            WebViewDataDirUtils.setupWebViewDataDirectory(app);
            assertTrue(lock.exists());
            assertEquals(0, lock.length());
        }
    }
}
