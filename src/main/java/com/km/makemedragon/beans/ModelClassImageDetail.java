package com.km.makemedragon.beans;

/**
 * A saved GIF shown in the list, by its absolute path.
 */
public class ModelClassImageDetail {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
