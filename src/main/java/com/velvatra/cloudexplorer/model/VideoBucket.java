package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel order is id, path, title, lastModified, count. The Parcel constructor, readFromParcel and
 * writeToParcel must all match.
 */
public class VideoBucket implements Parcelable {
    private String id;
    private String path;
    private String title;
    private Long lastModified;
    /**
     * The count stays 0 until setCount is called.
     */
    private int count = 0;

    public VideoBucket() {
    }

    public int getCount() {
        return this.count;
    }

    public int describeContents() {
        return 0;
    }

    public String getId() {
        return this.id;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * This reads in the same order as writeToParcel and replaces every field.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.path = parcel.readString();
        this.title = parcel.readString();
        this.lastModified = (Long) parcel.readValue(Long.class.getClassLoader());
        this.count = parcel.readInt();
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setLastModified(Long l) {
        this.lastModified = l;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.path);
        parcel.writeString(this.title);
        // writeValue lets a null lastModified pass through. readValue restores it as null.
        parcel.writeValue(this.lastModified);
        parcel.writeInt(this.count);
    }

    public VideoBucket(Parcel parcel) {
        this.id = parcel.readString();
        this.path = parcel.readString();
        this.title = parcel.readString();
        this.lastModified = (Long) parcel.readValue(Long.class.getClassLoader());
        this.count = parcel.readInt();
    }

    public static final Creator<VideoBucket> CREATOR = new Creator<VideoBucket>() {
        public VideoBucket createFromParcel(Parcel parcel) {
            return new VideoBucket(parcel);
        }

        public VideoBucket[] newArray(int i) {
            return new VideoBucket[i];
        }
    };
}
