/*
 * Parcelable holder for a downloadable file: its name, size, target and cache files, and a
 * completion flag, plus mutable progress figures. All fields, progress included, go through the
 * parcel in one fixed order, so an instance survives being passed between Android components.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Parcelable {

    private final String name;
    private final long size;
    private final File file;
    private final File cacheFile;
    private final boolean complete;

    /**
     * Package-private, mutable progress values. The public constructor leaves them at zero, and
     * they are carried through the parcel.
     */
    long total;
    long downloaded;
    float speed;

    public FileInfo(String name, long size, File file, File cacheFile, boolean complete) {
        this.name = name;
        this.size = size;
        this.file = file;
        this.cacheFile = cacheFile;
        this.complete = complete;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.size);
        // java.io.File is Serializable, so both files are written as serialized objects.
        dest.writeSerializable(this.file);
        dest.writeSerializable(this.cacheFile);
        // The boolean travels as one byte, 1 or 0, and is read back as "nonzero means true".
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeLong(this.total);
        dest.writeLong(this.downloaded);
        dest.writeFloat(this.speed);
    }

    protected FileInfo(Parcel in) {
        this.name = in.readString();
        this.size = in.readLong();
        this.file = (File) in.readSerializable();
        this.cacheFile = (File) in.readSerializable();
        this.complete = in.readByte() != 0;
        this.total = in.readLong();
        this.downloaded = in.readLong();
        this.speed = in.readFloat();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
