package com.seldedex.enginee.component.list;

import android.graphics.Bitmap;

/**
 * Plain holder for one list row: a title, an optional bitmap or drawable resource id, and a
 * callback.
 */
public class ListItem {

    private String title;

    private Bitmap image;

    /**
     * In ImageTextAdapter a non-null bitmap takes precedence over this id, and an id of 0 or less
     * means no image.
     */
    private int imageResId;

    private ValueCallback listener;

    public ValueCallback getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
