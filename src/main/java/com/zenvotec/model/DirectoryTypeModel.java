/*
 * Holds a directory type's id and name as strings. It is parcelled between activities, and
 * spinners display it through toString.
 */
package com.zenvotec.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A directory type from the launcher's list. It travels to DirectoryActivity in an intent. */
public class DirectoryTypeModel implements Parcelable {

    private String id;
    private String name;

    public DirectoryTypeModel() {
    }

    /**
     * Reads in the order writeToParcel writes, id then name; both must change together.
     */
    protected DirectoryTypeModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Rebuilds the models when the "DIRECTORY_LIST" extra is read back.
     */
    public static final Creator<DirectoryTypeModel> CREATOR = new Creator<DirectoryTypeModel>() {
        @Override
        public DirectoryTypeModel createFromParcel(Parcel in) {
            return new DirectoryTypeModel(in);
        }

        @Override
        public DirectoryTypeModel[] newArray(int size) {
            return new DirectoryTypeModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No getter exists for name, so toString is the only way to read it.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /** The directory-type spinner shows this. */
    @Override
    public String toString() {
        return name;
    }
}
