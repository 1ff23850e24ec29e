/*
 * Carries one track's name, path and size between components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order: name, filePath,
 * then musicSize. Any other order shifts values into the wrong fields.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of an album.
 */
public class Audio implements Parcelable {
    private String name;
    private String filePath;
    /**
     * The size has no setter, so it stays as given at construction.
     */
    private long musicSize;

    public Audio(String name, String filePath, long musicSize) {
        this.name = name;
        this.filePath = filePath;
        this.musicSize = musicSize;
    }

    protected Audio(Parcel in) {
        name = in.readString();
        filePath = in.readString();
        musicSize = in.readLong();
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getMusicSize() {
        return musicSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(filePath);
        parcel.writeLong(musicSize);
    }
}
