/*
 * Describes an APK file by name, path, icon and size, and lets it cross component boundaries as a
 * Parcelable. The icon travels as a Bitmap: writeToParcel keeps only a BitmapDrawable's bitmap,
 * and both read paths wrap the bitmap they read in a new BitmapDrawable.
 */
package com.velvatra.cloudexplorer.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable APK entry; only a BitmapDrawable icon survives a parcel.
 */
public class Apk implements Parcelable {
    private String name;
    private String path;
    private Drawable icon;
    /**
     * Boxed so a missing size can be null; writeValue and readValue carry the null through a
     * parcel.
     */
    private Long size;

    public Apk(String name, String path, Drawable icon, Long size) {
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.size = size;
    }

    /**
     * Reads in the order writeToParcel writes: name, path, icon bitmap, size.
     */
    public Apk(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // The icon is written as a Bitmap, so it is read back as one.
        Bitmap bitmap = in.readParcelable(getClass().getClassLoader());
        this.icon = new BitmapDrawable(bitmap);
        this.size = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Drawable getIcon() {
        return icon;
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

    public void setIcon(Drawable icon) {
        this.icon = icon;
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
     * Refills an existing instance in the same field order as the Parcel constructor, but loads
     * the bitmap with Bitmap's class loader rather than this class's.
     */
    public void readFromParcel(Parcel in){

        this.name = in.readString();
        this.path = in.readString();
        this.icon = new BitmapDrawable((Bitmap) in.readParcelable(Bitmap.class.getClassLoader()));
        this.size = (Long) in.readValue(Long.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(path);
        // Only a bitmap icon is kept; any other icon is written as null.
        parcel.writeParcelable(icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null, i);
        parcel.writeValue(size);
    }

    public static final Creator<Apk> CREATOR = new Creator<Apk>() {
        @Override
        public Apk createFromParcel(Parcel in) {
            return new Apk(in);
        }

        @Override
        public Apk[] newArray(int size) {
            return new Apk[size];
        }
    };
}
