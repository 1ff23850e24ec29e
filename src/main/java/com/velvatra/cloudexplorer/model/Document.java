/*
 * Holds a document's id, display name, path, type string, date and size, and parcels them field by
 * field. getDisplayName does not return the stored name; it rebuilds the name from the path on
 * every call according to the "show full name" preference. As a result, the name written to a
 * parcel is whichever one was last computed or set.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.io.FilenameUtils;

import prefs.AppPrefs;

public class Document implements Parcelable {
    private int id;
    private String displayName;
    private String path;
    private String type;
    private Long date;
    private Long size;

    public Document() {
    }

    public Document(int id, String displayName, String path, String type, Long date, Long size) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
        this.type = type;
        this.date = date;
        this.size = size;
    }

    public Document(Parcel in) {
        this.id = in.readInt();
        this.displayName = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
        this.size = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getDate() {
        return date;
    }

    public String getDisplayName() {
        // Rebuilds and stores the name from the path on each call, ignoring any value set earlier.
        // With the preference on (default true), "/sdcard/Docs/report.pdf" gives "report.pdf";
        // with it off, it gives "report"; a null path gives null either way.
        if (AppPrefs.getBoolean("show full name", true))
            displayName = FilenameUtils.getName(getPath());
        else
            displayName = FilenameUtils.getBaseName(getPath());

        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * The set value lasts only until the next getDisplayName call replaces it.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Refills this instance in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.displayName = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
        this.size = (Long) in.readValue(Long.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        // Writes the field as it stands, which is the last name computed by getDisplayName or
        // passed to setDisplayName.
        parcel.writeString(displayName);
        parcel.writeString(path);
        parcel.writeString(type);
        parcel.writeValue(date);
        parcel.writeValue(size);

    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
