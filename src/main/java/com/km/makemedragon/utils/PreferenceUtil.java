/*
 * Each setter writes with apply(), which updates the in-memory values at once and writes to disk
 * later, so a get right after a set returns the new value. Until a key is written, each getter
 * returns its own default: an empty name, the first fontSize entry, a null font path,
 * Constants.DEFAULT_DRAW_COLOR, or spinner position 0.
 */
package com.km.makemedragon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.km.makemedragon.R;
import com.km.makemedragon.beans.Constants;

/**
 * The Add Text dialog's last choices, kept in the app's shared preferences.
 */
public class PreferenceUtil {

    /**
     * Every key lives in this one private file, so renaming it loses all stored choices.
     */
    private static final String PREFS = "text_preferences";
    /**
     * Renaming a key loses the value already saved under it.
     */
    private static final String NAME = "name";
    private static final String FONT_SIZE = "font_size";
    private static final String FONT_FACE_NAME = "font_face_name";
    private static final String FONT_FACE_PATH = "font_face_path";
    private static final String FONT_COLOR = "font_color";
    /**
     * Spinner indexes are stored apart from the size text and font path, so the dialog can
     * reselect the entry.
     */
    private static final String FONT_SIZE_POSITION = "font_size_position";
    private static final String FONT_FACE_POSITION = "font_face_position";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getName(Context context) {
        // An empty string, not null, until a name is stored.
        return prefs(context).getString(NAME, "");
    }

    public static void setName(Context context, String name) {
        prefs(context).edit().putString(NAME, name).apply();
    }

    /**
     * The size as the text of a fontSize entry; the first entry until one is chosen.
     */
    public static String getFontSize(Context context) {
        // The fallback is read from resources on each call, so it follows the first entry of the
        // fontSize array.
        return prefs(context).getString(FONT_SIZE,
                context.getResources().getStringArray(R.array.fontSize)[0]);
    }

    public static void setFontSize(Context context, String fontSize) {
        prefs(context).edit().putString(FONT_SIZE, fontSize).apply();
    }

    public static void setFontFaceName(Context context, String fontFaceName) {
        prefs(context).edit().putString(FONT_FACE_NAME, fontFaceName).apply();
    }

    public static String getFontFacePath(Context context) {
        // Null until a font is chosen; FontManager.getTypeFace returns null for a null path.
        return prefs(context).getString(FONT_FACE_PATH, null);
    }

    public static void setFontFacePath(Context context, String fontFacePath) {
        prefs(context).edit().putString(FONT_FACE_PATH, fontFacePath).apply();
    }

    public static int getFontColor(Context context) {
        return prefs(context).getInt(FONT_COLOR, Constants.DEFAULT_DRAW_COLOR);
    }

    public static void setFontColor(Context context, int color) {
        prefs(context).edit().putInt(FONT_COLOR, color).apply();
    }

    public static int getFontSizeSpinnerPosition(Context context) {
        // 0 selects the first entry, the same one getFontSize falls back to.
        return prefs(context).getInt(FONT_SIZE_POSITION, 0);
    }

    public static void setFontSizeSpinnerPosition(Context context, int position) {
        prefs(context).edit().putInt(FONT_SIZE_POSITION, position).apply();
    }

    public static int getFontFaceSpinnerPosition(Context context) {
        return prefs(context).getInt(FONT_FACE_POSITION, 0);
    }

    public static void setFontFaceSpinnerPosition(Context context, int position) {
        prefs(context).edit().putInt(FONT_FACE_POSITION, position).apply();
    }
}
