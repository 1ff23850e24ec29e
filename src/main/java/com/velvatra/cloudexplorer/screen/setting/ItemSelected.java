/*
 * Plain holder for one selectable option. entry is a string resource id, since LanguageAdapter
 * passes it to getString. value is the string compared and stored when the option is chosen.
 * description stays 0 unless the three-argument constructor or its setter gives one.
 */
package com.velvatra.cloudexplorer.screen.setting;

public class ItemSelected {
    private int description = 0;
    private int entry;
    private String value;

    public ItemSelected(int entry, String value) {
        this.entry = entry;
        this.value = value;
    }

    public ItemSelected(int entry, String value, int description) {
        this.entry = entry;
        this.value = value;
        this.description = description;
    }

    public int getDescription() {
        return description;
    }

    public int getEntry() {
        return entry;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
