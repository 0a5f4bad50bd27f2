package com.km.makemedragon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes the picture at the path, or at the Uri when the path is null. With subsample set it
     * is read at the largest power-of-two reduction that stays at least width by height.
     */
    public static Bitmap getBitmapFromUri(Context context, int width, int height, boolean subsample,
            Uri uri, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (subsample && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return decode(context, uri, path, options);
    }

    private static Bitmap decode(Context context, Uri uri, String path, BitmapFactory.Options options) {
        if (path != null)
            return BitmapFactory.decodeFile(path, options);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The bitmap scaled to fit inside width by height, keeping its aspect ratio.
     */
    public static Bitmap fitToViewByScale(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
