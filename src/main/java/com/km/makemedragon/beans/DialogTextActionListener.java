/*
 * Callback interface told which TextObject text has been removed.
 */
package com.km.makemedragon.beans;

import com.km.makemedragon.utils.TextObject;

public interface DialogTextActionListener {

	public void onTextRemoved(TextObject text);
}
