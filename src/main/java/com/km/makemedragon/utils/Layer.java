package com.km.makemedragon.utils;

import android.graphics.Bitmap;

/**
 * A layer of the drawing: its place in the stack and a thumbnail of its image.
 */
public class Layer {

    private int position;
    private Bitmap thumb;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
