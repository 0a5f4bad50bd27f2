/*
 * Callback interface told which ImageObject sticker has been removed.
 */
package com.km.makemedragon.beans;

import com.km.makemedragon.utils.ImageObject;

public interface DialogStickerActionListener {

	public void onStickerRemoved(ImageObject image);
}
