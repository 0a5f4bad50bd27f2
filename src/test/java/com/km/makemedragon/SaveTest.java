/*
 * Tests saving the edit as an animated GIF and the transparent-area crop used for it. Each save
 * test opens a fresh EditScreen and adds the second fire sticker. Overriding the AsyncTask
 * executor with Runnable::run makes the save run on the calling thread, and idle(0) then delivers
 * the result toast.
 */
package com.km.makemedragon;

import static com.km.makemedragon.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import com.km.makemedragon.beans.Stickers;
import com.km.makemedragon.utils.SaveTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void saveWritesOneGifFramePerFireFrame() throws Exception {
        EditScreen screen = Screens.openEditScreen();
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        // Saving with no fire sticker only shows the toast; the folder is not even created, so
        // list() gives null.
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(screen.getString(R.string.please_add_fire), ShadowToast.getTextOfLatestToast());
        assertNull(folder.list());

        screen.findViewById(R.id.tv_stickers).performClick();
        ((ViewGroup) screen.findViewById(R.id.Stickers_options)).getChildAt(1).performClick();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        idle(0);
        assertEquals(screen.getString(R.string.saved_successfull), ShadowToast.getTextOfLatestToast());

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.gif"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(saved[0])) {
            reader.setInput(in);
            assertEquals(Stickers.STICKER_FIRE2.length, reader.getNumImages(true));
            // 320 is the width of the fitted picture on the edit screen.
            assertEquals(320, reader.read(0).getWidth());
        }
    }

    @Test
    public void saveThatCannotOpenTheFileSaysSo() throws Exception {
        EditScreen screen = Screens.openEditScreen();
        // A plain file at the folder's path stops the save from writing there, so the not-saved
        // toast is shown.
        new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).createNewFile();
        screen.findViewById(R.id.tv_stickers).performClick();
        ((ViewGroup) screen.findViewById(R.id.Stickers_options)).getChildAt(1).performClick();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.findViewById(R.id.tv_save).performClick();
        idle(0);
        assertEquals(screen.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropKeepsTheBoundsOfTheOpaquePixels() {
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(5, 7, Color.RED);
        bitmap.setPixel(30, 20, Color.BLUE);
        // Opaque pixels at (5, 7) and (30, 20) give bounds of 30-5+1 = 26 by 20-7+1 = 14, with the
        // two pixels at opposite corners.
        Bitmap cropped = SaveTask.cropTransparentArea(bitmap);
        assertEquals(26, cropped.getWidth());
        assertEquals(14, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(25, 13));
        Bitmap empty = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // A bitmap with no opaque pixel comes back equal to the one passed in.
        assertEquals(empty, SaveTask.cropTransparentArea(empty));
    }
}
