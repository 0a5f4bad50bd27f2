/*
 * Shared constant values: an extra key, a GIF file extension, image and folder names, a default
 * draw colour and brush size limits.
 */
package com.km.makemedragon.beans;

public class Constants {

    public static final String EXTRA_FILE_PATH = "imagefilepath";

    public static final String FILE_EXTENSION = ".gif";

    public static final String IMAGE_NAME = "Dragon";
    public static final String APP_FOLDER = "Make Me Dragon";
    public static final int DEFAULT_DRAW_COLOR = 0xFF00FF00;
    public static final int DEFAULT_BRUSH_SIZE = 10;
    public static final int MAX_BRUSH_SIZE = 50;
}
