// Stand-in for CodeUtils of the zxing Android library (com.uuzuche.lib_zxing, not served by Maven Central):
// createImage draws a real QR code with com.google.zxing:core, with the logo, when given, in the middle.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {

    /** A w x h QR code of text, or null when text cannot be encoded. */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // The logo takes a fifth of the code's width, keeping its proportions.
            float scale = w / 5f / logo.getWidth();
            float lw = logo.getWidth() * scale;
            float lh = logo.getHeight() * scale;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new RectF((w - lw) / 2, (h - lh) / 2, (w + lw) / 2, (h + lh) / 2), null);
        }
        return bitmap;
    }
}
