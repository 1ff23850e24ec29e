/*
 * Holds a TYPE value (ALL, DOCUMENT or ADD), a text label, a colour int and three flags: default,
 * selected and checked. It is a plain state holder with no logic. The constructor overloads differ
 * only in how many of the flags they set, and any flag they leave unset stays false.
 */
package com.velvatra.cloudexplorer.model;

public class DocumentType {
    public enum TYPE {
        ALL,
        DOCUMENT,
        ADD
    }

    private TYPE type;
    private String text;
    private int color;
    /**
     * The flags are boxed Booleans that start at false; setters and constructors store whatever is
     * passed, null included.
     */
    private Boolean isDefault = false;
    private Boolean isSelected = false;
    private Boolean isChecked = false;


    public DocumentType() {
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

    /**
     * Leaves all three flags false.
     */
    public DocumentType(TYPE type, String text, int color) {
        this.type = type;
        this.text = text;
        this.color = color;
    }

    /**
     * Sets only the checked flag; default and selected stay false.
     */
    public DocumentType(TYPE type, String text, int color, Boolean isChecked) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isChecked = isChecked;
    }


    /**
     * Leaves only the selected flag false.
     */
    public DocumentType(TYPE type, String text, int color, Boolean isDefault, Boolean isChecked) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isDefault = isDefault;
        this.isChecked = isChecked;
    }

    public DocumentType(TYPE type, String text, int color, Boolean isDefault, Boolean isSelected, Boolean isChecked) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.isDefault = isDefault;
        this.isSelected = isSelected;
        this.isChecked = isChecked;
    }
}
