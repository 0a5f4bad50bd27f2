package com.km.makemedragon.views;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An ImageView that plays an animated GIF from a file.
 */
public class AnimatedGifImageView extends ImageView {

    /** How the GIF is scaled into the view, as the ImageView scale type of the same name. */
    public enum TYPE {
        FIT_CENTER
    }

    public AnimatedGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the GIF at the path, scaled as the type says, and starts its animation.
     *
     * @throws FileNotFoundException when there is no file at the path
     */
    public void setAnimatedGif(String path, TYPE type) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile())
            throw new FileNotFoundException(path);
        setScaleType(ScaleType.valueOf(type.name()));
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
            setImageDrawable(drawable);
            if (drawable instanceof Animatable)
                ((Animatable) drawable).start();
        } catch (IOException e) {
            Log.e("AnimatedGifImageView", "cannot decode " + path, e);
        }
    }
}
