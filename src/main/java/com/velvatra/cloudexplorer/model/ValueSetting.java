package com.velvatra.cloudexplorer.model;

/**
 * One choice of a setting: the string resource that names it (0 for none) and its value.
 */
public class ValueSetting {
    private final int name;
    private final int value;

    public ValueSetting(int name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
