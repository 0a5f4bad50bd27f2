/*
 * Tests the photo editing screen under Robolectric. Each test gets a fresh EditScreen from
 * Screens.openEditScreen, which loads a plain grey 600 x 700 picture, and keeps its DrawView.
 * Tests drive the screen with clicks, dialogs and synthetic touches from Screens.touch. They then
 * check the pixels of drawView.getBitmap(), the sticker objects the view holds, and the dialogs
 * and toasts that result. Screens.idle moves the main looper clock forward, so fire animation
 * frames, long press timeouts and posted work only happen when a test calls it.
 */
package com.km.makemedragon;

import static com.km.makemedragon.Screens.idle;
import static com.km.makemedragon.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.makemedragon.beans.Stickers;
import com.km.makemedragon.utils.ImageObject;
import com.km.makemedragon.utils.Layer;
import com.km.makemedragon.utils.TextObject;
import com.km.makemedragon.views.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    private EditScreen screen;
    private DrawView drawView;

    @Before
    public void open() throws Exception {
        screen = Screens.openEditScreen();
        drawView = screen.findViewById(R.id.drawView);
    }

    /**
     * Fails unless the view holds exactly one object, so a button that added a second sticker
     * instead of swapping the first would be caught here.
     */
    private ImageObject onlySticker() {
        assertEquals(1, drawView.getImages().size());
        return (ImageObject) drawView.getImages().get(0);
    }

    /**
     * The number is 1-based: clickFire(2) clicks child index 1 of the fire options row.
     */
    private void clickFire(int number) {
        ((ViewGroup) screen.findViewById(R.id.Stickers_options)).getChildAt(number - 1).performClick();
    }

    @Test
    public void pictureIsFittedAndPanelsToggle() {
        Bitmap shown = drawView.getBitmap();
        // The 600 x 700 picture fitted to a 320 px width is 373 px high, so (319, 372) is its last
        // pixel, while (10, 380) lies below it and stays transparent.
        assertEquals(Screens.PICTURE_COLOR, shown.getPixel(319, 372));
        assertEquals(0, shown.getPixel(10, 380));
        // The analytics stub logs each hit under the tag "Analytics" with its screen name, so this
        // shows that opening the screen sent a screen view.
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("EditScreen"));

        View bottomBar = screen.findViewById(R.id.bottombar1);
        View stickers = screen.findViewById(R.id.Stickers);
        // One click on each drag handle hides both panels, and a second click on each shows them
        // again.
        screen.findViewById(R.id.imageView_drag).performClick();
        screen.findViewById(R.id.imageView_dragtop).performClick();
        assertEquals(View.GONE, bottomBar.getVisibility());
        assertEquals(View.GONE, stickers.getVisibility());
        screen.findViewById(R.id.imageView_drag).performClick();
        screen.findViewById(R.id.imageView_dragtop).performClick();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals(View.VISIBLE, stickers.getVisibility());
    }

    @Test
    public void drawToolsSetBrushAndColourAndUndoRedoMoveStrokes() {
        // Sets brush size 20 and red through the tools dialog and the colour picker before any
        // stroke is drawn, so the stroke below must use both.
        screen.findViewById(R.id.tv_drawonimage).performClick();
        Dialog tools = ShadowDialog.getLatestDialog();
        ((SeekBar) tools.findViewById(R.id.seekbar_brushsize)).setProgress(20);
        tools.findViewById(R.id.rectview_currentcolor).performClick();
        Screens.pickColor(Color.RED);
        tools.findViewById(R.id.buttonDone).performClick();

        touch(drawView, MotionEvent.ACTION_DOWN, 50, 100);
        touch(drawView, MotionEvent.ACTION_MOVE, 150, 100);
        touch(drawView, MotionEvent.ACTION_MOVE, 250, 100);
        touch(drawView, MotionEvent.ACTION_UP, 250, 100);
        // The checked pixel is 6 px below the stroke's line, so it is only red if the stroke is
        // drawn at least about 12 px wide.
        assertEquals(Color.RED, drawView.getBitmap().getPixel(150, 106));

        // A redo with nothing undone must change nothing, so the following single undo alone
        // removes the stroke.
        drawView.onClickRedo();
        screen.onUndoClick(null);
        assertEquals(Screens.PICTURE_COLOR, drawView.getBitmap().getPixel(150, 100));
        // The second undo has nothing left to undo, and the redo after it must still bring the
        // stroke back.
        screen.onUndoClick(null);
        screen.onRedoClick(null);
        assertEquals(Color.RED, drawView.getBitmap().getPixel(150, 100));
        // Undo and redo are reached through both DrawView and EditScreen, and an extra redo at the
        // top of the history is also a no-op.
        screen.onRedoClick(null);
        screen.onUndoClick(null);
        assertEquals(Screens.PICTURE_COLOR, drawView.getBitmap().getPixel(150, 100));
    }

    @Test
    public void fireButtonsPlaceOneAnimatedStickerAndSwapIt() {
        screen.findViewById(R.id.tv_stickers).performClick();
        clickFire(1);
        ImageObject fire = onlySticker();
        List<Bitmap> frames = new ArrayList<Bitmap>();
        for (int i = 0; i < 3; i++) {
            // Drawing the view and then advancing the clock 100 ms lets the sticker move on a
            // frame, so consecutive samples differ.
            drawView.getBitmap();
            idle(100);
            frames.add(fire.getBitmap());
        }
        assertNotEquals(frames.get(0), frames.get(1));
        int centre = frames.get(2).getPixel(50, 60);
        assertTrue(Color.red(centre) > Color.blue(centre));

        // The second fire button must swap the frames of the same sticker object, from a
        // red-dominated fire to a blue-dominated one, rather than add a sticker.
        clickFire(2);
        drawView.getBitmap();
        idle(100);
        assertSame(fire, onlySticker());
        centre = fire.getBitmap().getPixel(50, 60);
        assertTrue(Color.blue(centre) > Color.red(centre));

        // Setting a single STICKER_FIRE2 frame directly, the set the second button uses, must keep
        // the centre blue level within 30 of the animated one.
        drawView.setSelecteFire(new int[] { Stickers.STICKER_FIRE2[0] });
        drawView.getBitmap();
        idle(100);
        assertEquals(Color.blue(centre), Color.blue(fire.getBitmap().getPixel(50, 60)), 30);
    }

    @Test
    public void stickerListPlacesTheChosenSticker() {
        ViewGroup list = screen.findViewById(R.id.Stickers);
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        ImageObject sticker = onlySticker();
        // The sticker list places its sticker 50 px right of the view's horizontal centre.
        assertEquals(drawView.getWidth() / 2 + 50, sticker.getCenterX(), 0);
        assertEquals(Color.rgb(40, 120, 240), sticker.getBitmap().getPixel(50, 60));
    }

    @Test
    public void oneFingerMovesAndTwoFingersScaleAndRotateASticker() {
        screen.findViewById(R.id.tv_stickers).performClick();
        clickFire(1);
        ImageObject fire = onlySticker();
        float x = fire.getCenterX(), y = fire.getCenterY();
        touch(drawView, MotionEvent.ACTION_DOWN, x, y);
        touch(drawView, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(drawView, MotionEvent.ACTION_UP, x + 20, y + 10);
        assertEquals(x + 20, fire.getCenterX(), 0.01);
        assertEquals(y + 10, fire.getCenterY(), 0.01);

        x += 20;
        y += 10;
        // Pointer down for pointer index 1, encoded in the action's index bits as MotionEvent
        // expects.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 40 px apart on a horizontal line, with the first on the sticker
        // centre; the move takes the second to 80 px straight below the first. The gap doubles (40
        // to 80), so scale is 2, and the finger line turns from pointing right to pointing down, a
        // quarter turn of pi/2. The midpoint shifts from (x+20, y) to (x, y+40), and the centre
        // moves by that same (-20, +40).
        touch(drawView, MotionEvent.ACTION_DOWN, x, y);
        touch(drawView, secondDown, x, y, x + 40, y);
        touch(drawView, MotionEvent.ACTION_MOVE, x, y, x, y + 80);
        assertEquals(2, fire.getScaleX(), 0.01);
        assertEquals(Math.PI / 2, fire.getAngle(), 0.01);
        assertEquals(x - 20, fire.getCenterX(), 0.01);
        assertEquals(y + 40, fire.getCenterY(), 0.01);
    }

    @Test
    public void longPressDeletesAStickerOnYesOnlyAndSaveThenAsksForFire() {
        screen.findViewById(R.id.tv_stickers).performClick();
        clickFire(3);
        ImageObject fire = onlySticker();
        touch(drawView, MotionEvent.ACTION_DOWN, fire.getCenterX(), fire.getCenterY());
        // Holding past the long press timeout opens the delete dialog; No must leave the sticker
        // in place.
        idle(ViewConfiguration.getLongPressTimeout());
        touch(drawView, MotionEvent.ACTION_UP, fire.getCenterX(), fire.getCenterY());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertSame(fire, onlySticker());

        // The second long press is answered with Yes without lifting the finger, and the sticker
        // is removed.
        touch(drawView, MotionEvent.ACTION_DOWN, fire.getCenterX(), fire.getCenterY());
        idle(ViewConfiguration.getLongPressTimeout());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(drawView.getImages().isEmpty());

        // Even after a sticker is placed through onStickerSelect, save still shows the
        // please-add-fire toast.
        screen.onStickerSelect(R.drawable.first);
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(screen.getString(R.string.please_add_fire), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressReportsTextAndStickerCodesAndIgnoresOtherObjects() {
        final List<Integer> codes = new ArrayList<Integer>();
        drawView.setOnLongClickListener(new DrawView.ClickListener() {
            public void onClickListener(Object object, com.km.makemedragon.utils.CustomTouch.PointInfo point, int code) {
                codes.add(code);
            }
        });
        // A text object reports code 12345 and an image object 12348; any other object reaches no
        // listener.
        drawView.onLongClick(new TextObject("a", null, 20, Color.RED, null, screen.getResources(), screen), null);
        drawView.onLongClick(new ImageObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null), null);
        drawView.onLongClick("other", null);
        assertEquals(List.of(12345, 12348), codes);
    }

    @Test
    public void objectListSkipsTextWhenLoadingAndDeleteRemovesTheMatchingLayer() {
        TextObject text = new TextObject("a", null, 20, Color.RED, null, screen.getResources(), screen);
        // Loading with only a text object must not fail.
        drawView.init(text);
        drawView.loadImages(screen, false, new int[] { 10, 10 });

        // The list holds positions 1 then 0, so removal must match the sticker's position 1 rather
        // than list index 1, which would leave position 1 behind.
        ArrayList<Layer> layers = new ArrayList<Layer>();
        for (int position : new int[] { 1, 0 }) {
            layers.add(new Layer());
            layers.get(layers.size() - 1).setPosition(position);
        }
        drawView.setLayers(layers);
        ImageObject sticker = new ImageObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        sticker.setPosition(1);
        drawView.delete(sticker);
        assertEquals(1, layers.size());
        assertEquals(0, layers.get(0).getPosition());
    }

    @Test
    public void hitTestFollowsScaleAndRotation() {
        ImageObject bar = new ImageObject(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), null);
        bar.load(null, new int[] { 100, 100 });
        assertTrue(bar.containsPoint(145, 105));
        assertFalse(bar.containsPoint(100, 115));
        ImageObject.PositionAndScale turned = new ImageObject.PositionAndScale();
        // With centre (100, 100), scale 2 and a quarter turn, the 100 x 20 bar covers 40 px across
        // and 200 px down. The points checked lie just inside and just outside those edges.
        turned.set(100, 100, true, 2, false, 0, 0, true, (float) (Math.PI / 2));
        // setPos returns true when it changes the object and false when the same position and
        // scale is set again.
        assertTrue(bar.setPos(turned));
        assertFalse(bar.setPos(turned));
        assertTrue(bar.containsPoint(100, 195));
        assertTrue(bar.containsPoint(119, 100));
        assertFalse(bar.containsPoint(145, 100));
        assertFalse(bar.containsPoint(100, 205));
    }
}
