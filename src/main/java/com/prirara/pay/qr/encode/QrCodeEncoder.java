/*
 * Renders text as a QR code into an ARGB_8888 Bitmap. Optional hints go to ZXing's QRCodeWriter,
 * and the resulting BitMatrix is copied pixel by pixel into an int array in two colors chosen by
 * the caller. Invalid input or a WriterException yields null instead of a bitmap.
 */
package com.prirara.pay.qr.encode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成-编码
 */
public class QrCodeEncoder {

    /**
     * 生成二维码
     *
     * @param content        二维码生成内容（不为空）
     * @param width          二维码宽度（>=0 生效）
     * @param height         二维码高度（>=0 生效）
     * @param characterSet   字符集（可）
     * @param errorLevel     二维码容错等级 （可）
     * @param margin         二维码边距（可）
     * @param colorDark      二维码深色像素颜色
     * @param colorLight     二维码浅色像素颜色
     * @return 二维码Bitmap
     */
    public static Bitmap createQrBitmap(String content, int width, int height, String characterSet
            , String errorLevel, String margin, int colorDark, int colorLight) {
        // Null and empty content both return null before any encoding is attempted.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Zero passes this check; only negative sizes are refused here.
        if (width < 0 || height < 0) {
            return null;
        }

        // Each hint is added only when its string is non-empty, so a null or empty argument leaves
        // the writer's default for that setting in place.
        Hashtable<EncodeHintType, String> hstable = new Hashtable<>();
        if (!TextUtils.isEmpty(characterSet)) {
            // 设置字符集编码类型
            hstable.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorLevel)) {
            hstable.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
        }
        if (!TextUtils.isEmpty(margin)) {
            hstable.put(EncodeHintType.MARGIN, margin);
        }



        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, hstable);
            // The buffer is row-major: module (x, y) lands at y * width + x, so with width 200 the
            // point x=3, y=2 goes to index 403. setPixels below reads it back with stride width.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = colorDark;
                    } else {
                        pixels[y * width + x] = colorLight;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
