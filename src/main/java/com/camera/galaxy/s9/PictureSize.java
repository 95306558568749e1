package com.camera.galaxy.s9;

/**
 * One row of a size list. Gson writes only width and height, which Ultils.getArr reads back; the
 * checked flag is set again by the adapter on each bind.
 */
public class PictureSize {
    private int width;
    private int height;
    private transient boolean selected;

    public PictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The reduced aspect ratio, for example 1920x1080 gives "16:9" and 1280x960 gives "4:3".
     */
    public String getType() {
        int a = width, b = height;
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return width / a + ":" + height / a;
    }
}
