/*
 * Carries an app's label, package name, a timestamp and its icon, and parcels them with the icon
 * flattened to a Bitmap. The Parcel constructor and readFromParcel read fields back in the order
 * writeToParcel writes them, and wrap the bitmap in a new BitmapDrawable.
 */
package com.velvatra.cloudexplorer.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    private String name;
    private String packageName;
    /**
     * Boxed so it can be null; writeValue keeps a null through the parcel.
     */
    private Long dateTime;
    private Drawable drawable;

    public AppInfo(String name, String packageName, Long dateTime, Drawable drawable) {
        this.name = name;
        this.packageName = packageName;
        this.dateTime = dateTime;
        this.drawable = drawable;
    }

    public AppInfo(Parcel in) {
        this.name = in.readString();
        this.packageName = in.readString();
        this.dateTime = (Long) in.readValue(Long.class.getClassLoader());
        // The drawable is written as a Bitmap, so it is read back as one.
        Bitmap bitmap = in.readParcelable(getClass().getClassLoader());
        this.drawable = new BitmapDrawable(bitmap);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * Leaves every field null until readFromParcel fills it.
     */
    public AppInfo(){

    }

    public void readFromParcel(Parcel in){

        this.name = in.readString();
        this.packageName = in.readString();
        this.dateTime = (Long) in.readValue(Long.class.getClassLoader());
        Bitmap bitmap = in.readParcelable(getClass().getClassLoader());
        this.drawable = new BitmapDrawable(bitmap);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeValue(dateTime);
        // Requires a non-null BitmapDrawable, because the drawable is cast and its bitmap is read
        // before anything is written.
        dest.writeParcelable(((BitmapDrawable) drawable).getBitmap(), flags);
    }
}
