/*
 * Callback receiving a sticker ID; UtilUIEffectMenu passes the drawable resource ID.
 */
package com.km.makemedragon.beans;

public interface EffectSelectListener {

	public void onStickerSelect(int stickerID);
}
