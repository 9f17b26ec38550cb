/*
 * Renders a string as a QR code bitmap with ZXing at high error correction. The symbol is first
 * trimmed to its dark extent, then a fixed two-pixel border is added before the matrix becomes
 * pixels. addLogo can draw a second bitmap over the centre, scaled to one fifth of the code's
 * width.
 */
package com.garritro.lib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap generateBitmap(String s, int width,
                                        int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符编码
        hst.put(EncodeHintType.ERROR_CORRECTION,
                ErrorCorrectionLevel.H); // 容错级别
        // ZXing's own quiet zone is turned off; updateWhite adds the border instead.
        hst.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = qrCodeWriter.encode(s,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // The result is the symbol's dark extent plus 4 pixels in each direction, so its size
            // can differ from the requested width and height.
            matrix = updateWhite(matrix, 2);
            int w = matrix.getWidth();
            int h = matrix.getHeight();

            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = 0x000000;

                    } else
                        pixels[y * w + x] = 0xffffffff;
                }
            }
            // Any encoding failure, such as empty content, returns null.
            return Bitmap.createBitmap(pixels, 0, w, w, h,
                    Bitmap.Config.RGB_565);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // 缩放bitMatrix实现留边效果
    private static BitMatrix updateWhite(BitMatrix original, int white) {
        // The border is added on both sides, hence twice the margin.
        int borderX = 2 * white;
        int borderY = 2 * white;

        int[] rec = original.getEnclosingRectangle();
        int resWidth = rec[2] + borderX;
        int resHeight = rec[3] + borderY;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        // Trace with white 2: i = 2 maps to x = rec[0], the left edge, and the last i, rec[2] + 1,
        // maps to the right edge, leaving two clear columns on each side; rows work the same way.
        for (int i = 0; i < resWidth - white; i++) {
            for (int j = 0; j < resHeight - white; j++) {
                int x = i - white + rec[0];
                int y = j - white + rec[1];
                // 留边区域可能落在原矩阵之外
                if (x >= 0 && y >= 0 && original.get(x, y)) {
                    resMatrix.set(i, j);
                }
            }
        }

        return resMatrix;
    }

    /**
     * Returns null for a missing or zero-size source, and the source itself when the logo is
     * missing or has zero size.
     */
    private static Bitmap addLogo(Bitmap source, Bitmap logo) {
        if (source == null) {
            return null;
        }
        if (logo == null) {
            return source;
        }

        // 获取图片的宽高
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return source;
        }
        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0, 0, null);
            // Scaling around the centre before the logo is drawn at its centred offset keeps the
            // scaled logo in the middle.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2,
                    (srcHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
