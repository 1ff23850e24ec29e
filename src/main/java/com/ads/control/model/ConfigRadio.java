/*
 * Holds three int values and a selection flag, with plain getters and setters. The three-argument
 * constructor fills the ints, while the empty constructor leaves them at 0.
 */
package com.ads.control.model;

public class ConfigRadio {
    public void setResourceImg(int resourceImg) {
        this.resourceImg = resourceImg;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setResourceRadio(int resourceRadio) {
        this.resourceRadio = resourceRadio;
    }

    private int resourceImg;
    private int name;
    private int resourceRadio;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Neither constructor sets this flag, so it starts false until setSelected is called.
     */
    private boolean isSelected;

    public ConfigRadio(int resourceImg, int name, int resourceRadio) {
        this.resourceImg = resourceImg;
        this.name = name;
        this.resourceRadio = resourceRadio;
    }

    public ConfigRadio() {
    }

    public int getName() {
        return name;
    }

    public int getResourceImg() {
        return resourceImg;
    }

    public int getResourceRadio() {
        return resourceRadio;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
