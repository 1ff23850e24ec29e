/*
 * A selectable file-type option that holds a TYPE constant, its label text and color, plus
 * checked, default and selected flags. TYPE maps each kind to a string. The constructors grow one
 * flag at a time, and any flag not passed keeps its false default.
 */
package com.velvatra.cloudexplorer.model;

public class RecentFileType {
    public enum TYPE {
        ALL("all"),
        VIDEO("video"),
        AUDIO("audio"),
        IMAGE("image"),
        /**
         * DOCUMENTS maps to the two-word string "all document", unlike the single words before it.
         */
        DOCUMENTS("all document"),
        /**
         * RECENT_FILE and ADD hold the same string, so getType strings cannot tell them apart;
         * compare the constants instead.
         */
        RECENT_FILE(""),
        ADD("");

        private final String type;

        TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private TYPE type;
    private String text;
    private int color;
    /**
     * These flags are boxed Booleans. The setters accept null, after which the getters return
     * null, and unboxing that in a condition throws.
     */
    private Boolean isChecked = false;
    private Boolean isDefault = false;
    private Boolean isSelected = false;

    public RecentFileType() {
    }

    public RecentFileType(TYPE type, String text, int color) {
        this.type = type;
        this.text = text;
        this.color = color;
    }

    /**
     * Passing null for a flag here stores null instead of keeping the false default.
     */
    public RecentFileType(TYPE type, String text, int color, Boolean isChecked) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isChecked = isChecked;
    }

    public RecentFileType(TYPE type, String text, int color, Boolean isChecked, Boolean isDefault) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isChecked = isChecked;
        this.isDefault = isDefault;
    }

    public RecentFileType(TYPE type, String text, int color, Boolean isChecked, Boolean isDefault, Boolean isSelected) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isChecked = isChecked;
        this.isDefault = isDefault;
        this.isSelected = isSelected;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public int getColor() {
        return color;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getText() {
        return text;
    }

    public TYPE getType() {
        return type;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(TYPE type) {
        this.type = type;
    }
}
