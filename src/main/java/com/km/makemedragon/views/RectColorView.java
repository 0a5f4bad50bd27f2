/*
 * A colour swatch.
 */
package com.km.makemedragon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rectangle filled with the current colour.
 */
public class RectColorView extends View {

    public RectColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setBackgroundColor leaves a ColorDrawable background, so the colour can be read back from
     * getBackground.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
