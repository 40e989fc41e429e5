package com.symefen.dlskits.models;

/**
 * A kit post of one category, as readPosts.php lists it.
 */
public class Posts {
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
