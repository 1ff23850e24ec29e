package model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One row of the junk list: a single file (path), or a named kind of ad cache that stands for
 * several paths. selected says whether cleaning deletes it.
 */
public class JunkItem {
    public String name;
    public String path;
    public ArrayList<String> paths;
    public double size;
    public boolean isApk;
    public boolean selected;
    public Drawable icon;

    public JunkItem() {
    }

    public JunkItem(String name, ArrayList<String> paths, double size) {
        this.name = name;
        this.paths = paths;
        this.size = size;
    }
}
