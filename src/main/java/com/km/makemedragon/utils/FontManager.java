package com.km.makemedragon.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.km.makemedragon.R;

import java.io.File;
import java.util.HashMap;

/**
 * Finds the system fonts and loads typefaces from font files or from the app's assets.
 */
public class FontManager {

    private static final String[] FONT_DIRS = { "/system/fonts", "/system/font", "/data/fonts" };

    /**
     * Font name (the file name without its extension) to font file path, for each .ttf file in
     * the system font folders; empty where there are none.
     */
    public static HashMap<String, String> enumerateFonts() {
        HashMap<String, String> fonts = new HashMap<String, String>();
        for (String dir : FONT_DIRS) {
            File[] files = new File(dir).listFiles();
            if (files == null)
                continue;
            for (File file : files) {
                String name = file.getName();
                if (name.toLowerCase().endsWith(".ttf"))
                    fonts.put(name.substring(0, name.length() - 4), file.getAbsolutePath());
            }
        }
        return fonts;
    }

    /**
     * The typeface of a font file, or of a font in the app's assets; null where there is none.
     */
    public static Typeface getTypeFace(Context context, String path) {
        if (path == null)
            return null;
        try {
            if (new File(path).isFile())
                return Typeface.createFromFile(path);
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The app's own font, the first of font_path.
     */
    public static Typeface getCustomFontFace(Context context) {
        return getTypeFace(context, context.getResources().getStringArray(R.array.font_path)[0]);
    }
}
