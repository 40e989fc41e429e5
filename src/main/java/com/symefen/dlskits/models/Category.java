package com.symefen.dlskits.models;

/**
 * A category of kits (type "dlskit") or of wallpapers (type "wallpaper"), as readCategories.php lists it.
 */
public class Category {
    private int id;
    private String name;
    private String type;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
