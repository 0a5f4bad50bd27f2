package com.km.makemedragon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A text on the canvas, in its font, size and colour. It is drawn into a bitmap that an inner
 * ImageObject places, scales and rotates; the text itself is not an ImageObject.
 */
public class TextObject {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageObject image;
    private String text;
    private boolean isText;

    /**
     * A null typeface means the font at fontPath.
     */
    public TextObject(String text, String fontPath, int size, int color, Typeface typeface,
            Resources res, Context context) {
        this.context = context;
        this.text = text;
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(typeface != null ? typeface : FontManager.getTypeFace(context, fontPath));
        image = new ImageObject(render(), res);
    }

    private Bitmap render() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * Marks the object as a text rather than a sticker.
     */
    public void setText(boolean isText) {
        this.isText = isText;
    }

    public void setText(String text) {
        this.text = text;
        image.setBitmap(render());
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        image.setBitmap(render());
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        image.setBitmap(render());
    }

    public void setFontFace(String fontPath) {
        paint.setTypeface(FontManager.getTypeFace(context, fontPath));
        image.setBitmap(render());
    }

    /**
     * Places the text at its own size, unrotated, centred on (cx, cy).
     */
    public void load(Resources res, float cx, float cy, RectF rect) {
        image.load(res, new int[] { (int) cx, (int) cy });
    }

    public void draw(Canvas canvas) {
        image.draw(canvas);
    }

    public boolean containsPoint(float x, float y) {
        return image.containsPoint(x, y);
    }

    public boolean isSticker() {
        return !isText;
    }

    public float getCenterX() {
        return image.getCenterX();
    }

    public float getCenterY() {
        return image.getCenterY();
    }

    public float getScaleX() {
        return image.getScaleX();
    }

    public float getScaleY() {
        return image.getScaleY();
    }

    public float getAngle() {
        return image.getAngle();
    }

    public boolean setPos(ImageObject.PositionAndScale pos) {
        return image.setPos(pos);
    }
}
