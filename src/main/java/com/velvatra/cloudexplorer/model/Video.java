/*
 * Carries one video's name, path, duration, resolution and size between components as a
 * Parcelable. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them. Otherwise values land in the wrong fields.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a MediaStore bucket. The duration is in milliseconds, as text; the resolution reads
 * like "1280x720".
 */
public class Video implements Parcelable {
    private String name;
    private String path;
    private String duration;
    private String resolution;
    /**
     * The size is boxed so that it can be null. writeValue and readValue keep a null as null,
     * which writeLong and readLong could not.
     */
    private Long size;

    public Video(String name, String path, String duration, String resolution, Long size) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.resolution = resolution;
        this.size = size;
    }

    protected Video(Parcel in) {
        name = in.readString();
        path = in.readString();
        duration = in.readString();
        resolution = in.readString();
        size = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public Long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor: name, path, duration, resolution, size.
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(duration);
        parcel.writeString(resolution);
        parcel.writeValue(size);
    }
}
