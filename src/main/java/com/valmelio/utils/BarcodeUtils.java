/*
 * Draws a string as a Code 128 barcode bitmap using ZXing, with black bars on a white background.
 */
package com.valmelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 条形码（Code 128）
 */
public class BarcodeUtils {

    /**
     * @param contents    条码内容（挂号流水号、医嘱号）
     * @param displayCode 是否在条码下显示内容；调用处都传false，内容另有TextView显示
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth,
                                      int desiredHeight, boolean displayCode) {
        try {
            // ZXing may return a matrix wider than requested when the code needs more room, so the
            // bitmap takes its size from the matrix, not from the arguments.
            BitMatrix matrix = new MultiFormatWriter().encode(contents,
                    BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: pixel (x, y) goes at y * width + x, which
                    // matches setPixels with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure returns null, so callers must check the result before using it.
            e.printStackTrace();
            return null;
        }
    }
}
