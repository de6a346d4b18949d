// Stand-in for the Klevin SDK's com.tencent.klevin.base.image.ImageLoader; not the real SDK. It fetches the
// image on a background thread over plain HttpURLConnection and sets it on the main thread (no cache).
package com.tencent.klevin.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        Request(String url) {
            this.url = url;
        }

        public Request memoryPolicy(CacheStrategy policy, CacheStrategy... more) {
            return this;
        }

        public Request config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public void into(ImageView view) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final WeakReference<ImageView> target = new WeakReference<>(view);
            executor.execute(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = config;
                    Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        connection.disconnect();
                    }
                    handler.post(() -> {
                        ImageView imageView = target.get();
                        if (imageView != null && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "load " + url + ": " + e);
                }
            });
        }
    }
}
