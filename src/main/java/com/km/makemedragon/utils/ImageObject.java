package com.km.makemedragon.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A sticker on the canvas: a bitmap drawn around its centre, scaled and rotated (angle in
 * radians).
 */
public class ImageObject {

    private Bitmap bitmap;
    private float centerX, centerY, scaleX = 1, scaleY = 1, angle;
    private int position;

    public ImageObject(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
    }

    /**
     * Places the image at its own size, unrotated, with its centre at {centreX, centreY}.
     */
    public void load(Resources res, int[] center) {
        centerX = center[0];
        centerY = center[1];
        scaleX = scaleY = 1;
        angle = 0;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
        canvas.restore();
    }

    /**
     * Whether the point falls on the image as it is placed, scaled and rotated.
     */
    public boolean containsPoint(float x, float y) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        float dx = x - centerX, dy = y - centerY;
        double localX = (dx * cos + dy * sin) / scaleX;
        double localY = (dy * cos - dx * sin) / scaleY;
        return Math.abs(localX) <= bitmap.getWidth() / 2f && Math.abs(localY) <= bitmap.getHeight() / 2f;
    }

    /**
     * Takes the centre, and the scale and angle where the position asks for them; true when any
     * of them changed.
     */
    public boolean setPos(PositionAndScale pos) {
        float newScaleX = pos.updateScaleXY ? pos.scaleX : pos.updateScale ? pos.scale : scaleX;
        float newScaleY = pos.updateScaleXY ? pos.scaleY : pos.updateScale ? pos.scale : scaleY;
        float newAngle = pos.updateAngle ? pos.angle : angle;
        boolean changed = pos.xOff != centerX || pos.yOff != centerY || newScaleX != scaleX
                || newScaleY != scaleY || newAngle != angle;
        centerX = pos.xOff;
        centerY = pos.yOff;
        scaleX = newScaleX;
        scaleY = newScaleY;
        angle = newAngle;
        return changed;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Every image object is a sticker, drawn above the picture.
     */
    public boolean isSticker() {
        return true;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A centre, scale and angle for an object, with which of the scales and the angle to apply.
     */
    public static class PositionAndScale {
        float xOff, yOff, scale, scaleX, scaleY, angle;
        boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }
    }
}
