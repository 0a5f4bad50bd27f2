/*
 * Loads a picture by file path into a DrawView and lets the user draw on it, add text and place a
 * fire sticker, then saves through the view in the background. onCreate reads the path, builds the
 * font list and wires the views, and the picture itself is set only after the first layout pass.
 * The tool buttons in onClick switch the DrawView between draw, text and sticker modes, while
 * dialogs report back through the listener interfaces this class implements. The fire preview
 * drawable and frame array are shared by addFireSticker, onStickerRemoved and the save check, so a
 * save is allowed only while a fire sticker is on the canvas.
 */
package com.km.makemedragon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.makemedragon.beans.Constants;
import com.km.makemedragon.beans.DialogStickerActionListener;
import com.km.makemedragon.beans.DialogTextActionListener;
import com.km.makemedragon.beans.EffectSelectListener;
import com.km.makemedragon.beans.OnImageSavedListener;
import com.km.makemedragon.beans.Stickers;
import com.km.makemedragon.beans.TextCallbacks;
import com.km.makemedragon.utils.AddTextDialog;
import com.km.makemedragon.utils.CustomTouch;
import com.km.makemedragon.utils.DialogUtils;
import com.km.makemedragon.utils.FontManager;
import com.km.makemedragon.utils.ImageObject;
import com.km.makemedragon.utils.PreferenceUtil;
import com.km.makemedragon.utils.TextObject;
import com.km.makemedragon.utils.UtilUIEffectMenu;
import com.km.makemedragon.views.DrawView;
import com.km.makemedragon.views.RectColorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditScreen extends Activity implements TextCallbacks, DialogTextActionListener, DialogStickerActionListener,
        OnImageSavedListener, View.OnClickListener,EffectSelectListener {

    /**
     * Taken from the Constants.EXTRA_FILE_PATH extra. When it is null or empty, no picture is
     * loaded.
     */
    private String filepath;
    /**
     * The canvas every tool acts on; mode setters, undo and redo, stickers, text and saving all go
     * through it.
     */
    private DrawView drawView;
    /**
     * Pending draw colour, shown in the draw-tools dialog and copied into the DrawView only when
     * Done is pressed.
     */
    private int mSelectedColor = Color.GREEN;
    /**
     * Pending brush size; the seek bar writes it on every change, but the DrawView receives it
     * only on Done.
     */
    private int mSelectedBrushSize = Constants.DEFAULT_BRUSH_SIZE;
    private TextView tvAddtext, tvDrawOnImage, tvSave, tvSticker;
    /**
     * True while the draw tool was the last one chosen. It starts true, and onDragClick uses it to
     * decide whether showing the bottom bar also shows undo and redo.
     */
    private boolean isDrawClicked = true;

    /**
     * Replaced each time showDrawToolsDialog runs. openColorPickerDialog paints its chosen colour
     * here, so the picker only works once a draw-tools dialog has been built.
     */
    private RectColorView currentColorView;
    private SeekBar seekbarBrushSize;


    /**
     * Built once in initViews from the font lists, so populateFontFaceData has to run before
     * initViews.
     */
    AddTextDialog mAddtextdialog;

    LinearLayout mStickers;
    ImageView mImageViewLeftDrag;
    ImageView mImageViewDrag;
    LinearLayout mBottomBarLayout;
    private ProgressDialog mProgressDialog;
    private LinearLayout mLinearLayoutStickerOptions;
    private LinearLayout mLinearLayoutUndoRedo;
    /**
     * Keeps draw-tools dialogs from stacking. It is set when a dialog is shown and cleared by that
     * dialog's dismiss listener.
     */
    private boolean isAlreadyShown;

    /**
     * Font face name list
     */
    private ArrayList<String> mListFontFaceName;
    /**
     * Maps each font name to its file path; only names with a non-empty path reach
     * mListFontFaceName.
     */
    private HashMap<String, String> mHashmap;

    /**
     * The drawable shown for the current fire sticker and its frame array. They are -1 and null
     * after the last sticker is removed.
     */
    private int mDisplayFireSticker;
    private int[] mFireArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_screen);
        Intent intent = getIntent();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getString(R.string.save));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.saving));
        // Read before initViews so the layout listener there can find the path.
        filepath = intent.getStringExtra(Constants.EXTRA_FILE_PATH);
        // Must precede initViews, because the AddTextDialog built there takes the font name list
        // and map.
        populateFontFaceData();
        initViews();
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("EditScreen");
        t.send(new HitBuilders.AppViewBuilder().build());
        // An ad is shown on entry only if the manager reports one ready, and again after each
        // save.
        if (AdMobManager.isReady(getApplication()))
            AdMobManager.show();
    }

    private void initViews() {
        mStickers = (LinearLayout) findViewById(R.id.Stickers);
        // The same three drawables serve as the fire previews that onClickFire1 to onClickFire3
        // put on the canvas.
        UtilUIEffectMenu.loadEffects(this, mStickers, this,
                new int[] { R.drawable.first, R.drawable.second, R.drawable.third });
        mImageViewLeftDrag = (ImageView) findViewById(R.id.imageView_dragtop);
        mImageViewDrag = (ImageView) findViewById(R.id.imageView_drag);
        mBottomBarLayout = (LinearLayout) findViewById(R.id.bottombar1);

        mAddtextdialog = new AddTextDialog(this, mListFontFaceName, mHashmap);

        mLinearLayoutUndoRedo = (LinearLayout) findViewById(R.id.LayoutUndoRedo);
        mLinearLayoutStickerOptions = (LinearLayout) findViewById(R.id.Stickers_options);
        drawView = (DrawView) findViewById(R.id.drawView);
        tvAddtext = (TextView) findViewById(R.id.tv_addtext);
        tvDrawOnImage = (TextView) findViewById(R.id.tv_drawonimage);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSticker = (TextView) findViewById(R.id.tv_stickers);

        tvAddtext.setOnClickListener(this);
        tvSticker.setOnClickListener(this);
        tvDrawOnImage.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Only tints the save label while it is pressed; returning false lets the click still
        // reach onClick.
        tvSave.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        tvSave.setTextColor(getResources().getColor(R.color.pale_yellow));

                        break;
                    case MotionEvent.ACTION_UP:

                        tvSave.setTextColor(getResources().getColor(R.color.gray));
                        break;

                }


                return false;
            }
        });
        // A long press reports a code: 12348 asks to delete a sticker and 12345 asks to delete
        // text, and -1 or any other code is ignored. The confirmation dialogs call back into
        // onStickerRemoved or onTextRemoved.
        drawView.setOnLongClickListener(new DrawView.ClickListener() {
            @Override
            public void onClickListener(Object img, CustomTouch.PointInfo touchPoint, int action) {
                if (action != -1) {
                    if (action == 12348) {
                        DialogUtils.showStickerDeleteConfirmationDialog(EditScreen.this, (ImageObject) img, EditScreen.this);
                    } else if (action == 12345) {
                        DialogUtils.showTextDeleteConfirmationDialog(EditScreen.this, (TextObject) img, EditScreen.this);
                    }
                }
            }
        });
        // setPicture is deferred until the DrawView has been laid out and has a size. The listener
        // removes itself first so the picture is loaded only once.
        drawView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                drawView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!TextUtils.isEmpty(filepath)) {
                    drawView.setPicture(filepath);
                }
            }
        });
    }


    @Override
    public void onTextRemoved(TextObject textObject) {
        drawView.removeText(textObject);
    }

    /**
     * Hiding the bottom bar also hides undo and redo; showing it brings them back only in draw
     * mode.
     */
    public void onDragClick(View v) {

        if (mBottomBarLayout.getVisibility() == View.VISIBLE) {
            mLinearLayoutUndoRedo.setVisibility(View.GONE);
            mBottomBarLayout.setVisibility(View.GONE);
            mImageViewDrag.setImageResource(R.drawable.arrow_dragup);
        } else {
            mBottomBarLayout.setVisibility(View.VISIBLE);
            mImageViewDrag.setImageResource(R.drawable.arrow_dragdown);
            if (isDrawClicked)
                mLinearLayoutUndoRedo.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Toggles the effect strip and flips its arrow icon to match.
     */
    public void onTopDragClick(View v) {
        if (mStickers.getVisibility() == View.VISIBLE) {
            mStickers.setVisibility(View.GONE);
            mImageViewLeftDrag.setImageResource(R.drawable.arrow_draguptop);

        } else {
            mStickers.setVisibility(View.VISIBLE);
            mImageViewLeftDrag.setImageResource(R.drawable.arrow_dragdowntop);

        }

    }


    /**
     * Each fire handler sets both the preview drawable and the frame array before addFireSticker,
     * because that method reads both fields.
     */
    public void onClickFire3(View v) {
        mFireArray = Stickers.STICKER_FIRE3;
        mDisplayFireSticker = R.drawable.first;
        addFireSticker();
    }

    public void onClickFire1(View v) {
        mFireArray = Stickers.STICKER_FIRE1;
        mDisplayFireSticker = R.drawable.third;
        addFireSticker();
    }

    public void onClickFire2(View v) {
        mDisplayFireSticker = R.drawable.second;
        mFireArray = Stickers.STICKER_FIRE2;
        addFireSticker();
    }

    /**
     * Font colour, size, face and text come from saved preferences. The size string is parsed as a
     * float and scaled by screen density, then truncated: "20" at density 2.0 gives 40. A size
     * that is not numeric throws NumberFormatException.
     */
    @Override
    public void onTextAdded() {
        int textcolor = PreferenceUtil.getFontColor(this);
        float fontSize = Float.parseFloat(PreferenceUtil.getFontSize(this));
        fontSize = (int) (fontSize * getResources().getDisplayMetrics().density);
        String text = PreferenceUtil.getName(getApplicationContext());
        TextObject textObject = new TextObject(text, PreferenceUtil.getFontFacePath(this), (int) fontSize, textcolor, null, getResources(), this);
        textObject.setText(true);
        drawView.init(textObject);
        int width = drawView.getWidth() / 2;
        int height = drawView.getHeight() / 2;
        // A 100 by 50 box whose bottom-left corner is the view centre; on a 720x1080 view it spans
        // (360,490) to (460,540), so the text is placed at (410,515).
        RectF rect = new RectF(width, height - 50, width + 100, height);
        drawView.loadImages(this, rect.centerX(), rect.centerY(), rect);
    }


    @Override
    public void onImageSaved() {
    }

    /**
     * Each tool other than stickers resets the flame icon to its normal state, so the icon stays
     * selected only while the sticker options panel is open.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addtext:

                isDrawClicked = false;
                mLinearLayoutStickerOptions.setVisibility(View.GONE);
                // INVISIBLE, not GONE, keeps the undo and redo row's space in the layout while it
                // is hidden.
                mLinearLayoutUndoRedo.setVisibility(View.INVISIBLE);
                mAddtextdialog.show();

                drawView.setTextMode(true);
                tvSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_flame_normal, 0, 0);
                break;
            case R.id.tv_drawonimage:
                isDrawClicked = true;

                mLinearLayoutStickerOptions.setVisibility(View.GONE);
                mLinearLayoutUndoRedo.setVisibility(View.VISIBLE);
                drawView.setTextMode(false);
                drawView.setStickerMode(false);
                tvSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_flame_normal, 0, 0);

                showDrawToolsDialog();
                break;

            // Pressing the sticker tool twice closes the options panel. Opening it also forces the
            // effect strip visible, even if it was collapsed with onTopDragClick.
            case R.id.tv_stickers:
                isDrawClicked = false;
                mLinearLayoutUndoRedo.setVisibility(View.INVISIBLE);
                drawView.setStickerMode(true);
                drawView.setTextMode(false);


                if (mLinearLayoutStickerOptions.getVisibility() == View.VISIBLE) {
                    mLinearLayoutStickerOptions.setVisibility(View.GONE);
                    tvSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_flame_normal, 0, 0);

                } else {
                    tvSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_flame_selected, 0, 0);
                    mStickers.setVisibility(View.VISIBLE);
                    mLinearLayoutStickerOptions.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.tv_save:

                tvSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_flame_normal, 0, 0);

                // Saving needs both a modified image and a chosen fire frame array. Removing the
                // last sticker clears mFireArray, so saving is blocked until a fire sticker is
                // picked again.
                if (drawView.isImageModified() && (mFireArray != null && mFireArray.length > 0)) {
                    saveAnimation();
                } else {
                    DialogUtils.showToast(this, getString(R.string.please_add_fire));
                }
                break;
            default:
                break;
        }
    }


    /**
     * A new dialog is built on every call but shown only when none is open. Seek bar moves change
     * mSelectedBrushSize right away, so a dialog closed without Done leaves the DrawView unchanged
     * while the next dialog starts from the new size.
     */
    public void showDrawToolsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_drawtools);
        Button buttonDone = (Button) dialog.findViewById(R.id.buttonDone);
        seekbarBrushSize = (SeekBar) dialog.findViewById(R.id.seekbar_brushsize);
        currentColorView = (RectColorView) dialog.findViewById(R.id.rectview_currentcolor);
        currentColorView.setColor(mSelectedColor);
        buttonDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawView.setBrushSize(mSelectedBrushSize);
                drawView.setDrawColor(mSelectedColor);
                dialog.dismiss();

            }
        });
        // The maximum is set before the progress so the stored size is not clamped by the seek
        // bar's previous maximum.
        seekbarBrushSize.setMax(Constants.MAX_BRUSH_SIZE);
        seekbarBrushSize.setProgress(mSelectedBrushSize);
        seekbarBrushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSelectedBrushSize = progress;
            }
        });
        currentColorView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openColorPickerDialog();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                isAlreadyShown = false;
            }
        });
        if (!isAlreadyShown) {
            dialog.show();
            isAlreadyShown = true;
        }
    }


    /**
     * Only onOk changes the pending colour and the swatch. Cancelling keeps the earlier colour,
     * which the DrawView still receives only through the draw-tools Done button.
     */
    public void openColorPickerDialog() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, mSelectedColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mSelectedColor = color;
                currentColorView.setColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStickerRemoved(ImageObject imgObject) {
        // Clearing the fire state here is what stops a save after the last sticker is deleted.
        drawView.removeSticker(imgObject);
        // isFireStickerAdded is checked after the removal, so the fire state is cleared only when
        // no fire sticker remains.
        if (!drawView.isFireStickerAdded()) {
            mDisplayFireSticker = -1;
            mFireArray = null;
        }
    }


    /**
     * Adds the chosen effect as a plain sticker bitmap at the same centre box used for text, and
     * resets the add-text button to its unselected look.
     */
    @Override
    public void onStickerSelect(int effectDrawableId) {
        tvDrawOnImage.setTextColor(getResources().getColor(R.color.gray));
        tvAddtext.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_addtext_normal, 0, 0);
        tvAddtext.setTextColor(getResources().getColor(R.color.gray));
        Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), effectDrawableId);
        drawView.setStickerMode(true);
        ImageObject imgObject = new ImageObject(stickerBitmap, getResources());
        drawView.init(imgObject);
        int width = drawView.getWidth() / 2;
        int height = drawView.getHeight() / 2;
        RectF rect = new RectF(width, height - 50, width + 100, height);
        drawView.loadImages(this, rect.centerX(), rect.centerY(), rect);
    }

    public void onUndoClick(View v) {
        drawView.onClickUndo();
    }

    public void onRedoClick(View v) {
        drawView.onClickRedo();
    }

    /**
     * Initialize font face name array.
     */
    private void populateFontFaceData() {

        mListFontFaceName = new ArrayList<String>();
        mHashmap = new HashMap<String, String>();
        // The map starts from the fonts found by FontManager; the object created just above it is
        // replaced.
        mHashmap = FontManager.enumerateFonts();
        String[] customFontName = getResources().getStringArray(R.array.font_names);
        String[] customFontPath = getResources().getStringArray(R.array.font_path);
        // Bundled names and paths are paired by index, so font_path needs at least as many entries
        // as font_names. A bundled name equal to a found font name overwrites that font's path.
        for (int i = 0; i < customFontName.length; i++) {
            mHashmap.put(customFontName[i], customFontPath[i]);
        }
        Set<String> keySet = mHashmap.keySet();
        for (String key : keySet) {
            String value = mHashmap.get(key);
            if (!TextUtils.isEmpty(value))
                mListFontFaceName.add(key);
        }
        // Names are sorted so the text dialog lists fonts in alphabetical order, whatever order
        // the map gives.
        Collections.sort(mListFontFaceName);
    }

    /**
     * Only one fire sticker is placed. If one is already on the canvas, its drawable and frame
     * array are swapped in place; otherwise a new sticker is created at the centre box and then
     * given the same drawable and frames.
     */
    private void addFireSticker() {

        drawView.setStickerMode(true);
        if (drawView.isFireStickerAdded()) {
            drawView.setStickerImage(mDisplayFireSticker);
            drawView.setSelecteFire(mFireArray);
        } else {
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), mDisplayFireSticker);
            ImageObject imgObject = new ImageObject(stickerBitmap, getResources());
            drawView.init(imgObject);
            int width = drawView.getWidth() / 2;
            int height = drawView.getHeight() / 2;
            RectF rect = new RectF(width, height - 50, width + 100, height);
            drawView.loadImages(this, rect.centerX(), rect.centerY(), rect);
            drawView.setStickerImage(mDisplayFireSticker);
            drawView.setSelecteFire(mFireArray);
        }
    }

    /**
     * The progress dialog cannot be cancelled, so it blocks input while the DrawView works off the
     * main thread. Animation is paused for the background call and turned back on afterwards, and
     * the boolean returned by getBitmapList picks the success or failure toast.
     */
    private void saveAnimation() {

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                mProgressDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                drawView.setShowAnimation(false);
                return drawView.getBitmapList();
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                mProgressDialog.dismiss();
                drawView.setShowAnimation(true);
                drawView.invalidate();
                Toast.makeText(EditScreen.this, getResources().getString(saved ? R.string.saved_successfull : R.string.not_saved), Toast.LENGTH_LONG).show();
                // The same readiness check as in onCreate decides whether an ad follows the save
                // result.
                if (AdMobManager.isReady(getApplication()))
                    AdMobManager.show();
            }

        };
        task.execute();
    }

}
