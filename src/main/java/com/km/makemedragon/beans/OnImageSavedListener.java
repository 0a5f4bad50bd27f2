/*
 * Callback interface with one no-argument notification that an image was saved.
 */
package com.km.makemedragon.beans;

public interface OnImageSavedListener {

    public void onImageSaved();
}
