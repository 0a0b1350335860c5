/*
 * Holds a width and height, used for requested image sizes and screen size.
 */
package com.fenberix.imageloader;

public class ImageSize {

    /**
     * In displayImage, a width or height of zero or less falls back to the screen's.
     */
    public int width;
    public int height;

    public ImageSize(int w, int h) {
        width = w;
        height = h;
    }
}
