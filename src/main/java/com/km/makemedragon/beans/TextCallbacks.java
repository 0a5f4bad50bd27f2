/*
 * Callback that AddTextDialog fires once the Done button has stored valid text settings.
 */
package com.km.makemedragon.beans;

public interface TextCallbacks {

	public void onTextAdded();
}
