/*
 * Holds one album's name, id, song count, art URI, artist, audio list and background colour, and
 * moves it between components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel all use the same field order, so a field added to one must be added at the same
 * place in all three. CREATOR builds new instances through the Parcel constructor.
 */
package com.velvatra.cloudexplorer.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album implements Parcelable {

    private String albumName;
    private long albumId;
    /**
     * Stays 0 unless set, because the four-argument constructor does not fill it.
     */
    private int numberOfSongs = 0;
    private Uri albumArtUri;
    private String albumArtist;

    /**
     * Starts as an empty list, but an instance read from a parcel holds whatever
     * createTypedArrayList returns, which is null if a null list was written.
     */
    private ArrayList<Audio> Audios = new ArrayList<>();
    private int backgroudcolor;

    public Album() {
    }


    public Album(String albumName, long albumId, Uri albumArtUri, String albumArtist) {
        this.albumName = albumName;
        this.albumId = albumId;
        this.albumArtUri = albumArtUri;
        this.albumArtist = albumArtist;
    }

    public Album(Parcel in) {
        albumName = in.readString();
        albumId = in.readLong();
        numberOfSongs = in.readInt();
        // Passes the Uri class loader so the parcelled Uri can be rebuilt.
        albumArtUri = in.readParcelable(Uri.class.getClassLoader());
        albumArtist = in.readString();
        Audios = in.createTypedArrayList(Audio.CREATOR);
        backgroudcolor = in.readInt();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the list itself, so any changes the caller makes show up in this album.
     */
    public ArrayList<Audio> getAudios() {
        return Audios;
    }

    public int getBackgroudcolor() {
        return backgroudcolor;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of an existing instance, reading them in the same order writeToParcel
     * writes them.
     */
    public void readFromParcel(Parcel in) {
        this.albumName = in.readString();
        this.albumId = in.readLong();
        this.numberOfSongs = in.readInt();
        this.albumArtUri = in.readParcelable(Uri.class.getClassLoader());
        this.albumArtist = in.readString();
        this.Audios = in.createTypedArrayList(Audio.CREATOR);
        this.backgroudcolor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(albumName);
        parcel.writeLong(albumId);
        parcel.writeInt(numberOfSongs);
        // Passes the flags on to the Uri's own writeToParcel.
        parcel.writeParcelable(albumArtUri, i);
        parcel.writeString(albumArtist);
        parcel.writeTypedList(Audios);
        parcel.writeInt(backgroudcolor);
    }

    public void setAlbumArtUri(Uri albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAudios(ArrayList<Audio> Audios) {
        this.Audios = Audios;
    }

    public void setBackgroudcolor(int backgroudcolor) {
        this.backgroudcolor = backgroudcolor;
    }

    public void setNumberOfSongs(int numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }
}
