/*
 * Tests the list of saved GIFs and its preview screen under Robolectric. Fixture GIFs are written
 * into the app-named folder on external storage with AnimatedGifEncoder. The tests check the grid,
 * the empty-state message, going back to the home screen, opening a preview, and sharing a file.
 * The preview's analytics hits are read from the "Analytics" log that the tracker stub writes.
 */
package com.km.makemedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.km.makemedragon.utils.AnimatedGifEncoder;
import com.km.makemedragon.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The same folder that SaveTest expects saves to land in.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));

    private File gif(String path) throws Exception {
        File file = new File(folder, path);
        // Creates parent folders so fixtures in a subfolder such as old/ can be written.
        file.getParentFile().mkdirs();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(new FileOutputStream(file));
        encoder.addFrame(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        encoder.addFrame(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888));
        encoder.finish();
        return file;
    }

    @Test
    public void listShowsEachSavedGifByDateAndBackOpensHome() throws Exception {
        // Two GIFs, one in a subfolder, plus a text file: the grid count of 2 shows that subfolder
        // GIFs are listed and other files skipped.
        gif("1700000000000.gif");
        gif("old/dragon.gif");
        new File(folder, "notes.txt").createNewFile();
        DragonListActivity list = Robolectric.buildActivity(DragonListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gridview_Images);
        assertEquals(View.GONE, list.findViewById(R.id.textview_msg).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        StringBuilder labels = new StringBuilder();
        // Item order is not fixed by the test, so labels are joined and searched. A name in
        // milliseconds is shown as its date; any other name is shown without its extension.
        for (int i = 0; i < 2; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            labels.append(((TextView) item.findViewById(R.id.textViewImageName)).getText()).append(';');
        }
        assertTrue(labels.toString().contains(Utils.getDateFromMilisecond(1700000000000L) + ";"));
        assertTrue(labels.toString().contains("dragon;"));

        // Back starts HomeScreen and finishes the list.
        list.onBackPressed();
        assertEquals(HomeScreen.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void listWithoutGifsShowsTheMessage() {
        DragonListActivity list = Robolectric.buildActivity(DragonListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.textview_msg).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.gridview_Images).getVisibility());
    }

    @Test
    public void tapPreviewsTheGifAndShareOffersItAsImageGif() throws Exception {
        File file = gif("1700000000000.gif");
        DragonListActivity list = Robolectric.buildActivity(DragonListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gridview_Images);
        // Tapping the item's viewer starts the preview with the file path in the "image" extra.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.webview_gif_viewer_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(file.getPath(), open.getStringExtra("image"));

        // The intent the list started is fed to the preview, which must show the GIF as a running
        // animation.
        DragonPreviewActivity preview = Robolectric.buildActivity(DragonPreviewActivity.class, open).setup().get();
        AnimatedImageDrawable shown = (AnimatedImageDrawable) ((android.widget.ImageView) preview
                .findViewById(R.id.gif_movie_viewer)).getDrawable();
        assertTrue(shown.isRunning());
        String hits = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(hits.contains("DragonListActivity") && hits.contains("DragonPreviewActivity"));
        // Share wraps an image/gif intent carrying the file's Uri in a chooser.
        preview.onShare(null);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void previewOfAMissingFileStaysOpen() {
        // A path to no file must not make the preview finish.
        DragonPreviewActivity preview = Robolectric.buildActivity(DragonPreviewActivity.class,
                new Intent().putExtra("image", "/nowhere.gif")).setup().get();
        assertFalse(preview.isFinishing());
    }
}
