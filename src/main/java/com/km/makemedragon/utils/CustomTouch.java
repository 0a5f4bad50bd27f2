package com.km.makemedragon.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Multi-touch control of the objects on the canvas: one finger drags the object under it, two
 * fingers scale and rotate it, and a press held still on an object for the long-press time
 * reports a long click.
 */
public class CustomTouch {

    public interface CommonListener {
        /** The object under the point, or null. */
        public Object getDraggableObjectAtPoint(PointInfo touchPoint);

        /** Fills the out parameter with the object's current centre, scale and angle. */
        public void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

        /** Moves the object; true when it took the new position. */
        public boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale,
                PointInfo touchPoint);

        /** Called when a press starts on an object, or ends (null when none is held). */
        public void selectObject(Object obj, PointInfo touchPoint);

        public void onLongClick(Object obj, PointInfo touchPoint);
    }

    /**
     * Up to two touch points of an event.
     */
    public static class PointInfo {
        private int numPoints;
        private final float[] xs = new float[2], ys = new float[2], pressures = new float[2];
        private boolean isDown;

        /** Takes the points still down, leaving out one that is being lifted. */
        void set(MotionEvent event) {
            int action = event.getActionMasked();
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount() && numPoints < 2; i++) {
                if (i == lifted)
                    continue;
                xs[numPoints] = event.getX(i);
                ys[numPoints] = event.getY(i);
                pressures[numPoints] = event.getPressure(i);
                numPoints++;
            }
            isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }

        public void set(PointInfo other) {
            numPoints = other.numPoints;
            System.arraycopy(other.xs, 0, xs, 0, 2);
            System.arraycopy(other.ys, 0, ys, 0, 2);
            System.arraycopy(other.pressures, 0, pressures, 0, 2);
            isDown = other.isDown;
        }

        public float getX() {
            return xs[0];
        }

        public float getY() {
            return ys[0];
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }

        public boolean isDown() {
            return isDown;
        }

        private float midX() {
            return numPoints == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        private float midY() {
            return numPoints == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        private float span() {
            return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
        }

        private float angle() {
            return (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
        }
    }

    private final CommonListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PointInfo current = new PointInfo(), anchor = new PointInfo();
    private final ImageObject.PositionAndScale start = new ImageObject.PositionAndScale();
    private final ImageObject.PositionAndScale moved = new ImageObject.PositionAndScale();
    private Object dragged;

    private final Runnable longPress = new Runnable() {
        public void run() {
            listener.onLongClick(dragged, current);
        }
    };

    public CustomTouch(CommonListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        current.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = listener.getDraggableObjectAtPoint(current);
                if (dragged != null)
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                anchor();
                listener.selectObject(dragged, current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                handler.removeCallbacks(longPress);
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null)
                    move();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                dragged = null;
                listener.selectObject(null, current);
                break;
        }
        return true;
    }

    /** The gesture's new starting point, whenever the number of fingers changes. */
    private void anchor() {
        anchor.set(current);
        if (dragged != null)
            listener.getPositionAndScale(dragged, start);
    }

    private void move() {
        float dx = current.midX() - anchor.midX(), dy = current.midY() - anchor.midY();
        if (Math.hypot(dx, dy) > ViewConfiguration.getTouchSlop())
            handler.removeCallbacks(longPress);
        float factor = 1, turn = 0;
        if (current.numPoints == 2 && anchor.numPoints == 2) {
            factor = current.span() / anchor.span();
            turn = current.angle() - anchor.angle();
        }
        moved.set(start.xOff + dx, start.yOff + dy, start.updateScale, start.scale * factor,
                start.updateScaleXY, start.scaleX * factor, start.scaleY * factor, start.updateAngle,
                start.angle + turn);
        listener.setPositionAndScale(dragged, moved, current);
    }
}
