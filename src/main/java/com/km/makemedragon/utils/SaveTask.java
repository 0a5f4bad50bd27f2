/*
 * Trims the fully transparent border off a bitmap in one pass over its pixels.
 */
package com.km.makemedragon.utils;

import android.graphics.Bitmap;

public class SaveTask {

    /**
     * The bitmap cropped to the bounds of its non-transparent pixels; the bitmap itself when all
     * of it is transparent.
     */
    public static Bitmap cropTransparentArea(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The minimums start past the far edges and the maximums at -1, so the first visible pixel
        // sets all four. If maxX is still -1, no pixel was visible.
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Alpha is the top byte of an ARGB pixel; any nonzero alpha counts as visible.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0)
            return bitmap;
        // The bounds are inclusive, so visible columns 3 to 7 give a width of 5.
        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }
}
