/*
 * Pairs a sort direction (DESC or ASC) with the column to sort on (NAME, LAST_MODIFIED, SIZE or
 * TYPE). Both fields come only from the constructor and setters, with no default, so either can be
 * null.
 */
package com.velvatra.cloudexplorer.model;

public class SortBy {
    public enum ColloumType {
        NAME,
        LAST_MODIFIED,
        SIZE,
        TYPE;
    }

    public enum Type {
        DESC,
        ASC
    }

    private Type type;
    private ColloumType colloumType;

    public SortBy(Type type, ColloumType colloumType) {
        this.type = type;
        this.colloumType = colloumType;
    }

    public ColloumType getColloumType() {
        return colloumType;
    }

    public Type getType() {
        return type;
    }

    public void setColloumType(ColloumType colloumType) {
        this.colloumType = colloumType;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
