package com.symefen.dlskits.models;

/**
 * One image of a kit post, as readImages.php lists it; image is the file name under the images URL.
 */
public class PostImage {
    private int postId;
    private String name;
    private String image;

    public int getPostId() {
        return postId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
