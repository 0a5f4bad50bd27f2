package com.km.makemedragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.makemedragon.beans.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the app's screens as the app does, and drives them with touches. */
final class Screens {

    /** The colour of the test picture, 600 x 700, which the edit screen fits to 320 x 373. */
    static final int PICTURE_COLOR = 0xFF808080;

    static EditScreen openEditScreen() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(600, 700, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditScreen.class)
                .putExtra(Constants.EXTRA_FILE_PATH, file.getPath());
        EditScreen screen = Robolectric.buildActivity(EditScreen.class, intent).setup().get();
        idle(0);
        return screen;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a touch event with one pointer per (x, y) pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        MotionEvent ev = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(ev);
    }

    /** The seek bars under a view, in layout order: the colour picker's are red, green, blue. */
    static List<SeekBar> seekBars(View view) {
        List<SeekBar> found = new ArrayList<SeekBar>();
        if (view instanceof SeekBar)
            found.add((SeekBar) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(seekBars(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** Sets the open colour picker to the colour and presses OK. */
    static void pickColor(int color) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = seekBars(picker.getWindow().getDecorView());
        bars.get(0).setProgress(Color.red(color));
        bars.get(1).setProgress(Color.green(color));
        bars.get(2).setProgress(Color.blue(color));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }
}
