/*
 * A Parcelable holder for a photo group's id, path, title, last-modified time and count, so it can
 * be passed between Android components. writeToParcel writes the five fields in a fixed order. The
 * Parcel constructor and readFromParcel both read them back in that same order. Adding or moving a
 * field means changing all three together, or each read lands on the wrong value.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBucket implements Parcelable {
    private String id;
    private String path;
    private String title;
    private Long lastModified;
    /**
     * Stays zero until setCount or a parcel read sets it.
     */
    private int count = 0;

    public PhotoBucket() {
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
     * Refills this existing instance from a parcel, while CREATOR builds a new one through the
     * constructor below.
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
        // writeValue tags the type, so a null lastModified is written and read back as null;
        // writeLong would need a non-null value.
        parcel.writeValue(this.lastModified);
        parcel.writeInt(this.count);
    }

    public PhotoBucket(Parcel parcel) {
        this.id = parcel.readString();
        this.path = parcel.readString();
        this.title = parcel.readString();
        this.lastModified = (Long) parcel.readValue(Long.class.getClassLoader());
        this.count = parcel.readInt();
    }

    public static final Creator<PhotoBucket> CREATOR = new Creator<PhotoBucket>() {
        public PhotoBucket createFromParcel(Parcel parcel) {
            return new PhotoBucket(parcel);
        }

        public PhotoBucket[] newArray(int i) {
            return new PhotoBucket[i];
        }
    };
}
