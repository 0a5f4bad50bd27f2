package com.km.makemedragon.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Writes frames as an animated GIF, 100 ms each, through com.squareup.gifencoder. Frames are
 * kept until finish(), because the GIF's screen must be as large as the largest frame.
 */
public class AnimatedGifEncoder {

    private int repeat;
    private OutputStream out;
    private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();

    /**
     * How many times the animation loops; 0 loops for ever.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void start(OutputStream out) {
        this.out = new BufferedOutputStream(out);
        frames.clear();
    }

    public void addFrame(Bitmap bitmap) {
        frames.add(bitmap);
    }

    /**
     * Encodes the frames and closes the stream.
     */
    public void finish() {
        int width = 1, height = 1;
        for (Bitmap frame : frames) {
            width = Math.max(width, frame.getWidth());
            height = Math.max(height, frame.getHeight());
        }
        try {
            GifEncoder encoder = new GifEncoder(out, width, height, repeat);
            ImageOptions options = new ImageOptions().setDelay(100, TimeUnit.MILLISECONDS);
            for (Bitmap frame : frames) {
                int[] pixels = new int[frame.getWidth() * frame.getHeight()];
                frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                encoder.addImage(pixels, frame.getWidth(), options);
            }
            encoder.finishEncoding();
            out.close();
        } catch (IOException e) {
            Log.e("AnimatedGifEncoder", "GIF not written", e);
        }
    }
}
