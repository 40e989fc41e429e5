package com.symefen.dlskits.models;

/**
 * A wallpaper of one category, as readWallpapers.php lists it; image is the file name under the images URL.
 */
public class Wallpaper {
    private int id;
    private String name;
    private int categoryId;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }
}
