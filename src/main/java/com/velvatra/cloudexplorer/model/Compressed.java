/*
 * Describes a compressed file by name, path, size and date, and passes it between components as a
 * Parcelable. The Parcel constructor and readFromParcel both read name, path, size and date in the
 * order writeToParcel writes them, and CREATOR builds instances through the constructor.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Compressed implements Parcelable {
    private String name;
    private String path;
    /**
     * Size and date are boxed and sent with writeValue, so null values come back as null rather
     * than 0.
     */
    private Long size;
    private Long date;

    public Compressed(String name, String path, Long size, Long date) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
    }

    public Compressed(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.size = (Long) in.readValue(Long.class.getClassLoader());
        this.date = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }


    public void setDate(Long date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Refills this instance in place instead of creating a new one, using the same field order as
     * the constructor.
     */
    public void readFromParcel(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.size = (Long) in.readValue(Long.class.getClassLoader());
        this.date = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeValue(size);
        parcel.writeValue(date);

    }

    public static final Creator<Compressed> CREATOR = new Creator<Compressed>() {
        @Override
        public Compressed createFromParcel(Parcel in) {
            return new Compressed(in);
        }

        @Override
        public Compressed[] newArray(int size) {
            return new Compressed[size];
        }
    };
}
