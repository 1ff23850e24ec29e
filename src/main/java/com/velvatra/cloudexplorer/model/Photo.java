package com.velvatra.cloudexplorer.model;

/**
 * One picture of a MediaStore bucket.
 */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
