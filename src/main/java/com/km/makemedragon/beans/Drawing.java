package com.km.makemedragon.beans;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One recorded stroke: its path and the paint it was drawn with.
 */
public class Drawing {

    private Path path;
    private Paint paint;

    /**
     * The paint already carries the stroke width and colour given here.
     */
    public Drawing(Path path, int strokeWidth, int color, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
