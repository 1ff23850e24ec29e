/*
 * A mutable value object for one display entry: an int title id, a color, an icon and a size, plus
 * default and checked flags. The three constructors differ only in how many flags they set, and
 * any flag left out stays false.
 */
package com.velvatra.cloudexplorer.model;

public class FileData {
    private int titleId;
    private int color;
    /**
     * Boxed, so it may be null; getSize then returns null, and unboxing that to a long would
     * throw.
     */
    private Long size;
    private int icon;
    /**
     * Both flags start false, so the shorter constructors give an entry that is unchecked and not
     * default.
     */
    private boolean isDefault = false;
    private boolean isChecked = false;

    public FileData(int titleId, int color, Long size, int icon) {
        this.titleId = titleId;
        this.color = color;
        this.size = size;
        this.icon = icon;
    }

    public FileData(int titleId, int color, Long size, int icon, boolean isDefault) {
        this.titleId = titleId;
        this.color = color;
        this.size = size;
        this.icon = icon;
        this.isDefault = isDefault;
    }

    public FileData(int titleId, int color, Long size, int icon, boolean isDefault, boolean isChecked) {
        this.titleId = titleId;
        this.color = color;
        this.size = size;
        this.icon = icon;
        this.isDefault = isDefault;
        this.isChecked = isChecked;
    }


    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public Long getSize() {
        return size;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * No method here links the two flags, so an entry can be both checked and default.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
