/*
 * Robolectric tests of EditScreen's Add Text dialog. They check that the preview follows the typed
 * name, the chosen size and the chosen colour. They check that Done stores the choices in
 * PreferenceUtil and places a text on the DrawView that can be dragged, then deleted with a long
 * press and Yes. An empty name shows a toast and places nothing. A new EditScreen reopens the
 * dialog with the last choices, and clearing the name field also clears the stored name.
 */
package com.km.makemedragon;

import static com.km.makemedragon.Screens.idle;
import static com.km.makemedragon.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.km.makemedragon.utils.PreferenceUtil;
import com.km.makemedragon.utils.TextObject;
import com.km.makemedragon.views.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    private EditScreen screen;
    private DrawView drawView;
    private Dialog dialog;
    private EditText name;

    /**
     * Each test starts with a new EditScreen and the dialog open.
     */
    @Before
    public void openDialog() throws Exception {
        screen = Screens.openEditScreen();
        drawView = screen.findViewById(R.id.drawView);
        openAgain();
    }

    /**
     * Looks up the newest dialog again, so after a reopen the fields point at the new dialog and
     * not the closed one.
     */
    private void openAgain() {
        screen.findViewById(R.id.tv_addtext).performClick();
        idle(0);
        dialog = ShadowDialog.getLatestDialog();
        name = dialog.findViewById(R.id.editTextEnterName);
    }

    /**
     * Size index 2 and blue are the choices the tests later assert as 40 and Color.BLUE.
     */
    private void chooseAndPressDone() {
        name.setText("Dragon");
        ((Spinner) dialog.findViewById(R.id.spinnerFontSize)).setSelection(2);
        dialog.findViewById(R.id.rectview_currentcolor).performClick();
        Screens.pickColor(Color.BLUE);
        dialog.findViewById(R.id.buttonDone).performClick();
    }

    @Test
    public void dialogPreviewsTheChoices() {
        TextView preview = dialog.findViewById(R.id.textViewPreview);
        // The name field is already filled before anything is typed.
        assertEquals("Lorvane", name.getText().toString());
        name.setText("Dragon");
        assertEquals("Dragon", preview.getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinnerFontSize)).setSelection(2);
        idle(0);
        // Entry 2 of the size spinner gives a text size of 40.
        assertEquals(40, preview.getTextSize(), 0.01);
        dialog.findViewById(R.id.rectview_currentcolor).performClick();
        Screens.pickColor(Color.BLUE);
        assertEquals(Color.BLUE, preview.getCurrentTextColor());
    }

    @Test
    public void doneStoresTheChoicesAndPlacesAMovableDeletableText() {
        chooseAndPressDone();
        assertEquals("Dragon", PreferenceUtil.getName(screen));
        assertEquals("40", PreferenceUtil.getFontSize(screen));
        // The font spinner is never changed, so this is the path stored for its default entry.
        assertEquals("fonts/DejaVuSans.ttf", PreferenceUtil.getFontFacePath(screen));
        assertEquals(Color.BLUE, PreferenceUtil.getFontColor(screen));
        // The new text is the first and only entry in getImages.
        TextObject text = (TextObject) drawView.getImages().get(0);
        float x = text.getCenterX(), y = text.getCenterY();
        boolean blue = false;
        // Checks 120 pixels along the centre row, because the glyphs need not cover the exact
        // centre point.
        for (int dx = -60; dx < 60; dx++)
            blue |= drawView.getBitmap().getPixel((int) x + dx, (int) y) == Color.BLUE;
        assertTrue(blue);

        // Drags the text by (-30, -40); only the vertical move is checked.
        touch(drawView, MotionEvent.ACTION_DOWN, x, y);
        touch(drawView, MotionEvent.ACTION_MOVE, x - 30, y - 40);
        touch(drawView, MotionEvent.ACTION_UP, x - 30, y - 40);
        assertEquals(y - 40, text.getCenterY(), 0.01);
        touch(drawView, MotionEvent.ACTION_DOWN, x - 30, y - 40);
        // Holding the press for the long-press timeout opens the delete confirmation, whose
        // positive button removes the text.
        idle(ViewConfiguration.getLongPressTimeout());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(drawView.getImages().isEmpty());
    }

    @Test
    public void emptyNameAsksForANameAndPlacesNothing() {
        name.setText("");
        dialog.findViewById(R.id.buttonDone).performClick();
        // The toast text must match exactly, including the trailing space.
        assertEquals("Please Add Name. ", ShadowToast.getTextOfLatestToast());
        assertTrue(drawView.getImages().isEmpty());
    }

    @Test
    public void reopenedDialogShowsTheLastChoices() throws Exception {
        chooseAndPressDone();
        // A new EditScreen can only restore the choices from stored preferences, not from the old
        // dialog.
        screen = Screens.openEditScreen();
        openAgain();
        assertEquals("Dragon", name.getText().toString());
        // Index 2 is the size position chosen in chooseAndPressDone.
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.spinnerFontSize)).getSelectedItemPosition());
        assertEquals(Color.BLUE,
                ((ColorDrawable) dialog.findViewById(R.id.rectview_currentcolor).getBackground()).getColor());
    }

    @Test
    public void clearingTheNameClearsTheStoredName() {
        // Stores a name first, so the check shows that editing the field writes the empty value
        // back.
        PreferenceUtil.setName(screen, "Dragon");
        name.setText("");
        assertEquals("", PreferenceUtil.getName(screen));
    }
}
