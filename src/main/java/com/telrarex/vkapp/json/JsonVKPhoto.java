/*
 * Holds a photo's pixel width and height and its src_big image address. Unset sizes read as 0 and
 * an unset address reads as null.
 */
package com.telrarex.vkapp.json;

public class JsonVKPhoto {
    private int height;
    private String src_big;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getSrc_big() {
        return src_big;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSrc_big(String src_big) {
        this.src_big = src_big;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
