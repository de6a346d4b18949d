/*
 * Picks one image from the device gallery, and uploads or caches images for the dialog. A pick
 * runs through requestImagePick, then a rationale dialog and runtime permission request when
 * needed, then the gallery intent, and ends in handleActivityResult. That method decodes a
 * downsampled bitmap and hands it to the listener kept in the static pendingCallback. The host
 * activity has to forward its permission and activity results to handlePermissionResult and
 * handleActivityResult for a pick to finish. Because the listener sits in one static slot, a new
 * request replaces any earlier pending listener. processImages, uploadFile and saveBitmapToFile
 * cover the upload side.
 */
package com.zeus.core.impl.kefu.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ImagePicker {

    static final String TAG = "com.zeus.core.impl.d.b.j";
    /**
     * Request code that handlePermissionResult matches against; unlike the pick code it is
     * package-visible.
     */
    static final int REQUEST_CODE_IMAGE_PERMISSION = 20220901;
    private static final int REQUEST_CODE_PICK_IMAGE = 20220902;

    /**
     * Listener of the pick in progress. In this class it is set just before the gallery intent
     * starts. It is cleared when a pick result arrives or when permission is refused.
     */
    static PickListener pendingCallback;


    /**
     * Starts a pick at once when a permission to read images is already granted; otherwise it asks
     * for the permission set that fits the API level. A null activity makes the call a no-op, and
     * the listener is dropped.
     */
    public static void requestImagePick(Activity activity, PickListener onPickCallback) {
        if (activity == null) {
            return;
        }
        boolean hasPermission;
        // The checks run in order: READ_MEDIA_IMAGES from API 33, partial access through
        // READ_MEDIA_VISUAL_USER_SELECTED from 34, and the legacy READ_EXTERNAL_STORAGE from 23.
        // The legacy check is still tried on newer levels when both media permissions are missing.
        if (Build.VERSION.SDK_INT >= 33
                && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else if (Build.VERSION.SDK_INT >= 34
                && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        if (hasPermission) {
            pendingCallback = onPickCallback;
            startPickIntent(activity);
        } else {
            // API 34 and above ask for both media permissions, and handlePermissionResult accepts
            // a grant of either one.
            if (Build.VERSION.SDK_INT >= 34) {
                requestPermissions(activity, onPickCallback, "上传截图需要访问照片和视频权限，请同意访问照片和视频权限。",
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
            } else if (Build.VERSION.SDK_INT >= 33) {
                requestPermissions(activity, onPickCallback, "上传截图需要访问照片和视频权限，请同意访问照片和视频权限。",
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES});
            } else if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(activity, onPickCallback, "上传截图需要读取手机存储权限，请同意获取存储权限。",
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                // no runtime permissions before API 23
                pendingCallback = onPickCallback;
                startPickIntent(activity);
            }
        }
    }

    /**
     * The input is checked on the caller's thread, and a null context or a null or empty list is
     * reported at once as onFailed with code -1. Otherwise the work runs on a new plain thread, so
     * the caller returns before any upload starts.
     */
    public static void processImages(Context context, List<ScreenshotInfo> imageInfoList, UploadListener listener) {
        if (context == null || imageInfoList == null || imageInfoList.size() <= 0) {
            if (listener != null) {
                listener.onFailed(-1, "未选择图片");
            }
            return;
        }
        Thread thread = new Thread(new UploadImagesTask(imageInfoList, context, listener));
        thread.start();
    }

    /**
     * Posts the file as a multipart field named "file". It returns the "data" string of the JSON
     * reply only when the HTTP status is 200 and the reply's "code" is 1. A blank URL, a missing
     * file, any other reply or any exception gives null. The call blocks on network I/O, so it has
     * to run off the main thread.
     */
    public static String uploadFile(String url, File imageFile) {
        if (TextUtils.isEmpty(url) || imageFile == null || !imageFile.exists()) {
            return null;
        }

        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        if (sf != null) {
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        }
        // Connect and socket-read timeouts are both 10 seconds, and a new connection manager and
        // client are built on every call.
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", sf, 443));
        ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schReg);
        if (url.contains("test.sdkserver.example")) {
            url = url.replace("https", "http");
        }
        LogUtils.d(TAG, "[uploadFiles] " + url);
        HttpClient client = new DefaultHttpClient(connManager, params);
        HttpPost request = new HttpPost(url);
        try {
            FilePart[] parts = {
                    new FilePart("file", imageFile),
            };
            MultipartEntity entity = new MultipartEntity(parts);
            request.setEntity(entity);
            HttpResponse response = client.execute(request);
            String result = EntityUtils.toString(response.getEntity(), "utf-8");
            LogUtils.d(TAG, "[HttpResponse] " + response.getStatusLine().getStatusCode());
            LogUtils.d(TAG, "[HttpResponse] " + response.getStatusLine().getReasonPhrase());
            LogUtils.d(TAG, "[HttpResponse] " + result);
            // For example, status 200 with a body whose code is 1 and whose data is a non-empty
            // string returns that string. Code 0 or an empty data field falls through to null.
            if (response.getStatusLine().getStatusCode() == 200
                    && !TextUtils.isEmpty(result)) {
                JSONObject resultObj = JSON.parseObject(result);
                if (resultObj != null) {
                    int code = resultObj.getIntValue("code");
                    String url1 = resultObj.getString("data");
                    if (code == 1 && !TextUtils.isEmpty(url1)) {
                        return url1;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "[uploadFiles error] " + e.getMessage());
        }
        return null;
    }

    /**
     * Shows a rationale dialog for only the permissions not yet granted, and its positive button
     * is built with that reduced list and the listener. If nothing is missing, the dialog is
     * skipped and the pick starts directly. This method is only reached on API 23 and above, where
     * checkSelfPermission exists.
     */
    private static void requestPermissions(Activity activity, PickListener onPickCallback, String reason, String[] permissions) {
        if (activity == null || permissions == null) {
            return;
        }
        List<String> requests = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requests.add(permission);
            }
        }
        if (requests.size() > 0) {
            String[] requestPermissions = requests.toArray(new String[requests.size()]);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(reason)
                    .setNegativeButton("取消", new PermissionCancelClickListener())
                    .setPositiveButton("申请权限", new PermissionRequestClickListener(onPickCallback, activity, requestPermissions))
                    .create();
            dialog.show();
        } else {
            pendingCallback = onPickCallback;
            startPickIntent(activity);
        }
    }

    /**
     * 动态权限申请回调
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, so the host can forward every permission
        // result here.
        if (requestCode == REQUEST_CODE_IMAGE_PERMISSION) {
            LogUtils.d(TAG, "[onRequestPermissionsResult] permissions=" + Arrays.toString(permissions));
            LogUtils.d(TAG, "[onRequestPermissionsResult] grantResults=" + Arrays.toString(grantResults));
            // The activity comes from the platform rather than from a parameter. If it is null,
            // the pick does not start and no settings dialog appears.
            Activity activity = ZeusPlatform.getInstance().getActivity();
            boolean hasPermission = false;
            // On API 34 a grant of either media permission is enough. Below 34 only the first
            // result is checked, since a single permission is requested there.
            if (Build.VERSION.SDK_INT >= 34) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                        break;
                    }
                    if (Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                        break;
                    }
                }
            } else {
                hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
            if (hasPermission) {
                // pendingCallback was set by PermissionRequestClickListener before the request.
                startPickIntent(activity);
            } else {
                // 权限申请失败，需要提示前往设置页面
                pendingCallback = null;
                if (activity != null) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("授予权限失败")
                            .setMessage("请前往应用设置页面授予存储权限")
                            .setNegativeButton("取消", new SettingsCancelClickListener())
                            .setPositiveButton("前往设置", new OpenSettingsClickListener(activity))
                            .create();
                    dialog.show();
                }
            }
        }
    }

    private static void startPickIntent(Activity activity) {
        if (activity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * 相册选择回调
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pick request code is handled, and resultCode is not checked. A result with null
        // data just clears the pending listener.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (data != null) {
                Context context = ZeusSDK.getInstance().getContext();
                Uri uri = data.getData();
                LogUtils.d(TAG, "[pick picture] " + uri);
                // Only a path that resolves to an existing local file gets decoded; anything else
                // ends the pick without calling the listener.
                String filePath = getRealPathFromUri(context, uri);
                LogUtils.d(TAG, "[file path] " + filePath);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        String fileName = file.getName();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the dimensions and, on API 26 and above, the
                        // stored config, without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        // Below API 26 outConfig is not read, and 2 bytes per pixel are assumed.
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        if (Build.VERSION.SDK_INT >= 26) {
                            config = options.outConfig;
                        }
                        int w = options.outWidth;
                        int h = options.outHeight;
                        LogUtils.d(TAG, "[options] width=" + w);
                        LogUtils.d(TAG, "[options] height=" + h);
                        LogUtils.d(TAG, "[options] config=" + config);
                        // Estimated decoded size in bytes, computed as pixels times bytes per
                        // pixel. That is 2 for RGB_565 and ARGB_4444, 4 for ARGB_8888, and 8 for
                        // any other config, including a null outConfig.
                        int dim = w * h;
                        // ALPHA_8 uses one byte per pixel
                        if (config != Bitmap.Config.ALPHA_8) {
                            if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                                dim *= 2;
                            } else if (config == Bitmap.Config.ARGB_8888) {
                                dim *= 4;
                            } else {
                                dim *= 8;
                            }
                        }
                        LogUtils.d(TAG, "[options] size=" + dim);
                        // An image estimated above 32 MiB gets inSampleSize floor(sqrt(size / 8
                        // MiB)) + 1, and any other image gets 2, so every image is at least halved
                        // per side. Example: 4000x3000 ARGB_8888 is 48,000,000 bytes, and
                        // 48,000,000 / 8,388,608 ≈ 5.72, whose square root ≈ 2.39 gives scale 3. A
                        // 1080x1920 image at 8,294,400 bytes gets 2.
                        int scale = dim > 32 * 1024 * 1024 ? ((int) Math.sqrt(((double) dim) / (8 * 1024 * 1024))) + 1 : 2;
                        LogUtils.d(TAG, "[options] inSampleSize=" + scale);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = scale;
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                        if (bitmap != null) {
                            LogUtils.d(TAG, "[new bitmap] width=" + bitmap.getWidth());
                            LogUtils.d(TAG, "[new bitmap] height=" + bitmap.getHeight());
                            LogUtils.d(TAG, "[new bitmap] size=" + bitmap.getByteCount());
                            if (pendingCallback != null) {
                                ScreenshotInfo screenshot = new ScreenshotInfo();
                                // showDelete set to true marks the result as a removable
                                // screenshot rather than the add cell.
                                screenshot.showDelete = true;
                                screenshot.bitmap = bitmap;
                                screenshot.path = filePath;
                                screenshot.fileName = fileName;
                                LogUtils.d(TAG, "[pick] " + screenshot);
                                pendingCallback.onImagePicked(screenshot);
                            }
                        }
                    }
                }
            }
            // Cleared after every pick result, whether or not a listener was called, so a later
            // result cannot reach an old listener.
            pendingCallback = null;
        }
    }

    /**
     * A URI with no scheme or a file scheme gives its path as is. A content URI is resolved
     * through the MediaStore DATA column. Any other scheme, a failed query or a missing column
     * gives null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (context == null || contentUri == null) {
            return null;
        }
        String filePath = null;
        String scheme = contentUri.getScheme();
        if (scheme == null) {
            filePath = contentUri.getPath();
        } else if (scheme.equals("file")) {
            filePath = contentUri.getPath();
        } else if (scheme.equals("content")) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a fixed subfolder of the app cache dir. The
     * file is named after the screenshot's fileName, or after the current time in milliseconds
     * plus .jpg when there is none, and an existing file of that name is replaced. It returns the
     * file, or null when input is missing, there is no cache dir, or writing throws.
     */
    public static File saveBitmapToFile(Context context, ScreenshotInfo screenshot) {
        if (context == null || screenshot == null || screenshot.bitmap == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        try {
            File dir = new File(cacheDir, "ZeusImageCache");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = screenshot.fileName;
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis() + ".jpg";
            }
            File compressFile = new File(dir, fileName);
            LogUtils.d(TAG, "[bitmap to file] " + compressFile.getAbsolutePath());
            if (compressFile.exists()) {
                compressFile.delete();
            }
            compressFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(compressFile);
            screenshot.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return compressFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the picked image, already decoded and marked deletable, on the thread that called
     * handleActivityResult.
     */
    public static interface PickListener {
        void onImagePicked(ScreenshotInfo screenshot);
    }

    /**
     * Outcome of processImages; onFailed gets code -1 when there was nothing to upload.
     */
    public static interface UploadListener {
        void onSuccess(List<String> imageUrls);

        void onFailed(int code, String msg);
    }
}
