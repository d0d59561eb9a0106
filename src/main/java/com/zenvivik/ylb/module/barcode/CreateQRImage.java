/*
 * Turns a string into a square black-and-white QR bitmap. A zxing QRCodeWriter computes the module
 * matrix at the requested size, and each cell is copied into an ARGB pixel array. Bad input and
 * encoding errors both come back as null, so callers need only a null check.
 */
package com.zenvivik.ylb.module.barcode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CreateQRImage {

    /**
     * @param content 二维码内容
     * @param size    图片边长（像素）
     * @return 黑白二维码图片；内容为空或生成失败时为 null
     */
    public static Bitmap createQRCode(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            // The UTF-8 charset lets non-Latin text be encoded. Level M sets the error-correction
            // strength, and MARGIN 1 keeps the quiet zone narrower than the writer's default.
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The dimensions are read back from the matrix instead of reusing size, because the
            // writer can return a matrix larger than requested when size is too small for the
            // code.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Row-major layout: pixel (x, y) sits at y*width+x, which matches the stride
                // passed to setPixels.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
