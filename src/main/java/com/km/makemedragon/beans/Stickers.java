package com.km.makemedragon.beans;

/**
 * Three sticker sets with five int ids each; keep each array's order as listed.
 */
public class Stickers {

    public static final int[] STICKER_FIRE1 = { 2130837572, 2130837573, 2130837574,
            2130837575, 2130837576 };
    public static final int[] STICKER_FIRE2 = { 2130837578, 2130837579, 2130837580,
            2130837581, 2130837582 };
    public static final int[] STICKER_FIRE3 = { 2130837584, 2130837585, 2130837586,
            2130837587, 2130837588 };


}
