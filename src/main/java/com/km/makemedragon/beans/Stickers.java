/*
 * Three fixed sticker sets, each an array of five drawable resource IDs; any of these arrays can
 * be handed to UtilUIEffectMenu.loadEffects to build a strip of tappable stickers.
 */
package com.km.makemedragon.beans;

import com.km.makemedragon.R;

public class Stickers {

    public static final int[] STICKER_FIRE1 = { R.drawable.fire1_1, R.drawable.fire1_2, R.drawable.fire1_3,
            R.drawable.fire1_4, R.drawable.fire1_5 };
    public static final int[] STICKER_FIRE2 = { R.drawable.fire2_1, R.drawable.fire2_2, R.drawable.fire2_3,
            R.drawable.fire2_4, R.drawable.fire2_5 };
    public static final int[] STICKER_FIRE3 = { R.drawable.fire3_1, R.drawable.fire3_2, R.drawable.fire3_3,
            R.drawable.fire3_4, R.drawable.fire3_5 };


}
