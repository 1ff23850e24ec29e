/*
 * Describes one recent file by id, display name, path, type, date and size, and can be written to
 * and read from a Parcel. The display name is not simply stored: getDisplayName recomputes it from
 * the path on every call, following the "show full name" preference, and overwrites the field.
 * writeToParcel, the Parcel constructor and readFromParcel share one order: id, displayName, path,
 * type, date, size.
 */
package com.velvatra.cloudexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.io.FilenameUtils;

import prefs.AppPrefs;

public class RecentFile implements Parcelable {
    private int id;
    private String displayName;
    private String path;
    private String type;
    private Long date;
    private Long size;

    public RecentFile() {

    }

    public RecentFile(Parcel in) {
        id = in.readInt();
        displayName = in.readString();
        path = in.readString();
        type = in.readString();
        date = (Long) in.readValue(Long.class.getClassLoader());
        size = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<RecentFile> CREATOR = new Creator<RecentFile>() {
        @Override
        public RecentFile createFromParcel(Parcel in) {
            return new RecentFile(in);
        }

        @Override
        public RecentFile[] newArray(int size) {
            return new RecentFile[size];
        }
    };

    public RecentFile(int id, String displayName, String path, String type, Long date, Long size) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
        this.type = type;
        this.date = date;
        this.size = size;
    }

    public Long getDate() {
        return this.date;
    }

    public String getDisplayName() {
        // With the preference true, its default, "/sdcard/Docs/report.pdf" gives "report.pdf";
        // with it false the extension is dropped and the result is "report". Any value set through
        // setDisplayName or the constructor is replaced here.
        if (AppPrefs.getBoolean("show full name", true))
            this.displayName = FilenameUtils.getName(getPath());
        else this.displayName = FilenameUtils.getBaseName(getPath());
        return this.displayName;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public Long getSize() {
        return this.size;
    }

    public String getType() {
        return this.type;
    }

    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.displayName = parcel.readString();
        this.path = parcel.readString();
        this.type = parcel.readString();
        this.date = (Long) parcel.readValue(Long.class.getClassLoader());
        this.size = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    public void setDate(Long l) {
        this.date = l;
    }

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setSize(Long l) {
        this.size = l;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        // Writes the stored field, so the parceled name is whatever the constructor,
        // setDisplayName or the last getDisplayName call left in it.
        parcel.writeString(this.displayName);
        parcel.writeString(this.path);
        parcel.writeString(this.type);
        // date and size go through writeValue, so null values survive the round trip.
        parcel.writeValue(this.date);
        parcel.writeValue(this.size);
    }
}
